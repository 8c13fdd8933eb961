package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;

import java.util.List;

public interface TalkGroupApi {
    /**
     * The boolean sets whether the group is muted.
     */
    void setGroupMute(int param1, int param2, boolean param3, BaseObserver callback);
    /**
     * Groups come back as a typed list of TalkGroupInfoBean.
     */
    void fetchGroups(int param1, int param2, BaseObserver<List<TalkGroupInfoBean>> callback);
    void joinGroup(int param1, int param2, int param3, BaseObserver callback);
    void leaveGroup(int param1, int param2, int param3, BaseObserver callback);
}
