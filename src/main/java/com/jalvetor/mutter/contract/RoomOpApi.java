/*
 * Closes a room, kicks a user by long id, or mutes a user.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomOpApi {
    void closeRoom(int roomId, BaseObserver<Object> observer);

    void kickUser(int unuse, long userId, BaseObserver<Object> o);

    void muteUser(int uid, BaseObserver<Object> o);
}
