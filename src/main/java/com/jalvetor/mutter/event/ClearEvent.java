package com.jalvetor.mutter.event;

/**
 * 清除事件
 */
public class ClearEvent {
}
