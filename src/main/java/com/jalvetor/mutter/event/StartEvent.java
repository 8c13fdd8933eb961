package com.jalvetor.mutter.event;

/**
 * 开始事件
 */
public class StartEvent {
}
