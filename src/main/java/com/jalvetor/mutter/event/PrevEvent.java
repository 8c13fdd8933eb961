package com.jalvetor.mutter.event;

/**
 * 前置事件
 */
public class PrevEvent {
}
