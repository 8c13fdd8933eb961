/*
 * Display callbacks for lottery screens, extending BaseView. Each method takes one result shape: a
 * roll result, an integer-to-string map, a history page, gift times, or a bare int for error code,
 * status, remaining count or times.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;

import java.util.HashMap;
import java.util.List;

public interface LotteryView extends BaseView {
    void showRollResult(RollResultPurBean rollResultPurBean);

    void showRollMap(HashMap<Integer,String> map);

    void showLuckHistory(List<LuckHistoryInfoPerBean> list);

    void showUserGiftTimes(UserGiftTimesInfoBean userGiftTimes);

    void showRollError(int code);

    void showRollStatus(int status);

    void showRollLeft(int left);

    void showRollTimes(int times);
}
