package com.jalvetor.mutter.ui.home.bean;

/**
 * What a push notification that opened the app asks for: the open type (1-4) and, for a room,
 * its id.
 */
public class NotifyOpenBean {
    public int openType;
    public int roomId;
}
