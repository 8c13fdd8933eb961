/*
 * Sends a sender and a message to RoomApi with a type string, "2" for the room methods and "4" for
 * the private ones. The Strict variants use receiveContractIm in place of receiveContract, and
 * every call adds the current user last.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class RoomSendModel {

    public void sendRoomMessage(UserInfo sender, String msg, BaseObserver o) {
        // The sender given by the caller and the current user from BuildSelf are sent as separate
        // arguments.
        RoomApi.receiveContract(sender, msg, "2", UserInfo.BuildSelf(), o);
    }

    public void sendRoomMessageStrict(UserInfo sender, String msg, BaseObserver o) {
        RoomApi.receiveContractIm(sender, msg, "2", UserInfo.BuildSelf(), o);
    }

    public void sendPrivateMessage(UserInfo sender, String msg, BaseObserver o) {
        RoomApi.receiveContract(sender, msg, "4", UserInfo.BuildSelf(), o);
    }

    public void sendPrivateMessageStrict(UserInfo sender, String msg, BaseObserver o) {
        RoomApi.receiveContractIm(sender, msg, "4", UserInfo.BuildSelf(), o);
    }
}
