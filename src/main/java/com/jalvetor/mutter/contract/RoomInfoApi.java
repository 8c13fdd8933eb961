/*
 * Fetches a Room by id, type and user, or renames one; both report to observers.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.Room;

public interface RoomInfoApi {
    void fetchRoom(int roomId, String roomType, String userId, BaseObserver<Room> observer);

    void updateRoomInfo(int micId, String roomName, BaseObserver<Object> o);
}
