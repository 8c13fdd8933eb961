// Stand-in for the QQ Connect SDK (com.tencent.tauth, not served): QQ sign-in and share, services that are not available here: QQ counts as not installed, and login and share requests fail with ERROR_NOT_AVAILABLE. The session values the app sets are kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static final int ERROR_NOT_AVAILABLE = -6;
    public static final int ERROR_NOT_LOGGED_IN = -7;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Handles a QQ activity result; none comes here, so the result is never QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        fail(listener, "QQ sign-in is not available");
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "QQ share is not available");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "Qzone share is not available");
    }

    private static void fail(IUiListener listener, String message) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, message, "QQ is not installed"));
        }
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        token.setAccessToken(accessToken, expiresInSeconds);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }
}
