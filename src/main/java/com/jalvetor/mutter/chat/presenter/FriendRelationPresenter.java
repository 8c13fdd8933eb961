/*
 * Runs two server calls through ChatSource and maps each outcome to a TalkActionView method:
 * setLevel fetches the friend integral state by id, and setTitle calls drawGoods by name.
 * Successes pass no data to the view; failures pass only the ApiException code.
 */
package com.jalvetor.mutter.chat.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.mvp.contract.TalkActionView;
import com.jalvetor.mutter.mvp.contract.UserDataSource;
import com.jalvetor.mutter.mvp.contract.ValueSetter;
import com.jalvetor.mutter.chat.datasource.ChatSource;

public class FriendRelationPresenter extends BasePresenter<TalkActionView> implements ValueSetter {
    private UserDataSource source = new ChatSource();

    public FriendRelationPresenter(TalkActionView view) {
        super(view);
    }

    @Override
    public void setLevel(int id) {
        source.getFriendIntegralState(id, new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                // The result object is ignored; success only triggers showLoading on each view.
                FriendRelationPresenter.this.notifyViews(view -> view.showLoading());
            }

            @Override
            public void onFailure(ApiException e) {
                // The error code goes to showStatus, whereas a drawGoods failure uses showCount.
                FriendRelationPresenter.this.notifyViews(view -> view.showStatus(e.getCode()));
            }
        });
    }

    @Override
    public void setTitle(String name) {
        source.drawGoods(name, new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                // A drawGoods success calls hideLoading and uses nothing from the result.
                FriendRelationPresenter.this.notifyViews(view -> view.hideLoading());
            }

            @Override
            public void onFailure(ApiException e) {
                FriendRelationPresenter.this.notifyViews(view -> view.showCount(e.getCode()));
            }
        });
    }
}
