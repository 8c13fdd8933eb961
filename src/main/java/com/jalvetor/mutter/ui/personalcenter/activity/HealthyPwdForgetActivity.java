/*
 * Shows the forgot-password screen for the health mode; its only action is a throttled back button
 * that calls onBackPressed through accept.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 忘记密码
 */
public class HealthyPwdForgetActivity extends BaseActivity implements Consumer<View> {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_healthy_pwdforget_per;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {

        // Registers this activity as the click consumer, so every tap on the back view lands in
        // accept.
        ViewClickUtils.setThrottledClick(ivBack, this);
    }

    @Override
    public void accept(View view) throws Exception {
        // Only iv_back is handled; other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                onBackPressed();
                break;
        }
    }
}
