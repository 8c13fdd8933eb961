package com.jalvetor.mutter.event;

/**
 * 离开事件
 */
public class LeaveEvent {
}
