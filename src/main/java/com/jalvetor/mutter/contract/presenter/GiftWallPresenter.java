/*
 * Loads a gift wall in two chained requests through GiftWallPerModel and forwards the outcome to
 * GiftWallInfoView objects. showGiftWallEmpty fetches the list of GiftWallPerBean entries and, on
 * success, passes it to showGiftWall, which requests details as a map from Integer keys to lists
 * of GiftWallPerInfo and hands that map to showGiftInfo. A failure in the first request reaches
 * hideGiftItem and one in the second reaches showGiftCount, each with only the error code.
 * showGiftWall may also be called directly with a list already at hand.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.api.GiftWallApi;
import com.jalvetor.mutter.contract.api.GiftWallInfoView;
import com.jalvetor.mutter.contract.api.GiftWallView;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;
import com.jalvetor.mutter.ui.personalcenter.model.GiftWallPerModel;

import java.util.List;
import java.util.Map;

public class GiftWallPresenter extends BasePresenter<GiftWallInfoView> implements GiftWallView {

    private GiftWallApi model;

    public GiftWallPresenter(GiftWallInfoView view) {
        super(view);
        model = new GiftWallPerModel();
    }

    @Override
    public void showGiftWall(List<GiftWallPerBean> dataBeans) {
        model.requestGiftWallInfo(dataBeans, new BaseObserver<Map<Integer, List<GiftWallPerInfo>>>() {
            @Override
            public void onSuccess(final Map<Integer, List<GiftWallPerInfo>> data) {
                notifyViews(new Command<GiftWallInfoView>() {
                    @Override
                    public void execute(GiftWallInfoView view) {
                        view.showGiftInfo(data);
                    }
                });
            }

            @Override
            public void onFailure(final ApiException e) {
                notifyViews(new Command<GiftWallInfoView>() {
                    @Override
                    public void execute(GiftWallInfoView view) {
                        view.showGiftCount(e.getCode());
                    }
                });
            }
        });
    }

    @Override
    public void showGiftWallEmpty() {
        model.requestGiftWall(new BaseObserver<List<GiftWallPerBean>>() {
            @Override
            public void onSuccess(final List<GiftWallPerBean> data) {
                // Calls showGiftWall directly, so the second request starts from inside the first
                // one's callback.
                showGiftWall(data);
            }

            @Override
            public void onFailure(final ApiException e) {
                notifyViews(new Command<GiftWallInfoView>() {
                    @Override
                    public void execute(GiftWallInfoView view) {
                        view.hideGiftItem(e.getCode());
                    }
                });
            }
        });
    }
}
