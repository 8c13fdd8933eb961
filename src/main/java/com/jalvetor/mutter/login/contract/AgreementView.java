/*
 * Declares one no-argument callback, loadUserLevel, for an implementer to provide.
 */
package com.jalvetor.mutter.login.contract;

public interface AgreementView {
    void loadUserLevel();
}
