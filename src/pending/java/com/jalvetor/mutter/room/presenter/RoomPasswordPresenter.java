package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.InviteView;
import com.jalvetor.mutter.contract.RoomInfoApi;
import com.jalvetor.mutter.contract.RoomInvitePresenter;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.model.RoomInfoModel;

/**
 * Presenter for setting a room password and for entering a room with a password.
 */
public class RoomPasswordPresenter extends BasePresenter<InviteView> implements RoomInvitePresenter {

    private RoomInfoApi model = new RoomInfoModel();

    public RoomPasswordPresenter(InviteView view) {
        super(view);
    }

    @Override
    public void updateRoomPassword(int roomId, String passWord) {
        model.updateRoomPassword(roomId, passWord, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object bean) {
                notifyViews(view -> view.onUpdateRoomPasswordSuccess());
            }

            @Override
            public void onFailure(ApiException e) {
                // Unlike the follow flow, the failure callback passes the server's detail text to
                // the view along with the code.
                notifyViews(view -> view.onUpdateRoomPasswordFailed(e.getCode(), e.getDetail()));
            }
        });
    }

    @Override
    public void enterRoomWithPassword(int roomId, String password, String deviceId) {
        // The deviceId is passed back to the view on both success and failure, so the caller can
        // tell which attempt a callback belongs to.
        model.enterRoomWithPassword(roomId, password, deviceId, new BaseObserver<Room>() {
            @Override
            public void onSuccess(Room room) {
                // A success response with no room body still counts as entry, and 0 is reported as
                // the door id.
                if (room!=null){
                    notifyViews(view -> view.onEnterRoomSuccess(deviceId,room.getDoorId()));
                }else{
                    notifyViews(view -> view.onEnterRoomSuccess(deviceId,0));
                }
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onEnterRoomFailed(e.getCode(), deviceId));
            }
        });
    }
}
