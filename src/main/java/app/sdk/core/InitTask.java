/*
 * The constructor only captures the arguments. run copies them into the static SdkConfig fields
 * and onto gameClient, then hands a callback to fetchFqsInfo. On success the token is replaced
 * with the fetched result and initialized is set before the listener is told. On failure both are
 * left as they were and the code and message are passed on. Each listener call goes through post.
 */
package app.sdk.core;

import android.os.Handler;
import android.os.Looper;

import app.sdk.config.SdkConfig;
import tech.renlefen.mgp.core.ISudListenerInitSDK;

/**
 * The SDK initialisation, run on GameClient's worker thread: stores the app's settings in
 * SdkConfig, fetches the service info unless a token is cached, marks the client initialised and
 * reports to the listener on the looper of the thread that called initSdk.
 */
public class InitTask implements Runnable {
    private final GameClient gameClient;
    private final String appId;
    private final String region;
    private final String packName;
    private final boolean isTestEnv;
    private final String token;
    private final Looper looper;
    private final ISudListenerInitSDK listener;

    public InitTask(GameClient gameClient, String appId, String region, String packName, boolean isTestEnv,
                    String token, Looper looper, ISudListenerInitSDK listener) {
        this.gameClient = gameClient;
        this.appId = appId;
        this.region = region;
        this.packName = packName;
        this.isTestEnv = isTestEnv;
        this.token = token;
        this.looper = looper;
        this.listener = listener;
    }

    @Override
    public void run() {
        SdkConfig.appId = appId;
        SdkConfig.region = region;
        SdkConfig.bundleId = packName;
        SdkConfig.isTestEnv = isTestEnv;
        // The passed token is on gameClient before fetchFqsInfo runs, and it stays there if the
        // fetch fails.
        gameClient.token = token;
        gameClient.fetchFqsInfo(appId, 0, new GameClient.Callback() {
            @Override
            public void onSuccess(String result) {
                gameClient.token = result;
                // This is set before posting, so the listener's onSuccess already sees an
                // initialised client.
                gameClient.initialized = true;
                post(() -> {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                post(() -> {
                    if (listener != null) {
                        listener.onFailure(code, message);
                    }
                });
            }
        });
    }

    /**
     * With a looper, the runnable is queued to that looper's thread in posting order. With a null
     * looper, it runs at once on the thread that delivered the fetch result.
     */
    private void post(Runnable runnable) {
        if (looper != null) {
            new Handler(looper).post(runnable);
        } else {
            runnable.run();
        }
    }
}
