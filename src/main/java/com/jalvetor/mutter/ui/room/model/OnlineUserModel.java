/*
 * Returns RoomUserManager's user list directly, with no network request.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.OnlineUserApi;
import com.jalvetor.mutter.room.RoomUserManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public class OnlineUserModel implements OnlineUserApi {
    @Override
    public List<UserInfo> getOnlineUsers() {
        return RoomUserManager.getInstance().getUsers();
    }
}
