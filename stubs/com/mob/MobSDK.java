// Stand-in for MobTech MobSDK (not served): the SDK core: it keeps the privacy-policy answer and the application context.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public interface PolicyGrantResultCallback {
        void onComplete(Boolean granted);

        void onFailure(Throwable t);
    }

    public static void submitPolicyGrantResult(boolean granted, PolicyGrantResultCallback callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(granted);
        }
    }

    /** The running application's context. */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
                return null;
            }
        }
        return context;
    }
}
