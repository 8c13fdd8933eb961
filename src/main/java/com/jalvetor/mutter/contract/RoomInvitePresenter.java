package com.jalvetor.mutter.contract;

public interface RoomInvitePresenter {
    /**
     * inviteWithMessage adds a message to the same invite.
     */
    void inviteUser(int roomId, String userId);
    void inviteWithMessage(int roomId, String userId, String message);
}
