/*
 * Sets the lock value of one seat in a given room.
 */
package com.jalvetor.mutter.contract;

public interface FireClearPresenter {

    void setSeatLock(int seatIndex, int roomId, int lock);
}
