/*
 * A general BaseView extension with an empty state and an int count.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;

public interface ViewCallback extends BaseView {

    void showEmpty();

    void showCount(int count);
}
