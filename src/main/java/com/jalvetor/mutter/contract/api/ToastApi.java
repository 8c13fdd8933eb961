package com.jalvetor.mutter.contract.api;

/**
 * Shows a short text message to the user.
 */
public interface ToastApi {
    void showToast(String message);
}
