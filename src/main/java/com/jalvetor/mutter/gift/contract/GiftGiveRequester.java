/*
 * Declares the data calls behind gift giving: a level-progress lookup, a query keyed by gift id,
 * count, batch flag and mode list, and single- and multi-recipient gift sends. Each call reports
 * back through a BaseObserver, and GiftGiveRepository implements it by forwarding to RequestApi
 * and GiftApi.
 */
package com.jalvetor.mutter.gift.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface GiftGiveRequester {
    void requestLevelProgress(BaseObserver<LevelProgressBean> observer);

    void queryGiftUsers(int giftId, int num, int isBatch, List<Integer> giftMode, BaseObserver<Object> observer);

    void giveGiftToUsers(int roomId, int typeId, int num, int giftPrice, int modeType, boolean useGiftBag, UserInfo targetUser, UserInfo[] targetUsers, boolean isPlatform, BaseObserver<GiftGiveRespBean> observer);

    void giveGiftToUser(int roomId, int typeId, int num, int giftPrice, int modeType, boolean useGiftBag, UserInfo targetUser, UserInfo currentUser, BaseObserver<GiftGiveRespBean> observer);
}
