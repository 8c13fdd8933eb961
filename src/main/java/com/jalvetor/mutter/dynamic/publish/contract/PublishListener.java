/*
 * Single entry point that accepts a filled post bean and publishes it.
 */
package com.jalvetor.mutter.dynamic.publish.contract;

import com.jalvetor.mutter.ui.dynamic.bean.PublishDynamicBean;

/**
 * @desc	  : 发布监听接口
 */
public interface PublishListener {

    void publish(PublishDynamicBean publishDynamicBean);
}
