package ai.zile.app.base.utils;

import android.util.Log;

/**
 * Log lines of the base library, written to logcat under the given tag.
 */
public class LogUtils {

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
