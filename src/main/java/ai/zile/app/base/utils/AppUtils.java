package ai.zile.app.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.jalvetor.mutter.user.LoginManager;

import java.util.List;

/**
 * Application-wide facts for the base library: the context it was started with, whether the build
 * is debuggable, process names, and clearing the signed-in user.
 */
public class AppUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** True for a debuggable build. */
    public static boolean isDebug() {
        return appContext != null
                && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The name of the process with that id, or null when it is not running. */
    public static String getProcessName(int pid) {
        if (appContext == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** Signs the user out locally: the token and user are dropped. */
    public static void clearUserInfo() {
        LoginManager.getInstance().logout(false);
    }
}
