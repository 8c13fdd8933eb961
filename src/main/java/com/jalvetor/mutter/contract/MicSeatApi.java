/*
 * Opens, closes or mutes a seat; muting takes a long duration.
 */
package com.jalvetor.mutter.contract;

public interface MicSeatApi {
    void openSeat(int index);
    void closeSeat(int index);
    void muteSeat(int index, long duration);
}
