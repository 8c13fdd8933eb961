package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;

public interface MicModel {

    /**
     * Each action names the room, the seat index and the user affected.
     */
    void kickMic(int roomId, int micNo, UserInfo user, BaseObserver callback);
    /**
     * amount is a long, unlike the int badge in sendBadge.
     */
    void sendReward(int roomId, int index, UserInfo user, long amount, BaseObserver callback);
    void sendBadge(int roomId, int index, UserInfo user, int badge, BaseObserver callback);
    /**
     * The match rate is fetched by target uid and comes back as a typed UserMatchRate.
     */
    void fetchMatchRate(int targetUid, BaseObserver<UserMatchRate> callback);
    /**
     * action picks the follow operation; the result comes back through an untyped callback.
     */
    void followUser(int followUid, int action, BaseObserver callback);
    void fetchUserDetail(int uid, BaseObserver<UserDetailPerBean> callback);
}
