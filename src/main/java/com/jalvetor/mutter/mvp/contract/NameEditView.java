/*
 * View contract that sets a displayed name and shows a toast message.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.core.BaseView;

public interface NameEditView extends BaseView {
    void setName(String name);

    void showToast(String msg);
}
