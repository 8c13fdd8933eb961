package com.jalvetor.mutter.event;

/**
 * 暂停事件
 */
public class PauseEvent {
}
