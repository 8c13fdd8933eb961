/*
 * View contract that shows and hides loading, and shows a count and an int status.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.core.BaseView;

public interface TalkActionView extends BaseView {
    void showLoading();

    void showCount(int value);

    void hideLoading();

    void showStatus(int status);
}
