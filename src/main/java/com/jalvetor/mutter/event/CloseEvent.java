package com.jalvetor.mutter.event;

/**
 * 关闭事件
 */
public class CloseEvent {
}
