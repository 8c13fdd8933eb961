package com.jalvetor.mutter.event;

/**
 * 打开事件
 */
public class OpenEvent {
}
