package com.jalvetor.mutter.event;

/**
 * 停止事件
 */
public class StopEvent {
}
