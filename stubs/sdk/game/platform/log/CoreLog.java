// Stand-in for the mini-game SDK (sdk.game.platform, renamed vendor code, no public library): the SDK's log, to android.util.Log.
package sdk.game.platform.log;

import android.util.Log;

public class CoreLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
