/*
 * Presenter that implements RollCountView by turning each of its four callbacks into a
 * LuckDataSource request and sending the result to a LotteryView. Three callbacks pass the typed
 * response through unchanged. hideRollCount instead parses a raw JSON string into a small map.
 * Each request has its own failure method on the view, so an error code from one never reaches
 * another request's handler.
 */
package com.jalvetor.mutter.presenter2;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.purchase.contract.LotteryApi;
import com.jalvetor.mutter.purchase.contract.LotteryView;
import com.jalvetor.mutter.purchase.contract.RollCountView;
import com.jalvetor.mutter.repository3.LuckDataSource;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;
import com.jalvetor.mutter.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

public class LuckPresenter extends BasePresenter<LotteryView> implements RollCountView {

    private LotteryApi repository;

    public LuckPresenter(LotteryView baseView) {
        super(baseView);
        repository = new LuckDataSource();
    }

    // 获取中奖历史
    @Override
    public void showRollCount(int maxCount) {
        // Failures go to showRollStatus, not showRollError, which only the draw request uses.
        repository.loadLuckHistory(maxCount, new BaseObserver<List<LuckHistoryInfoPerBean>>() {

            @Override
            public void onFailure(ApiException e) {
                notifyViews(baseView -> baseView.showRollStatus(e.getCode()));
            }

            @Override
            public void onSuccess(List<LuckHistoryInfoPerBean> gvrs) {
                notifyViews(baseView -> baseView.showLuckHistory(gvrs));
            }
        });
    }

    @Override
    public void showRollCountChange(int count1, int remind) {
        // count1 and remind map, in that order, to rollLottery's goodsNum and isRemind.
        repository.rollLottery(count1, remind, new BaseObserver<RollResultPurBean>() {

            @Override
            public void onFailure(ApiException e) {
                notifyViews(baseView -> baseView.showRollError(e.getCode()));
            }

            @Override
            public void onSuccess(RollResultPurBean gvrs) {

                notifyViews(baseView -> baseView.showRollResult(gvrs));
            }
        });
    }

    @Override
    public void showRollCountLeft(int count) {
        // count is forwarded as goodsNum; the result goes to showUserGiftTimes and an error code
        // to showRollTimes.
        repository.loadUserGiftTimes(count, new BaseObserver<UserGiftTimesInfoBean>() {

            @Override
            public void onFailure(ApiException e) {
                notifyViews(baseView -> baseView.showRollTimes(e.getCode()));
            }

            @Override
            public void onSuccess(UserGiftTimesInfoBean gvrs) {

                notifyViews(baseView -> baseView.showUserGiftTimes(gvrs));
            }
        });
    }

    @Override
    public void hideRollCount() {
        repository.loadRollConfig(new BaseObserver<String>() {

            @Override
            public void onFailure(ApiException e) {
                notifyViews(baseView -> baseView.showRollLeft(e.getCode()));
            }

            @Override
            public void onSuccess(String result) {
                // The config JSON is read as nested objects. Entries "1" and "10" are each
                // serialized again and re-parsed so that their goodsNum field can be read as a
                // string.
                HashMap<String, Object> map = JsonUtils.fromJson(result, HashMap.class);
                String json1 = JsonUtils.toJson(map.get("1"));
                HashMap<String, String> map1 = JsonUtils.fromJson(json1, HashMap.class);
                String numStr1 = map1.get("goodsNum");

                String json10 = JsonUtils.toJson(map.get("10"));
                HashMap<String, String> map2 = JsonUtils.fromJson(json10, HashMap.class);
                String numStr2 = map2.get("goodsNum");

                // Example: if entry "1" has goodsNum "5" and entry "10" has goodsNum "45", the
                // view receives {1: "5", 10: "45"}; any other keys in the config are ignored.
                HashMap<Integer, String> tempMap = new HashMap<>();
                tempMap.put(1, numStr1);
                tempMap.put(10, numStr2);
                notifyViews(baseView -> baseView.showRollMap(tempMap));
            }

        });
    }
}
