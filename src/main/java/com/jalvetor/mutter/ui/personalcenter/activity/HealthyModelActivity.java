/*
 * Shows whether a health mode is on and offers opening it, closing it, resetting its password or
 * going to a forgot-password screen. State comes from a HealthViewModel shared with three lazily
 * created dialogs: the activity observes the view model's message, youthModeStatusLive and loading
 * data and updates the screen from them. Each status update goes through saveHealthStatus, which
 * refreshes the views and writes the flag to shared preferences. All five clickable views route
 * through accept, throttled with an interval of 500.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthCloseDialog;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthPwModifyDialog;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthPwSetDialog;
import com.jalvetor.mutter.ui.personalcenter.model.HealthViewModel;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 健康模式
 */
public class HealthyModelActivity extends BaseActivity implements Consumer<View> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_model_status)
    TextView tvModelStatus;
    @BindView(R.id.tv_pw_forget)
    TextView tvPwForget;   //忘记密码
    @BindView(R.id.tv_pw_reset)
    TextView tvPwReset;    //重置密码
    @BindView(R.id.tv_healthy_close)
    TextView tvHealthyClose;   //关闭
    @BindView(R.id.tv_healthy_open)
    TextView tvHealthyOpen;    //开启

    @BindView(R.id.group_status_open)
    Group groupStatusOpen;

    /**
     * Dialogs are created on first use and reused, each receiving the same viewModel so their
     * results flow back through its LiveData.
     */
    private HealthCloseDialog closeDialog;
    private HealthPwSetDialog pwSetDialog;
    private HealthPwModifyDialog pwModifyDialog;

    private HealthViewModel viewModel;
    /**
     * Starts false and changes only when youthModeStatusLive emits, so the screen has no initial
     * status text until then.
     */
    private boolean healthyOpen = false;

    /**
     * The open state shows the group of open-mode controls and hides the open button; the closed
     * state does the reverse, so exactly one of the two is visible.
     */
    private void updateStatusView() {
        if (healthyOpen) {
            //模式开启状态
            groupStatusOpen.setVisibility(View.VISIBLE);
            tvHealthyOpen.setVisibility(View.GONE);
            tvModelStatus.setText(R.string.keep_healthy_model_setting_open);
        } else {
            //模式关闭状态
            groupStatusOpen.setVisibility(View.GONE);
            tvHealthyOpen.setVisibility(View.VISIBLE);
            tvModelStatus.setText(R.string.keep_healthy_model_setting_close);
        }

    }

    /**
     * Sets the field before updateStatusView, which reads it, then persists the same value under
     * HEALTH_OPEN_STATUS.
     */
    private void saveHealthStatus(Boolean status) {
        healthyOpen = status;
        updateStatusView();
        SharedPrefsHelper.getInstance().putBoolean("HEALTH_OPEN_STATUS", healthyOpen);
    }

    private void setLoading(Boolean loading) {
        if (loading) {
            LoadingDialog.getInstance(this).show();
        } else {
            // Uses hide rather than dismiss, so the shared loading dialog instance is only hidden.
            LoadingDialog.getInstance(this).hide();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_healthy_model_per;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Scoped to this activity, so the view model outlives configuration changes and is the
        // same instance passed to every dialog.
        viewModel = new ViewModelProvider(this).get(HealthViewModel.class);

        ViewClickUtils.setThrottledClickWithInterval(ivBack, this, 500);
        ViewClickUtils.setThrottledClickWithInterval(tvPwForget, this, 500);
        ViewClickUtils.setThrottledClickWithInterval(tvPwReset, this, 500);
        ViewClickUtils.setThrottledClickWithInterval(tvHealthyClose, this, 500);
        ViewClickUtils.setThrottledClickWithInterval(tvHealthyOpen, this, 500);

        //设置监听
        viewModel.message.observe(this, info -> {
            // Empty or null messages are ignored, so clearing the message does not show an empty
            // toast.
            if (!TextUtils.isEmpty(info)) {
                ToastHelper.showShort(info);
            }
        });
        viewModel.youthModeStatusLive.observe(this, aBoolean -> saveHealthStatus(aBoolean));
        viewModel.loading.observe(this, loading -> setLoading(loading));
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();             //退出
                break;
            // Opens the forgot-password screen through activityContext rather than a direct
            // Intent.
            case R.id.tv_pw_forget:
                //忘记密码
                activityContext.startActivity(HealthyPwdForgetActivity.class);
                break;
            case R.id.tv_pw_reset:
                // The modify dialog is built once with this activity and the view model, then
                // shown again on later taps.
                if (pwModifyDialog == null) {
                    //创建密码修改的弹窗
                    pwModifyDialog = HealthPwModifyDialog.newInstance(this, viewModel);
                }
                pwModifyDialog.show();
                //重置密码
                break;
            case R.id.tv_healthy_close:   //关闭
                // Closing goes through a confirmation dialog; the status change comes back via
                // youthModeStatusLive, not from this handler.
                if (closeDialog == null) {
                    closeDialog = HealthCloseDialog.create(this, viewModel);
                }
                closeDialog.show();
                break;
            case R.id.tv_healthy_open:    //开启
                // Opening first asks for a password in HealthPwSetDialog, which reports back
                // through the shared view model.
                if (pwSetDialog == null) {
                    pwSetDialog = HealthPwSetDialog.newInstance(this, viewModel);
                }
                pwSetDialog.show();
                break;
            default:
                break;
        }
    }
}
