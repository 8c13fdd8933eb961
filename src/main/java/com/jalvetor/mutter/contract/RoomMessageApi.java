/*
 * Sends one room message with text, seat, title, content, type and status.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomMessageApi {

    void sendRoomMessage(String msg, int seat, String title, String content, int msgType, int status, BaseObserver<Object> o);
}
