/*
 * A BaseView receiving either a whole UserLevelBean or an int error code.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;

public interface LevelView extends BaseView {
    void onLevelLoaded(UserLevelBean bean);

    void onLevelError(int code);
}
