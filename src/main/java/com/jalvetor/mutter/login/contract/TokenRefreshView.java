/*
 * Declares one no-argument request, loadHostUrls, for the implementer.
 */
package com.jalvetor.mutter.login.contract;

public interface TokenRefreshView {
    void loadHostUrls();
}
