/*
 * Reloads state, or sets a state for an index.
 */
package com.jalvetor.mutter.contract;

public interface RoomStateApi {
    void reload();
    void setMicState(int index, int state, int index2);
}
