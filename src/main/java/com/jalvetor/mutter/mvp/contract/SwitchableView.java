/*
 * View contract that sets the checked state of a switch.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.core.BaseView;

public interface SwitchableView extends BaseView {
    void setChecked(boolean isChecked);
}
