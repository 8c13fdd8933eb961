/*
 * Callbacks the presenter uses to report a publish error, a success, or a required login.
 */
package com.jalvetor.mutter.dynamic.publish.contract;

import com.jalvetor.mutter.core.BaseView;

/**
 * @desc	  : 发布视图接口
 */
public interface PublishView extends BaseView {

    void showError(String message);

    void onPublished();

    void onLoginRequired();
}
