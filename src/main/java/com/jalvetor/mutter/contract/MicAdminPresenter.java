package com.jalvetor.mutter.contract;

public interface MicAdminPresenter {
    /**
     * Each call names the room, the mic and the user.
     */
    void addAdmin(int roomId, int micNo, int userId);
    void removeAdmin(int roomId, int micNo, int userId);
    void lockMic(int roomId, int micNo, int userId);
    void unlockMic(int roomId, int micNo, int userId);
}
