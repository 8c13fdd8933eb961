/*
 * Swaps, updates or removes mic positions by int index.
 */
package com.jalvetor.mutter.contract;

public interface MicOrderApi {
    void swapMic(int param1, int param2);
    void updateMic(int param1, int param2);
    void removeMic(int index);
}
