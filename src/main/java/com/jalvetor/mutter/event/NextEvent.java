package com.jalvetor.mutter.event;

/**
 * 下一个事件
 */
public class NextEvent {
}
