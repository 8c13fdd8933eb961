/*
 * A BaseView with start and success notices, a code-only callback, and an error callback with code
 * and message.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;

public interface RegisterView extends BaseView {
    void onRegisterStart();

    void onRegisterSuccess();

    void onRegisterCode(int code);

    void onRegisterError(int code, String message);
}
