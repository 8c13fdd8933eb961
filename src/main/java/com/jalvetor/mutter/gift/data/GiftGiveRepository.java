/*
 * Stateless data layer for gift giving. Each method forwards its arguments to one static
 * RequestApi or GiftApi call and passes the caller's observer along, so success and failure
 * handling stay with the caller.
 */
package com.jalvetor.mutter.gift.data;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.GiftApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.gift.contract.GiftGiveRequester;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public class GiftGiveRepository implements GiftGiveRequester {
    @Override
    public void requestLevelProgress(BaseObserver<LevelProgressBean> observer) {
        RequestApi.getUserPlatformLevel(observer);
    }

    @Override
    public void queryGiftUsers(int giftId, int num, int isBatch, List<Integer> giftMode, BaseObserver<Object> observer) {
        // the api takes the first two values in swapped order
        GiftApi.sendLuckBox(num, giftId, isBatch, giftMode, observer);
    }

    @Override
    public void giveGiftToUsers(int roomId, int typeId, int num, int giftPrice, int modeType, boolean useGiftBag, UserInfo targetUser, UserInfo[] currentUser, boolean isPlatform, BaseObserver<GiftGiveRespBean> observer) {
        // The array parameter, named currentUser here but targetUsers in the interface, goes to
        // sendVoiceGifts right after the single targetUser. A fixed 0L fills the slot after
        // giftPrice, and isPlatform is passed only on this path.
        GiftApi.sendVoiceGifts(roomId, typeId, targetUser, currentUser, num, giftPrice, 0L, modeType, useGiftBag, isPlatform, observer);
    }

    @Override
    public void giveGiftToUser(int roomId, int typeId, int num, int giftPrice, int modeType, boolean useGiftBag, UserInfo targetUser, UserInfo currentUser, BaseObserver<GiftGiveRespBean> observer) {
        // Uses the same argument order and fixed 0L as the multi-recipient call, without
        // isPlatform.
        GiftApi.sendVoiceGift(roomId, typeId, targetUser, currentUser, num, giftPrice, 0L, modeType, useGiftBag, observer);
    }
}
