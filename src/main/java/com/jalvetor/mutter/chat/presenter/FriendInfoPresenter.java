/*
 * Shows a friend's designation and tags in a NameEditView and keeps them current through EventBus
 * events. setState records the user id and reads the local relationship; each event handler then
 * compares its own id field with that stored id and updates the view only on a match. The
 * presenter registers itself on the bus when constructed, so unregister must be called when the
 * view goes away to stop further deliveries.
 */
package com.jalvetor.mutter.chat.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.cache.count.CountHolder2;
import com.jalvetor.mutter.cache.count.NamedCode;
import com.jalvetor.mutter.cache.count.ResultCode;
import com.jalvetor.mutter.mvp.contract.FriendRelationshipLoader;
import com.jalvetor.mutter.mvp.contract.NameEditView;
import com.jalvetor.mutter.mvp.contract.StateSetter;
import com.jalvetor.mutter.chat.datasource.FriendRelationSource;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendInfoPresenter extends BasePresenter<NameEditView> implements StateSetter {

    FriendRelationshipLoader source = new FriendRelationSource();


    public FriendInfoPresenter(NameEditView view) {
        super(view);
        // Registration happens before any setState call, so events can arrive while currentUserId
        // is still 0, and then only events carrying id 0 match.
        EventBusUtils.register(this);
    }

    public void unregister() {
        EventBusUtils.unregister(this);
    }


    int currentUserId;

    @Override
    public void setState(int userId) {
        this.currentUserId = userId;

        source.loadRelationship(userId, new BaseObserver<FriendRelationshipInfo>() {
            @Override
            public void onSuccess(FriendRelationshipInfo friendRelationshipInfo) {
                // A null result updates nothing, so the view keeps its current name and tags.
                if (friendRelationshipInfo != null) {
                    FriendInfoPresenter.this.notifyViews(view -> view.setName(friendRelationshipInfo.getFromDesignation()));
                    FriendInfoPresenter.this.notifyViews(view -> view.showToast(friendRelationshipInfo.getTags()));
                }
            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder2 holder) {
        // Treats holder.count as a user id and, on a match, clears the shown name with an empty
        // string.
        if (currentUserId == holder.count) {
            notifyViews(view -> view.setName(""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultCode result) {
        if (currentUserId == result.code) {
            notifyViews(view -> view.showToast(result.text));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NamedCode event) {
        // On a match, the event's name replaces the shown name.
        if (currentUserId == event.code) {
            notifyViews(view -> view.setName(event.name));
        }
    }


}
