/*
 * Blocks or mutes a user; muting also takes a long value.
 */
package com.jalvetor.mutter.contract;

public interface RoomAdminApi {
    void blockUser(int param1, String param2, String param3);
    void muteUser(int param1, String param2, long param3, int param4);
}
