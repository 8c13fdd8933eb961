/*
 * Forwards four kinds of report request from the view to a GiftRemoteGateway and turns each
 * asynchronous result into one view callback. Every method has the same shape: the model call gets
 * a BaseObserver, a failure passes the ApiException code to showCount, and a success calls
 * showEmpty and ignores the result. Because all four share these two callbacks, the view cannot
 * tell which request finished.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.contract.api.ActionApi;
import com.jalvetor.mutter.contract.api.OrderActionApi;
import com.jalvetor.mutter.contract.api.ViewCallback;
import com.jalvetor.mutter.ui.personalcenter.model.GiftRemoteGateway;

public class BackpackPresenter extends BasePresenter<ViewCallback> implements ActionApi {

    private OrderActionApi model;

    public BackpackPresenter(ViewCallback view) {
        super(view);
        // The gateway is built here instead of being passed in, so each presenter instance holds
        // its own GiftRemoteGateway.
        model = new GiftRemoteGateway();
    }

    @Override
    public void banUser(int id, long time) {
        model.reportWithId(id, time, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showCount(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result){
                notifyViews(view -> view.showEmpty());
            }
        });
    }

    @Override
    public void updateSpan(int id, int sinceId, long maxId) {
        // sinceId and maxId go to reportWithTimestamp in that order, and nothing is checked here.
        model.reportWithTimestamp(id, sinceId, maxId, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showCount(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result){
                notifyViews(view -> view.showEmpty());
            }
        });
    }

    @Override
    public void updateText(int id, int sinceId, String maxId) {
        // Here maxId is a String and becomes the third argument of reportWithContent.
        model.reportWithContent(id, sinceId, maxId, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showCount(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result){
                notifyViews(view -> view.showEmpty());
            }
        });
    }

    @Override
    public void resetUserPicture(int id, String sinceId) {
        // Only two values are sent: id, and the String sinceId in second position of
        // reportWithReason.
        model.reportWithReason(id, sinceId, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showCount(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result){
                notifyViews(view -> view.showEmpty());
            }
        });
    }

}
