package com.jalvetor.mutter.event;

/**
 * 隐藏事件
 */
public class HideEvent {
}
