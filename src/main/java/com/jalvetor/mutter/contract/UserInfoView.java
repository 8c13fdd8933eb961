/*
 * Displays one UserInfo; its single method must be implemented.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface UserInfoView extends BaseView {


    void showUserInfo(UserInfo bean);
}
