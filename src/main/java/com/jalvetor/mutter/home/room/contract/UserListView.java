/*
 * Callbacks for the room user list: request success, seat taken, load error, and a list of users
 * to show.
 */
package com.jalvetor.mutter.home.room.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

/**
 * 功能描述：房间 用户列表
 */
public interface UserListView extends BaseView {
    void showRequestSuccess();

    void showLoadError();

    void showUsers(List<UserInfo> earnLabelUsers);

    void showSeatTaken();
}
