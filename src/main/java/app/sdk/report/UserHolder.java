package app.sdk.report;

import android.util.Log;

/**
 * The id of the user the game SDK works for (sent with every request), and the failure report.
 */
public class UserHolder {
    private static final String TAG = "LorraDor UserHolder";

    public static String userId = "";

    /**
     * Writes a failed request to the log.
     */
    public static void report(Trace trace) {
        Log.e(TAG, trace.name + " failed user=" + userId + " code=" + trace.code
                + " message=" + trace.message + " response=" + trace.response);
    }
}
