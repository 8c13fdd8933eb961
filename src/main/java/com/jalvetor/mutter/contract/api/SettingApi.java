/*
 * Toggles a switch by string key, with an optional int level; it extends BaseView.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;

public interface SettingApi extends BaseView {
    void setSwitch(String key, boolean enabled);

    void setSwitchWithLevel(String key, boolean enabled, int level);

}
