/*
 * Shows fetched user detail and agreement beans, an int level given as membertype, and an int age;
 * each piece arrives through its own callback.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;

public interface UserDetailView extends BaseView {

    void showUserDetail(UserDetailPerBean userDetailPerBean);

    void showUserAgreeInfo(UserAgreeBean userAgreeBean);

    void showUserLevel(int membertype);

    void showUserAge(int age);
}
