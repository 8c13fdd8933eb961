/*
 * Talks to the game backend over HTTP and runs SDK start-up off the caller's thread. Network work
 * is posted to one background HandlerThread, whose tasks run one at a time in the order posted.
 * Each request carries headers read from SdkConfig and UserHolder at send time. fetchFqsInfo picks
 * a host from SdkConfig.env or system properties, fetches it on the worker, and posts the parsed
 * "url" back to the looper of the calling thread. initSdk registers the network monitor once, then
 * hands the rest of the setup to an InitTask on the same worker.
 */
package app.sdk.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.model.PackageMeta;

import app.sdk.config.ParamMap;
import app.sdk.config.SdkConfig;

import sdk.game.platform.log.CoreLog;
import app.sdk.network.NetworkMonitor;
import app.sdk.report.Trace;
import app.sdk.report.UserHolder;
import app.sdk.util.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import tech.renlefen.mgp.core.GameInfo;
import tech.renlefen.mgp.core.ISudListenerInitSDK;

/**
 * 游戏服务实现类
 */
public class GameClient implements GameService {
    public static final String TAG = "LorraDor " + GameClient.class.getSimpleName();
    public OkHttpClient httpClient;

    public boolean initialized = false;

    public String token = "";
    public String appUrl = "";

    public String language = "";
    public final HandlerThread workerThread;
    public String sessionId = "";
    public String traceId = "";
    public List<?> pendingRequests = new ArrayList<>(0);
    public List<GameInfo> gameList = new ArrayList<>(0);
    public Map<Long, GameInfo> gameCache = new HashMap<>();

    public GameClient() {
        // Connecting may take up to 10 seconds, while each read or write gives up after 6.
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(6, TimeUnit.SECONDS)
                .writeTimeout(6, TimeUnit.SECONDS)
                .build();
        workerThread = new HandlerThread("mgThread");
        // The thread must be started here, because postToWorker asks for its looper.
        workerThread.start();
    }

    @Override
    public void reset() {
        // Clears session state and cached games but leaves the worker thread and HTTP client
        // running, so the instance can be reused.
        this.initialized = false;
        this.token = "";
        this.appUrl = "";
        this.language = "";
        this.sessionId = "";
        this.traceId = "";
        pendingRequests.clear();
        gameList.clear();
        gameCache.clear();
    }

    public final void postToWorker(Runnable task) {
        // Each call builds a new Handler on the same looper, so tasks still run one after another
        // on the single worker thread.
        new Handler(workerThread.getLooper()).post(task);
    }

