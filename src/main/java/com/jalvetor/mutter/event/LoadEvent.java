package com.jalvetor.mutter.event;

/**
 * 加载事件
 */
public class LoadEvent {
}
