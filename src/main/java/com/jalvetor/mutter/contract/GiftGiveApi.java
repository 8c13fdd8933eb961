/*
 * Gift sending to one receiver or to an array of receivers, each reporting through a BaseObserver
 * typed to GiftGiveRespBean.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface GiftGiveApi {

    /**
     * Empty by default: without an override the call does nothing and the observer is never
     * called.
     */
    default void sendGiftToMany(int accountType, int giftPresentWay, int giftCount, int fGiftId, int giftId, boolean isBox, UserInfo senderUser, UserInfo[] receiverUsers, long sRef, boolean isSystemName, BaseObserver<GiftGiveRespBean> o) {
    }

    default void sendGiftToOne(int accountType, int giftPresentWay, int giftCount, int fGiftId, int giftId, boolean isBox, UserInfo senderUser, UserInfo receiverUser, long sRef, BaseObserver<GiftGiveRespBean> o) {
    }
}
