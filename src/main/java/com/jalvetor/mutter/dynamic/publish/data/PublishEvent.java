package com.jalvetor.mutter.dynamic.publish.data;

/**
 * @desc	  : 发布事件
 */
public class PublishEvent {
}
