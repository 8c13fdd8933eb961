/*
 * Both getters read the package info through info(), which turns a missing package into null. The
 * getters then fall back to 0 or an empty string. getVersionCode uses the context it is given, and
 * getVersionName uses the one held by NanApplication.
 */
package ai.zile.app.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalvetor.mutter.base.app.NanApplication;

/**
 * The app's version code and name from its package info.
 */
public class AppInfoUtils {

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static long getVersionCode(Context context) {
        // A null context also yields 0.
        PackageInfo info = context == null ? null : info(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = NanApplication.context == null ? null : info(NanApplication.context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
