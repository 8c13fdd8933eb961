package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;

public interface RoomSfApi {
    /**
     * Cancel and send take a full UserInfo, while fetch takes only a uid.
     */
    void cancelSf(int roomId, int type, UserInfo user, BaseObserver callback);
    void fetchSfInfo(int roomId, int type, int uid, BaseObserver<UserInfoSfBean> callback);
    /**
     * amount is a long.
     */
    void sendSf(int param1, int param2, UserInfo user, long amount, BaseObserver callback);
}
