/*
 * Sends a user id and state string through UserStateSource to update friend tags, then closes the
 * exchange on the ConfirmView: showConfirm on success, dismissDialog on failure.
 */
package com.jalvetor.mutter.chat.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.mvp.contract.ConfirmView;
import com.jalvetor.mutter.mvp.contract.PairConsumer;
import com.jalvetor.mutter.mvp.contract.TypedRequester;
import com.jalvetor.mutter.chat.datasource.UserStateSource;

public class UserStatePresenter extends BasePresenter<ConfirmView> implements PairConsumer {

    TypedRequester source = new UserStateSource();

    public UserStatePresenter(ConfirmView view) {
        super(view);
    }

    @Override
    public void accept(int userId, String state) {

        source.request(userId, state, new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                // The server result is ignored; only the outcome chooses which view method is
                // called.
                UserStatePresenter.this.notifyViews(view -> view.showConfirm());
            }

            @Override
            public void onFailure(ApiException e) {
                // No error code reaches the view on failure, unlike the other presenters here.
                UserStatePresenter.this.notifyViews(view -> view.dismissDialog());
            }
        });
    }
}
