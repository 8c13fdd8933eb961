package com.jalvetor.mutter.dynamic.publish.data;

/**
 * @desc	  : 发布状态
 */
public class PublishStatus {
}
