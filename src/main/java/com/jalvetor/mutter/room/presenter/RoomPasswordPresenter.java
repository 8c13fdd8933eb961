package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.InviteView;
import com.jalvetor.mutter.contract.RoomInfoApi;
import com.jalvetor.mutter.contract.RoomInvitePresenter;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.model.RoomInfoModel;

/**
 * Presenter of the room's invite panel (RoomInviteBlock): inviting the whole chat hall to the
 * room ("chat_room_message") and inviting one friend ("voice_invitation"). The first commit named
 * these updateRoomPassword / enterRoomWithPassword after the obfuscated model, both names are
 * kept for the callers.
 */
public class RoomPasswordPresenter extends BasePresenter<InviteView> implements RoomInvitePresenter {

    private RoomInfoApi model = new RoomInfoModel();

    public RoomPasswordPresenter(InviteView view) {
        super(view);
    }

    /**
     * Sends the hall invitation: messageType (3 = room invitation) and content go to the chat hall.
     * On failure the view gets the server's detail text with the code (onInviteFailed re-enables
     * the hall button).
     */
    @Override
    public void updateRoomPassword(int messageType, String content) {
        model.updateRoomInfo(messageType, content, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object bean) {
                notifyViews(view -> view.onUpdateRoomPasswordSuccess());
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onInviteFailed(e.getCode(), e.getDetail()));
            }
        });
    }

    /**
     * Invites one user to the current room. roomId is the current room; the room type comes from
     * RoomMicController.
     */
    @Override
    public void inviteUser(int roomId, String userId) {
        inviteUser(roomId, String.valueOf(RoomMicController.getInstance().getRoomType()), userId);
    }

    /**
     * Invites one user: the server answers with the room, whose door id the view stores in the
     * outgoing invite message. userId is passed back to the view on both outcomes so it can find
     * the friend row.
     */
    public void inviteUser(int roomId, String roomType, String userId) {
        enterRoomWithPassword(roomId, roomType, userId);
    }

    @Override
    public void enterRoomWithPassword(int roomId, String roomType, String userId) {
        model.fetchRoom(roomId, roomType, userId, new BaseObserver<Room>() {
            @Override
            public void onSuccess(Room room) {
                // A success response with no room body still counts, and 0 is reported as the
                // door id.
                int doorId = room != null ? room.getDoorId() : 0;
                notifyViews(view -> view.onInviteSent(userId, doorId));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onInviteError(e.getCode(), userId));
            }
        });
    }
}
