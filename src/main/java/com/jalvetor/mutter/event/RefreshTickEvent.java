package com.jalvetor.mutter.event;

/**
 * 刷新标签事件
 */
public class RefreshTickEvent {

}
