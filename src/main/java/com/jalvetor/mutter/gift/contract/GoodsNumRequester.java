/*
 * A single call that sends goods to a target id and returns a GoodsNumInfoPerBean through the
 * observer; two repositories implement it on different GiftApi endpoints.
 */
package com.jalvetor.mutter.gift.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

public interface GoodsNumRequester {
    void requestGoodsNum(String targetId, int goodsId, int num, int giftType, int roomType, String typeId, BaseObserver<GoodsNumInfoPerBean> observer);
}
