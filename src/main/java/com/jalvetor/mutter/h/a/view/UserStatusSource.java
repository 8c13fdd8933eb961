/*
 * Requests the status of a user by long uid, with no callback argument.
 */
package com.jalvetor.mutter.h.a.view;

public interface UserStatusSource {
    void requestUserStatus(long uid);
}
