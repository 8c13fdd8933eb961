/*
 * Lottery requests that return nothing directly and deliver their results to the passed
 * BaseObserver: a roll for a roll id and amount, the roll config as a String, a page of luck
 * history, and gift times for one receiver.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;

import java.util.List;

public interface LotteryApi {
    void rollLottery(int rollId, int amount, BaseObserver<RollResultPurBean> observer);

    void loadRollConfig(BaseObserver<String> observer);

    void loadLuckHistory(int page, BaseObserver<List<LuckHistoryInfoPerBean>> observer);

    void loadUserGiftTimes(int receiverId, BaseObserver<UserGiftTimesInfoBean> observer);
}
