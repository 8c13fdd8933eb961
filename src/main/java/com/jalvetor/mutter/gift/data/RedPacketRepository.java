/*
 * Stateless gateway to GiftApi, used by GiftSendPresenter. It implements GoodsNumRequester through
 * GiftApi.sendGoods and adds red-packet lookups plus two more goods sends with the same argument
 * list. Every method forwards to one static GiftApi call with the caller's observer.
 */
package com.jalvetor.mutter.gift.data;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.GiftApi;
import com.jalvetor.mutter.gift.contract.GoodsNumRequester;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;

public class RedPacketRepository implements GoodsNumRequester {
    @Override
    public void requestGoodsNum(String targetId, int goodsId, int num, int cashFlag, int source, String requirement, BaseObserver<GoodsNumInfoPerBean> observer) {
        GiftApi.sendGoods(targetId, goodsId, num, cashFlag, source, requirement, observer);
    }

    public void requestRedPacket(String redPacketId, BaseObserver<RedPacketBean> observer) {
        GiftApi.openRedPacket(redPacketId, observer);
    }
    public void requestRedPacketStatus(String redPacketId, BaseObserver<IsGetRedPacketBean> observer) {
        GiftApi.getRedPacketStatus(redPacketId, observer);
    }
    public void requestRedPacketCount(BaseObserver<Integer> observer) {
        GiftApi.getRedPacketShow(observer);
    }
    /**
     * Takes the same arguments as requestGoodsNum but routes them to sendUserGift;
     * GiftSendPresenter calls it from both sendPresentWithCost and sendPackageWithCost.
     */
    public void requestGoodsNumForGift(String targetId, int goodsId, int num, int cashFlag, int source, String requirement, BaseObserver<GoodsNumInfoPerBean> observer) {
        GiftApi.sendUserGift(targetId, goodsId, num, cashFlag, source, requirement, observer);
    }
    /**
     * Routes to sendUserGiftIm; in GiftSendPresenter its only caller is sendPresentFree, which
     * passes a present's goodsSendId.
     */
    public void requestGoodsNumForPackage(String targetId, int goodsId, int num, int cashFlag, int source, String requirement, BaseObserver<GoodsNumInfoPerBean> observer) {
        GiftApi.sendUserGiftIm(targetId, goodsId, num, cashFlag, source, requirement, observer);
    }

    /**
     * Takes two ints rather than a red-packet id and forwards them to sendRedPacket.
     */
    public void requestRedPacketDetail(int typeId, int state, BaseObserver<RedPacketBean> observer) {
        GiftApi.sendRedPacket(typeId, state, observer);
    }
}
