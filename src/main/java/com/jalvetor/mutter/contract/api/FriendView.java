/*
 * Both callbacks have empty default bodies, so implementers override only the ones they need.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;

public interface FriendView extends BaseView {

    default void showFriendEmpty() {
    }

    default void showFriendCount(int friendCount) {
    }

}
