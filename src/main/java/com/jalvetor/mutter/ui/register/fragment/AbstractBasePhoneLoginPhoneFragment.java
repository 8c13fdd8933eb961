/*
 * Base for phone-number entry screens. It holds the host activity and the entered phone number for
 * subclasses, and reports page start and end to the analytics agent on resume and pause under a
 * fixed page name.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.view.View;

import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.ui.register.activity.AbstractBasePhoneLoginActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

public abstract class AbstractBasePhoneLoginPhoneFragment extends BaseFragment implements Consumer<View> {

    /**
     * 这里需要继承于AbstractBasePhoneLoginActivity
     */
    AbstractBasePhoneLoginActivity activity;


    String phone;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BindByPhoneInputFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindByPhoneInputFragment");
    }
}
