/*
 * Invites a user, changes a room password, or enters a room with one.
 */
package com.jalvetor.mutter.contract;

public interface RoomInvitePresenter {
    void inviteUser(int roomId, String userId);

    void updateRoomPassword(int roomId, String passWord);

    void enterRoomWithPassword(int roomId, String password, String deviceId);
}
