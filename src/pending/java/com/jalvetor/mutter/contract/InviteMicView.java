package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface InviteMicView extends BaseView {
    /**
     * The result arrives as an int code.
     */
    void onInviteResult(int result);
    void showInviteList(List<UserInfo> list);
    void onUserInvited(UserInfo user);
}
