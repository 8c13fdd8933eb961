package com.jalvetor.mutter.bus.notice.event;

/** Posted by FriendManager2 when a notice says the user received a like. */
public class LikeReceivedEvent {
}
