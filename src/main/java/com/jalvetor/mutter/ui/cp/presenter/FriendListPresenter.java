/*
 * Loads a list for a room id through a FriendListFetcher, stores it in the FriendManager2
 * singleton and then tells the GroupView instances it is ready. A failure passes its error code to
 * onGroupJoined. A successful but null body passes -9 to the same method, so views handle both
 * through one path.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.h.a.view.FriendListSource;
import com.jalvetor.mutter.h.a.view.GroupView;
import com.jalvetor.mutter.h.a.view.UserStatusSource;
import com.jalvetor.mutter.net.impl.FriendListFetcher;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;

public class FriendListPresenter extends BasePresenter<GroupView> implements UserStatusSource {

    private FriendListSource friendListModel = new FriendListFetcher();

    public FriendListPresenter(GroupView rootView) {
        super(rootView);
    }

    @Override
    public void requestUserStatus(long roomId) {
        friendListModel.fetchFriendList(roomId, new BaseObserver<FriendListInfoBean>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onGroupJoined(e.getCode()));
            }

            @Override
            public void onSuccess(FriendListInfoBean result) {
                // A null body counts as a failure with the local code -9, and the shared list is
                // left unchanged.
                if (result == null) {
                    notifyViews(view -> view.onGroupJoined(-9));
                    return;
                }
                // The list is stored before the views are notified, so onGroupLoaded handlers can
                // read the new list from FriendManager2.
                FriendManager2.getInstance().setFriendList(result.getList());
                notifyViews(GroupView::onGroupLoaded);
            }
        });
    }
}
