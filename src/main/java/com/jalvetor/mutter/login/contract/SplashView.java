/*
 * Declares one no-argument callback, onSplashDone, for the implementer.
 */
package com.jalvetor.mutter.login.contract;

public interface SplashView {
    void onSplashDone();
}
