/*
 * Mic admin actions per room; lockMic and unlockMic take the mic number before the user id, while
 * muteMic and kickFromMic take them the other way round.
 */
package com.jalvetor.mutter.contract;

public interface MicAdminPresenter {
    void lockMic(int roomId, int micNo, int userId);

    void unlockMic(int roomId, int micNo, int userId);

    void muteMic(int roomId, int userId, int micIndex);

    void kickFromMic(int roomId, int userId, int micIndex);
}
