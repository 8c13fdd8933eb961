package com.jalvetor.mutter.event;

/**
 * 恢复事件
 */
public class ResumeEvent {
}
