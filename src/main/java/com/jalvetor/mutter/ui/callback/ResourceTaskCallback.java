/*
 * View callbacks that report when a numbered resource task is added and its boolean result.
 */
package com.jalvetor.mutter.ui.callback;

import com.jalvetor.mutter.core.BaseView;

public interface ResourceTaskCallback extends BaseView {
    void onResourceTaskAdded(int resourceTaskId);

    void onResourceTaskResult(int resourceTaskId, boolean result);
}
