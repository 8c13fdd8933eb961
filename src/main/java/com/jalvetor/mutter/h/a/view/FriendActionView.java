/*
 * Callback giving a view the status and message of a friend action.
 */
package com.jalvetor.mutter.h.a.view;

public interface FriendActionView {

    void onFriendAction(int status, String msg);
}
