/*
 * Passes gift sends straight through to GiftApi, with one method for several receivers and one for
 * a single receiver. Neither method keeps state or changes a value; only the order of the
 * arguments differs from the interface.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.contract.GiftGiveApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.GiftApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class GiftGiveModel implements GiftGiveApi {

    @Override
    public void sendGiftToMany(int accountType, int giftPresentWay, int giftCount, int fGiftId,
                               int giftId, boolean isBox, UserInfo senderUser, UserInfo[] receiverUsers,
                               long sRef, boolean isSystemName, BaseObserver<GiftGiveRespBean> o) {
        // GiftApi.sendVoiceGifts wants the sender and receivers right after the present way, and
        // sRef between fGiftId and giftId, so the arguments are reordered here before isSystemName
        // is passed last.
        GiftApi.sendVoiceGifts(accountType,giftPresentWay,senderUser,receiverUsers,giftCount,fGiftId,sRef,giftId,isBox,isSystemName,o);
    }

    @Override
    public void sendGiftToOne(int accountType, int giftPresentWay, int giftCount, int fGiftId,
                              int giftId, boolean isBox, UserInfo senderUser, UserInfo receiverUser,
                              long sRef, BaseObserver<GiftGiveRespBean> o) {
        // Uses the same order as the group call, but sendVoiceGift takes no isSystemName flag.
        GiftApi.sendVoiceGift(accountType,giftPresentWay,senderUser,receiverUser,giftCount,fGiftId,sRef,giftId,isBox,o);
    }

}
