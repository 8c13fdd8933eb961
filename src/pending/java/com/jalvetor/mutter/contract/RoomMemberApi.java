package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;

import java.util.List;

public interface RoomMemberApi {
    /**
     * The member list comes back asynchronously through the callback, not as a return value.
     */
    void loadMembers(int param1, String param2, long param3, int param4, BaseObserver<List<UserInfoSfBean>> callback);
    void setMemberRole(int param1, String param2, String role, BaseObserver param4);
}
