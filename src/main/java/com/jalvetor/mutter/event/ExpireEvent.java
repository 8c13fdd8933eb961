package com.jalvetor.mutter.event;

/**
 * 过期事件
 */
public class ExpireEvent {
}
