package com.jalvetor.mutter.event.user.bean;

/**
 * Posted when the user's own profile changed.
 */
public class UserInfoChangeEvent {
}
