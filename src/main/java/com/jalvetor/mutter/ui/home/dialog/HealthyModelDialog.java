/*
 * Shows a tip about a healthy mode, with buttons to open its settings screen or close, plus a
 * remind row whose checkbox stores a preference. The constructor is private, so
 * showHealthyModelTips is the only way in; it builds and shows the dialog in one step. Clicks go
 * through one throttled handler, touches outside the dialog do not cancel it, and show and hide
 * animations are off.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.ActivityNavigator;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.HealthyModelActivity;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

public class HealthyModelDialog extends BaseDialog implements Consumer<View> {

    @BindView(R.id.tv_open_healthy_model)
    TextView mOpenHealthyModel;

    @BindView(R.id.tv_know)
    TextView mKnow;

    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.cb_remind)
    CheckBox cbRemind;
    /**
     * Used for navigation, so it must be an AppCompatActivity, or the open button fails on the
     * cast.
     */
    private final Context context;

    private HealthyModelDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public static void showHealthyModelTips(Context context) {
        HealthyModelDialog dialog = new HealthyModelDialog(context);
        dialog.show();
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_healthy_model_tips, parent, false);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.tv_open_healthy_model:
                new ActivityNavigator((AppCompatActivity) context).startActivity(HealthyModelActivity.class);
                dismiss();
                break;
            case R.id.tv_know:
                dismiss();
                break;
            case R.id.ll_remind:
                // Tapping the row toggles the checkbox, whose listener then writes the preference.
                cbRemind.performClick();
                break;
        }
    }

    @Override
    protected void setupViews() {
        setCanceledOnTouchOutside(false);
        ViewClickUtils.setThrottledClick(mKnow, this);
        ViewClickUtils.setThrottledClick(mOpenHealthyModel, this);
        // The row gets an explicit 500 interval instead of the default interval used for the
        // buttons.
        ViewClickUtils.setThrottledClickWithInterval(llRemind, this, 500);
        cbRemind.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            // Each change writes the new checked state under HEALTH_REMIND_CLOSE.
            SharedPrefsHelper.getInstance().putBoolean("HEALTH_REMIND_CLOSE", isChecked);
        }));
    }

    @Override
    protected Animation createShowAnimation() {
        return null;
    }

    @Override
    protected Animation createHideAnimation() {
        return null;
    }
}
