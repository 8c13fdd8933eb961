/*
 * Returns the online users as a list of UserInfo.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface OnlineUserApi {
     List<UserInfo> getOnlineUsers();
}
