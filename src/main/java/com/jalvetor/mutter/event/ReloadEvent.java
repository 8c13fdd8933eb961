package com.jalvetor.mutter.event;

/**
 * 重新加载事件
 */
public class ReloadEvent {
}
