/*
 * One shared instance holds the online flag, which networkCallback and receiver each rewrite when
 * the system reports a change; readers only check connected. The fields are public so the
 * registering code can set context and registered itself.
 */
package app.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

/**
 * Follows whether the device is online, for the game SDK. GameClient.initSdk registers it once,
 * through networkCallback or, on old systems, receiver.
 */
public class NetworkMonitor {
    public static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public Context context;
    public boolean registered;
    /**
     * Starts true, so the device counts as online until a report says otherwise. It is volatile so
     * a value written on a callback thread is seen by readers on other threads.
     */
    public volatile boolean connected = true;

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            connected = true;
        }

        @Override
        public void onLost(Network network) {
            connected = false;
        }
    };

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // No active network, or one that is not yet connected, reads as offline.
            connected = info != null && info.isConnected();
        }
    };

    private NetworkMonitor() {
    }
}
