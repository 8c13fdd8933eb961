package com.jalvetor.mutter.bus.notice.event;

/** Posted by FriendManager2 when a notice says the user gained a fan. */
public class FansIncreaseEvent {
}
