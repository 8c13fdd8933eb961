package com.jalvetor.mutter.event;

/**
 * 同步事件
 */
public class SyncEvent {
}
