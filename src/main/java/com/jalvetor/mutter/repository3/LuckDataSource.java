/*
 * Implements LotteryApi by delegating each call to a static method on one of three api classes:
 * RequestApi for history, GoodsApi for the draw and roll config, RoomApi for gift times. Arguments
 * and the observer are passed on unchanged, so results and failures reach the presenter's
 * callbacks directly.
 */
package com.jalvetor.mutter.repository3;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.purchase.contract.LotteryApi;
import com.jalvetor.mutter.api.GoodsApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;

import java.util.List;

public class LuckDataSource implements LotteryApi {

    // 获取中奖历史
    @Override
    public void loadLuckHistory(int goodsNum, BaseObserver<List<LuckHistoryInfoPerBean>> observer) {
        RequestApi.getLuckHistory(goodsNum, observer);
    }

    @Override
    public void rollLottery(int goodsNum, int isRemind, BaseObserver<RollResultPurBean> observer) {
        GoodsApi.drawLuck(goodsNum, isRemind, observer);
    }

    @Override
    public void loadRollConfig(BaseObserver<String> observer) {
        GoodsApi.getLuckBalanceTimes(observer);
    }

    /**
     * goodsNum here carries the presenter's count argument.
     */
    @Override
    public void loadUserGiftTimes(int goodsNum, BaseObserver<UserGiftTimesInfoBean> observer) {
        RoomApi.getLuckTimes(goodsNum, observer);
    }


}
