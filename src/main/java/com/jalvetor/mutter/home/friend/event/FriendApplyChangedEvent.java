package com.jalvetor.mutter.home.friend.event;

/**
 * Posted on EventBus by FriendRequestManager when the list of friend requests changes.
 */
public class FriendApplyChangedEvent {
}
