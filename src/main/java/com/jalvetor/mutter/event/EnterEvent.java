package com.jalvetor.mutter.event;

/**
 * 入场事件
 */
public class EnterEvent {
}
