/*
 * Creates a room: any current room is left first, then one creation request goes to
 * RoomMessageModel and the result is passed to the RoomCreateListener views.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.RoomCreateListener;
import com.jalvetor.mutter.contract.RoomMessageApi;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.model.RoomMessageModel;
import com.jalvetor.mutter.utils.JsonUtils;

public class RoomCreatePresenter extends BasePresenter<RoomCreateListener> {
    private RoomMessageApi model = new RoomMessageModel();

    public RoomCreatePresenter(RoomCreateListener view) {
        super(view);
    }

    public void createRoom(String name, int category, String cover, String personalSignature, int roomMode, int roomType) {
        // Because leaving happens before the request, a failed creation still leaves the user
        // outside any room.
        if(RoomMicController.getInstance().isInRoom()){
            RoomMicController.getInstance().leaveRoom();
        }

        model.sendRoomMessage(name, category, cover, personalSignature, roomMode, roomType, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object datas) {

                // The untyped response is turned into a Room by serialising it to JSON and parsing
                // that back.
                Room room = JsonUtils.fromJson(JsonUtils.toJson(datas), Room.class);

                notifyViews(view -> view.onCreateSuccess(room,name));
            }

            @Override
            public void onFailure(ApiException e) {
                // Failure passes the error code and detail on unchanged.
                notifyViews(view -> view.onCreateFailed(e.getCode(),e.getDetail()));
            }
        });
    }
}
