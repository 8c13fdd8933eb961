/*
 * Forwards three room operations to a RoomOpModel and reports each one as success or failure, with
 * the error code, to the attached RoomManagerView instances. The view callback follows the
 * presenter method, not the model call. addManager is carried by closeRoom, removeManager by
 * muteUser, and muteRoomUser by kickUser.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.home.room.contract.RoomManagerContract;
import com.jalvetor.mutter.home.room.contract.RoomManagerView;
import com.jalvetor.mutter.contract.RoomOpApi;
import com.jalvetor.mutter.ui.room.model.RoomOpModel;

public class RoomManagerPresenter extends BasePresenter<RoomManagerView> implements RoomManagerContract {
    private RoomOpApi managerModel = new RoomOpModel();

    public RoomManagerPresenter(RoomManagerView view) {
        super(view);
    }

    @Override
    public void addManager(int roomId) {
        managerModel.closeRoom(roomId, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object bean) {
                notifyViews(v->v.onAddManagerSuccess());
            }

            @Override
            public void onFailure(ApiException e) {
                // Each failure path passes only e.getCode(), and no detail text reaches the view.
                notifyViews(v->v.onAddManagerFailed(e.getCode()));
            }
        });
    }

    @Override
    public void removeManager(int roomId) {
        managerModel.muteUser(roomId, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object bean) {
                notifyViews(v->v.onRemoveManagerSuccess());
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onRemoveManagerFailed(e.getCode()));
            }
        });
    }

    @Override
    public void muteRoomUser(int uid, long userId) {
        // uid and userId are passed to kickUser in the order they arrive, and the presenter does
        // not check either value.
        managerModel.kickUser(uid, userId, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object bean) {
                notifyViews(v->v.onMuteUserSuccess());
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onMuteUserFailed(e.getCode()));
            }
        });
    }
}
