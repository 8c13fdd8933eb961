/*
 * Every public method ends in toast, which shows the text with the application context, so no
 * activity is needed. A call from a background thread is posted to a handler on the main looper,
 * because a toast must be created there; a call on the main thread shows at once.
 */
package com.jalvetor.mutter.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvetor.mutter.base.app.NanApplication;

/**
 * Shows short and long toasts on the main thread, from a text or a string resource.
 */
public class ToastHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void toast(final CharSequence text, final int duration) {
        // The toast is silently dropped for empty text, including a null from a resource that
        // could not be read, and when there is no application context.
        if (TextUtils.isEmpty(text) || NanApplication.context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(NanApplication.context, text, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(NanApplication.context, text, duration).show());
        }
    }

    /**
     * Returns null when there is no application context yet; toast then ignores the call.
     */
    private static String text(int resId) {
        return NanApplication.context == null ? null : NanApplication.context.getString(resId);
    }

    public static void showShort(CharSequence msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        toast(text(resId), Toast.LENGTH_LONG);
    }

    public static void showResShort(int resId) {
        toast(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showRes(int resId) {
        showResShort(resId);
    }

    public static void show(int resId) {
        showResShort(resId);
    }

    public static void show(CharSequence msg) {
        showShort(msg);
    }

    public static void showFormat(CharSequence msg) {
        showShort(msg);
    }

    public static void showFormatted(CharSequence msg) {
        showShort(msg);
    }

    public static void showText(CharSequence msg) {
        showShort(msg);
    }
}
