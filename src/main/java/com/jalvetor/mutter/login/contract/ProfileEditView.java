package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.core.BaseView;

public interface ProfileEditView extends BaseView {
    void onSaveSuccess();

    void onSaveError(int code);
}
