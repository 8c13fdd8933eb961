/*
 * Sets a toggle's state, text or flag, each addressed by an int id.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;

public interface ToggleView extends BaseView {
    void setToggle(int id, int state);
    void setToggleText(int id, String text);
    void setToggleFlag(int id, int flag);
}
