package com.jalvetor.mutter.event;

/**
 * 超时事件
 */
public class TimeoutEvent {
}
