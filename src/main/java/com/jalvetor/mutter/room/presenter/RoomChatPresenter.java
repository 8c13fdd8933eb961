/*
 * Sends room chat messages for the room RoomMicController currently holds, reading its room id and
 * type at call time. Images go through an upload that reports progress to the view. On success the
 * view gets the returned string and the local file path. Text is sent with a JSON payload built
 * from the sender and the mentioned users. A successful text send also builds a local RoomMessage
 * and posts it on EventBus, so subscribers receive the sender's own message.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.UnreadCounter;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.contract.ChatMessagePresenter;
import com.jalvetor.mutter.contract.ChatView;
import com.jalvetor.mutter.contract.RoomCoverApi;
import com.jalvetor.mutter.event.RoomMessageEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.model.RoomCoverModel;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间聊天消息
 */
public class RoomChatPresenter extends BasePresenter<ChatView> implements ChatMessagePresenter {
    RoomCoverApi chatModel = new RoomCoverModel();

    public RoomChatPresenter(ChatView view) {
        super(view);
    }

    @Override
    public void sendImageMessage(final File file) {
        int roomId = RoomMicController.getInstance().getRoomId();
        int roomType = RoomMicController.getInstance().getRoomType();
        // The sender comes from UserInfo.BuildSelf, and the final file lets each callback report
        // it: success passes file.getPath() and progress passes the File itself.
        chatModel.uploadRoomCover(roomId, roomType, UserInfo.BuildSelf(), file, new ApiObserver<String>() {
            @Override
            public void onSuccess(String bean) {
                notifyViews(v -> v.onImageSent(bean, file.getPath()));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v -> v.onSendFailed(e.getCode(), e.getDetail()));
            }

            @Override
            public void onProgress(int progress) {
                notifyViews(v -> v.onUploadProgress(file, progress));
            }
        });
    }

    @Override
    public void sendTextMessage(String content, List<AtUser> userList) {
        int roomId = RoomMicController.getInstance().getRoomId();
        int roomType = RoomMicController.getInstance().getRoomType();
        // buildMessageJson receives the sender, the mentioned users and null as its third
        // argument, and content is passed separately.
        chatModel.updateRoomCover(roomId, roomType, content, RoomApi.buildMessageJson(UserInfo.BuildSelf(), userList, null), new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                RoomMessage message = new RoomMessage();
                UserInfo sender = UserInfo.BuildSelf();
                message.setContent(content);
                message.setSender(sender);
                message.setMessageType(RoomMessage.TYPE_CHAT);
                message.setAtUserList(userList);
                message.setContractInfo((RoomContract) null);
                // The room type is read again at callback time. Only radio rooms get a badge
                // value, which is taken from UnreadCounter's current count.
                if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO) {
                    message.setRadioGuardBadgeType(UnreadCounter.INSTANCE.getCount());
                }
                EventBus.getDefault().post(new RoomMessageEvent(message));
                notifyViews(v -> v.onTextSent(content));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v -> v.onSendFailed(e.getCode(), e.getDetail()));
            }
        });
    }
}
