/*
 * Opens or closes message sending in the current room through model.setRoomSwitch. After server
 * success it copies the flag into the shared Room held by RoomMicController, posts a bus event and
 * notifies the views. isMessageClosed reads that same Room flag. A RoomAttrMessage handler reports
 * room-type changes.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.cache.count.RoomMessageDisabledEvent;
import com.jalvetor.mutter.cache.count.RoomMessageEnabledEvent;
import com.jalvetor.mutter.contract.EmojPanelListener;
import com.jalvetor.mutter.contract.EmojPresenter;
import com.jalvetor.mutter.contract.RoomSwitchApi;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.manage.api.message.room.RoomAttrMessage;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.model.RoomSwitchModel;
import com.jalvetor.mutter.utils.EventBusUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMessageSwitchPresenter extends BasePresenter<EmojPanelListener> implements EmojPresenter {
    RoomSwitchApi model = new RoomSwitchModel();

    /**
     * Read once when the presenter is built, and used only in room-type notices; the switch
     * requests read the current room id on each call.
     */
    int roomId = RoomMicController.getInstance().getRoomId();

    public RoomMessageSwitchPresenter() {
        EventBusUtils.register(this);
    }

    @Override
    public boolean isMessageClosed() {
       // With no room loaded, messages are reported as open.
       if (RoomMicController.getInstance().getRoom() == null){
           return false;
       }
       return RoomMicController.getInstance().getRoom().isCloseMessage();
    }

    @Override
    public void enableMessage() {
        // Passing false marks messages as not closed, which enables them.
        model.setRoomSwitch(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), false, new BaseObserver() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onEnableFailed());
            }

            @Override
            public void onSuccess(Object o) {
                // The local flag changes only after the server confirms; with no room loaded the
                // event and the view callback still fire.
                Room room = RoomMicController.getInstance().getRoom();
                if (null != room) {
                    room.setCloseMessage(false);
                }
                // Posted so bus subscribers outside this presenter learn that messages were
                // enabled.
                EventBus.getDefault().post(new RoomMessageEnabledEvent());
                notifyViews(view -> view.onMessageEnabled());
            }
        });
    }

    @Override
    public void disableMessage() {
        model.setRoomSwitch(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), true, new BaseObserver() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onDisableFailed());
            }

            @Override
            public void onSuccess(Object o) {
                Room room = RoomMicController.getInstance().getRoom();
                if (null != room) {
                    room.setCloseMessage(true);
                }
                EventBus.getDefault().post(new RoomMessageDisabledEvent());
                notifyViews(view -> view.onMessageDisabled());
            }
        });
    }

    private void notifyRoomChanged(int roomType, EmojPanelListener view) {
        view.onRoomTypeChanged(roomId, roomType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAttrMessage message) {
        // Attribute key "2" holds the room type as text; views hear of it only when it differs
        // from the current type, so current 1 and value "3" give onRoomTypeChanged(roomId, 3).
        if (message.attributes.containsKey("2")){
            int roomType = Integer.valueOf(message.attributes.get("2"));
            if (RoomMicController.getInstance().getRoomType() != roomType) {
                notifyViews(view -> notifyRoomChanged(roomType, view));
            }
        }
    }
}
