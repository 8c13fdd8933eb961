/*
 * View contract that shows a confirmation and dismisses the dialog.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.core.BaseView;

public interface ConfirmView extends BaseView {
    void showConfirm();

    void dismissDialog();
}
