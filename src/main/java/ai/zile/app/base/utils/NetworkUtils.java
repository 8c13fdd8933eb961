package ai.zile.app.base.utils;

import android.content.Context;

/**
 * Whether the device has a network connection; the same check as the app's NetworkUtils.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return com.jalvetor.mutter.utils.NetworkUtils.isNetworkAvailable(context);
    }
}
