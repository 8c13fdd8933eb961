// Stand-in for MobTech SecVerify (not served): the app's hook into the one-key login page; the page never opens here, so its views stay unset.
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

public class LoginAdapter {
    private Activity activity;
    private Button loginBtn;
    private CheckBox agreementCheckbox;
    private ViewGroup bodyView;

    public void onCreate() {
    }

    public Activity getActivity() {
        return activity;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }

    public ViewGroup getBodyView() {
        return bodyView;
    }
}
