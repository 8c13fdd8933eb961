package com.jalvetor.mutter.home.room.contract;

/**
 * Loads one page of the rooms that have started, filtered by key.
 */
public interface RoomStartContract {
    void loadStartedRooms(int page, String key);
}
