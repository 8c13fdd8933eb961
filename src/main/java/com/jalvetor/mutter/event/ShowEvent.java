package com.jalvetor.mutter.event;

/**
 * 显示事件
 */
public class ShowEvent {
}
