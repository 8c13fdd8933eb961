/*
 * A BaseView receiving either a User, or an action, an untyped Object payload, a TokenBean and an
 * int code together.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;

public interface TokenView extends BaseView {
    void onTokenResult(int action, Object bean, TokenBean token, int code);

    void onTokenUser(User user);
}
