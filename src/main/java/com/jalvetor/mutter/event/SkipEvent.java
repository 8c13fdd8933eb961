package com.jalvetor.mutter.event;

/**
 * 跳过事件
 */
public class SkipEvent {
}
