package com.jalvetor.mutter.event;

/**
 * 错误事件
 */
public class ErrorEvent {
}
