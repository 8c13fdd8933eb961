package com.jalvetor.mutter.utils;

/**
 * Shows a short message toast; the same toast as ToastHelper.showShort.
 */
public class CustomToast {

    public static void showMessage(CharSequence message) {
        ToastHelper.showShort(message);
    }
}
