/*
 * Fetches FriendRequests through a FriendRequestFetcher, pushes the returned list into the
 * FriendRequestManager singleton and then notifies the RelationView instances. The call takes no
 * arguments. A server error passes its code to onRelationStatus, and a null body passes -9 there
 * too.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.room.FriendRequestManager;
import com.jalvetor.mutter.h.a.view.ActionView;
import com.jalvetor.mutter.h.a.view.FriendRequestsSource;
import com.jalvetor.mutter.h.a.view.RelationView;
import com.jalvetor.mutter.net.impl.FriendRequestFetcher;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;

public class FriendRequestsPresenter extends BasePresenter<RelationView> implements ActionView {

    private FriendRequestsSource requestsModel = new FriendRequestFetcher();

    public FriendRequestsPresenter(RelationView rootView) {
        super(rootView);
    }

    @Override
    public void onActionDone() {
        requestsModel.fetchFriendRequests(new BaseObserver<FriendRequests>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onRelationStatus(e.getCode()));
            }

            @Override
            public void onSuccess(FriendRequests result) {
                // -9 is a local code for an empty response, sent through the same callback as
                // server error codes.
                if (result == null) {
                    notifyViews(view -> view.onRelationStatus(-9));
                    return;
                }
                // The manager is updated before notification, so onRelationChanged handlers see
                // the new list.
                FriendRequestManager.getInstance().updateFriends(result.getList());
                notifyViews(RelationView::onRelationChanged);
            }
        });
    }
}
