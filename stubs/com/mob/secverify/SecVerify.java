// Stand-in for MobTech SecVerify (not served): one-key (carrier) login, a sign-in service that is not available here: isVerifySupport() is false and every pre-verify or verify fails with code 6119140 (not supported), so the app falls back to its phone and code pages.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.LoginAdapter;

public class SecVerify {
    public static final int CODE_NOT_SUPPORTED = 6119140;
    private static final String NOT_SUPPORTED = "one-key login is not available";

    private static UiSettings uiSettings;
    private static Class<? extends LoginAdapter> adapterClass;
    private static int timeOut = 4000;
    private static boolean autoFinish = true;
    private static OAuthPageEventCallback pageEventCallback;

    public static boolean isVerifySupport() {
        return false;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> cls) {
        adapterClass = cls;
    }

    public static void setTimeOut(int ms) {
        timeOut = ms;
    }

    public static void autoFinishOAuthPage(boolean auto) {
        autoFinish = auto;
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageEventCallback = callback;
    }

    /** No login page is ever open, so there is nothing to close. */
    public static void finishOAuthPage() {
    }

    public static void preVerify(OperationCallback<Void> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onFailure(new VerifyException(CODE_NOT_SUPPORTED, NOT_SUPPORTED)));
        }
    }

    public static void verify(VerifyCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onFailure(new VerifyException(CODE_NOT_SUPPORTED, NOT_SUPPORTED)));
        }
    }
}
