package com.jalvetor.mutter.module.friend.event;

/** Posted by FriendRequestsFragment after the friend-request list was reloaded. */
public class ApplyListRefreshEvent {
}
