/*
 * Builds a GoodsNumGateway in the constructor and, on each loadGoodsNum call, passes the list of
 * GoodsNumInfoPerBean it returns to showGoodsNum on the views. On failure only the ApiException
 * code reaches showGoodsTotal. Every view call goes through a Command given to notifyViews.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.api.CacheApi;
import com.jalvetor.mutter.contract.api.GoodsNumApi;
import com.jalvetor.mutter.contract.api.GoodsNumView;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.GoodsNumGateway;

import java.util.List;

/**
 * Requests the goods count and forwards the result to the views.
 */
public class GoodsNumPresenter extends BasePresenter<GoodsNumView> implements CacheApi {

    private GoodsNumApi model;

    public GoodsNumPresenter(GoodsNumView view) {
        super(view);
        model = new GoodsNumGateway();
    }

    @Override
    public void loadGoodsNum() {
        // No result is kept here; each call starts a new request and the views receive each answer
        // as it arrives.
        model.requestGoodsNum(new BaseObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(final List<GoodsNumInfoPerBean> data) {
                notifyViews(new Command<GoodsNumView>() {
                    @Override
                    public void execute(GoodsNumView view) {
                        view.showGoodsNum(data);
                    }
                });
            }

            @Override
            public void onFailure(final ApiException e) {
                notifyViews(new Command<GoodsNumView>() {
                    @Override
                    public void execute(GoodsNumView view) {
                        view.showGoodsTotal(e.getCode());
                    }
                });

            }
        });


    }

}
