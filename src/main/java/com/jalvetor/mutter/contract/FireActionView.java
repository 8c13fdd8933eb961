/*
 * View callbacks for a clear result, an error code and a seat lock change; all do nothing by
 * default.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface FireActionView extends BaseView {

    default void onFireClearSucceeded(int room) {
    }

    default void onError(int code) {
    }

    default void onSeatLockChanged(int lock) {
    }
}
