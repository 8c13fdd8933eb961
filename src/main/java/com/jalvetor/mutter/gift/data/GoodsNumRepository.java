/*
 * Implements GoodsNumRequester by forwarding to GiftApi.sendGroupGift. The interface's giftType,
 * roomType and typeId arrive here renamed cashFlag, source and requirement, but in the same
 * positions.
 */
package com.jalvetor.mutter.gift.data;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.GiftApi;
import com.jalvetor.mutter.gift.contract.GoodsNumRequester;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

public class GoodsNumRepository implements GoodsNumRequester {
    @Override
    public void requestGoodsNum(String targetId, int goodsId, int num, int cashFlag, int source, String requirement, BaseObserver<GoodsNumInfoPerBean> observer) {
        GiftApi.sendGroupGift(targetId, goodsId, num, cashFlag, source, requirement, observer);
    }
}
