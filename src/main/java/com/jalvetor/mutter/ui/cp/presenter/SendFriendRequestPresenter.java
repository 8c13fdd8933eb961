/*
 * Requests a token for a key through a TokenSource backed by a FriendRequestCanceler and tells the
 * ListView2 instances the outcome. A failure calls onListItem with the error code, and a success
 * calls onListEmpty with no argument. The returned body is not used.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.h.a.view.ListView2;
import com.jalvetor.mutter.h.a.view.StringView;
import com.jalvetor.mutter.h.a.view.TokenSource;
import com.jalvetor.mutter.net.impl.FriendRequestCanceler;

public class SendFriendRequestPresenter extends BasePresenter<ListView2> implements StringView {

    private TokenSource requestModel = new FriendRequestCanceler();

    public SendFriendRequestPresenter(ListView2 rootView) {
        super(rootView);
    }

    @Override
    public void onStringResult(String key) {
        requestModel.requestToken(key, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.onListItem(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(ListView2::onListEmpty);
            }
        });
    }
}
