/*
 * Sends a user and a string through one RoomSendModel call per action and reports the outcome to
 * RoomView. The name change and unmuteUser use the private-message sends; they report failure
 * through onSeatChanged with the error code and success through onPlayStopped. The avatar change
 * and kickUser use the room-message sends and report through onVolumeChanged and onPlayStarted.
 * Nothing is registered on the event bus, and the view comes from the constructor.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.RoomView;
import com.jalvetor.mutter.contract.UserInfoListener;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.model.RoomSendModel;

public class RoomAdminPresenter extends BasePresenter<RoomView> implements UserInfoListener {
    RoomSendModel model = new RoomSendModel();

    public RoomAdminPresenter(RoomView view) {
        super(view);
    }

    @Override
    public void onUserNameChanged(UserInfo user, String name) {
        model.sendPrivateMessage(user, name, new BaseObserver() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onSeatChanged(e.getCode()));
            }

            @Override
            public void onSuccess(Object o) {
                notifyViews(view -> view.onPlayStopped());
            }
        });
    }

    @Override
    public void onUserAvatarChanged(UserInfo user, String avatar) {
        model.sendRoomMessage(user, avatar, new BaseObserver() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onVolumeChanged(e.getCode()));
            }

            @Override
            public void onSuccess(Object o) {
                notifyViews(view -> view.onPlayStarted());
            }
        });
    }

    /**
     * The reason string is passed as the message argument to the strict room-message send.
     */
    public void kickUser(UserInfo user, String reason) {
        model.sendRoomMessageStrict(user, reason, new BaseObserver() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onVolumeChanged(e.getCode()));
            }

            @Override
            public void onSuccess(Object o) {
                notifyViews(view -> view.onPlayStarted());
            }
        });
    }

    /**
     * The reason string is passed to the strict private-message send; the callbacks match
     * onUserNameChanged.
     */
    public void unmuteUser(UserInfo user, String reason) {
        model.sendPrivateMessageStrict(user, reason, new BaseObserver() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onSeatChanged(e.getCode()));
            }

            @Override
            public void onSuccess(Object o) {
                notifyViews(view -> view.onPlayStopped());
            }
        });
    }

}