    // region 请求接口
    public String getRemote(String url) throws IOException {
        final String requestId = FileUtil.encode(UUID.randomUUID().toString());
        Request req = new Request.Builder()
                .url(url)
                .addHeader("sud-sdk-version", "1.1.52.554")
                .addHeader("sud-sdk-version-alias", "v-1.1.52.554-et")
                .addHeader("sud-sdk-platform", String.valueOf(2))
                .addHeader("sud-sdk-app-id", SdkConfig.appId)
                .addHeader("sud-sdk-bundle-id", SdkConfig.bundleId)
                .addHeader("sud-sdk-trace-id", SdkConfig.traceId)
                .addHeader("sud-sdk-request-id", requestId)
                .addHeader("sud-sdk-user-id", UserHolder.userId)
                .addHeader("sud-sdk-et-is-dynamic", String.valueOf(true))

                .get().build();
        // execute() blocks until the response arrives, so this must run off the main thread, as
        // requestUrl does on the worker.
        ResponseBody response = httpClient.newCall(req).execute().body();

        // Reads the whole body into memory as the method's result.
        String data = response.string();

        FileUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                CoreLog.i(TAG, "url=" + url + " request-id=" + requestId);
            }
        });

        return data;
    }
    public String postJson(String url, String json) throws IOException {
        final String requestId = FileUtil.encode(UUID.randomUUID().toString());
        // The JSON string is sent as is, with no validation.
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
        Request req = new Request.Builder()
                .addHeader("sud-sdk-version", "1.1.52.554")
                .addHeader("sud-sdk-version-alias", "v-1.1.52.554-et")
                .addHeader("sud-sdk-platform", String.valueOf(2))
                .addHeader("sud-sdk-app-id", SdkConfig.appId)
                .addHeader("sud-sdk-bundle-id", SdkConfig.bundleId)
                .addHeader("sud-sdk-trace-id", SdkConfig.traceId)
                .addHeader("sud-sdk-request-id", requestId)
                .addHeader("sud-sdk-user-id", UserHolder.userId)
                .addHeader("sud-sdk-et-is-dynamic", String.valueOf(true))

                .url(url)
                .post(body).build();
        ResponseBody response = httpClient.newCall(req).execute().body();

        String data = response.string();

        FileUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                CoreLog.i(TAG, "url=" + url + "request-id=" + requestId);
            }
        });
        return data;
    }

    public interface Callback {
        void onSuccess(String result);

        void onFailure(int code, String message);
    }

    public final void fetchFqsInfo(String appId, int retryCount, final Callback callback) {
        if (token != null && !token.isEmpty()) {
            // A token that is already known is returned at once on the caller's thread, with no
            // request.
            callback.onSuccess(token);
            return;
        }

        SdkConfig.traceId = FileUtil.encode(UUID.randomUUID().toString());
        String urlBase = "https://fqs.service.example/";
        if (SdkConfig.env == 4) {
            urlBase = "https://dev-fqs.service.example/";
        } else if (SdkConfig.env == 3) {
            urlBase = "https://fat-fqs.service.example/";
        } else if (SdkConfig.env == 2) {
            urlBase = "https://sim-fqs.service.example/";
        }
        // A local or test game service answers instead when the system property "mutter.game.url"
        // names it, or else (by default) the server "mutter.config.url" names, at /mgp/fqs/.
        String configUrl = System.getProperty("mutter.config.url");
        urlBase = System.getProperty("mutter.game.url",
                configUrl == null ? urlBase : HttpUrl.get(configUrl).resolve("/mgp/fqs/").toString());

        // The encoded app id is appended directly, so the base must end with "/".
        String uri = urlBase + FileUtil.encode(appId);
        // The caller's looper is captured here so the result can be posted back to it. A caller on
        // a thread without a looper gets null here.
        Looper looper = Looper.myLooper();
        Trace trace = new Trace("getFQSInfo");
        postToWorker(() -> requestUrl(uri, trace, looper, callback));
    }

    private void requestUrl(String url, Trace trace, Looper looper, Callback callback) {
        String body = "";
        PackageMeta conf = new PackageMeta();
        String json;
        try {
            // Starts as success (code 0, message "success"). The failure branch rewrites these to
            // -1 and the exception text.
            conf.version = 0;
            conf.url = "success";
            body = getRemote(url);
            // Succeeds only when the body is a JSON object with a string "url". Missing fields or
            // bad JSON fall into the catch.
            json = conf.data = new JSONObject(body).getString("url");
        } catch (Exception e) {
            e.printStackTrace();
            if (conf.version == 0) {
                conf.version = -1;
                conf.url = e.toString();
            }
            if (body != null) {
                // Holds the raw body if getRemote returned, or stays empty if the request itself
                // threw.
                trace.response = body;
            }
            trace.code = conf.version;
            if (conf.url != null) {
                trace.message = conf.url;
            }
            json = "";
        }
        // 结果回调到调用方所在的线程
        String result = json;
        new Handler(looper).post(() -> notifyResult(conf, result, callback, trace));
    }

    private void notifyResult(PackageMeta conf, String getFQSInfoUrl, GameClient.Callback callback, Trace trace) {
        if (callback != null) {
            // An empty url is treated as failure even without an exception. In that case the code
            // passed on stays 0, while a thrown error passes -1.
            if (null == getFQSInfoUrl || getFQSInfoUrl.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append("getFQSInfo fail appId=" + SdkConfig.appId);
                sb.append(" isTestEnv=" + SdkConfig.isTestEnv);
                sb.append(" ");
                sb.append(" ret_code=" + conf.version);
                sb.append(" null == getSDKTokenUrl || getSDKTokenUrl.isEmpty() ");
                if (conf.url != null) {
                    sb.append(conf.url);
                }

                callback.onFailure(conf.version, sb.toString());
                // Only failures are reported through the trace. Success just calls back.
                UserHolder.report(trace);
            } else {
                callback.onSuccess(getFQSInfoUrl);
            }

        }
    }

    public static void postToLooper(GameClient gameClient, Looper looper, Runnable runnable) {
        new Handler(looper).post(runnable);
    }

    public static void initSdk(
            GameClient gameClient,
            Context context,
            String appId,
            String region,
            boolean isTestEnv,
            ISudListenerInitSDK listener) {
        // A second call after successful setup only repeats onSuccess and does no work.
        if (gameClient.initialized) {
            if (null != listener) {
                listener.onSuccess();
            }
        } else {
            // 注册网络状态监听
            NetworkMonitor monitor = NetworkMonitor.INSTANCE;
            // The registered flag keeps callbacks from being added twice across repeated init
            // attempts.
            if (!monitor.registered) {
                monitor.context = context;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    int sdkInt = Build.VERSION.SDK_INT;
                    // API 24 and up follows the default network. API 21 to 23 listens to an empty
                    // request that matches any network. Older versions use the connectivity
                    // broadcast on the application context.
                    if (sdkInt >= 24) {
                        connectivityManager.registerDefaultNetworkCallback(monitor.networkCallback);
                    } else if (sdkInt >= 21) {
                        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), monitor.networkCallback);
                    } else {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        context.getApplicationContext().registerReceiver(monitor.receiver, filter);
                    }
                    // Set only when registration did not throw. A failure is swallowed so setup
                    // still continues, and a later call will try again.
                    monitor.registered = true;
                } catch (Exception ignored) {
                }
            }
            String token = gameClient.token;
            String packName = context.getPackageName();
            Looper looper = Looper.myLooper();
            // The rest of the setup runs on the worker, and the caller's looper is passed along
            // for the listener.
            gameClient.postToWorker(new InitTask(gameClient, appId, region, packName, isTestEnv, token, looper, listener));
        }
    }

    public static ParamMap toParamMap(GameClient gameClient, JSONObject jsonObject) throws JSONException {
        ParamMap paramMap = new ParamMap();

        for(Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
            String key = iterator.next();
            // getString throws JSONException when a value cannot be read, which aborts the whole
            // conversion rather than skipping that key.
            String value = jsonObject.getString(key);
            paramMap.params.put(key, value);
        }

        return paramMap;
    }
    // endregion 请求接口
}
