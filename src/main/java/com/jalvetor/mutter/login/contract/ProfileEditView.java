/*
 * A BaseView told when host URLs load, or given an error code.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;

public interface ProfileEditView extends BaseView {
    void onHostUrlsLoaded();

    void onHostUrlsError(int code);
}
