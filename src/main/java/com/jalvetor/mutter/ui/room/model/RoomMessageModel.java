/*
 * Sends one room message by forwarding all six fields, in order, to RoomApi.addRoom.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomMessageApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;

public class RoomMessageModel implements RoomMessageApi {
    @Override
    public void sendRoomMessage(String msg, int seat, String title, String content, int msgType, int status, BaseObserver<Object> o) {
        RoomApi.addRoom(msg, seat, title, content, msgType, status, o);
    }
}
