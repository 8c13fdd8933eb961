/*
 * Shows an alert dialog with a settable message, an OK button that only dismisses, and a close
 * icon that dismisses and then notifies an optional listener. The setters return this so they can
 * be chained after construction. Show and hide animations are turned off.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.utils.ViewClickUtils;

public class SimulatorDialog extends BaseDialog implements Consumer<View> {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_alert_text)
    TextView tvAlertText;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private OnCloseListener closeListener;

    public SimulatorDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_simulator, parent, false);
    }

    /**
     * Both paths dismiss, but only the close icon calls the listener, so the listener hears about
     * the close icon and never about OK.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                if (closeListener != null) closeListener.onClose();
                break;
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }

    @Override
    protected void setupViews() {
        // The dialog itself handles both views and tells them apart by id.
        ViewClickUtils.setThrottledClick(ivClose, this);
        ViewClickUtils.setThrottledClick(tvOk, this);
    }

    public interface OnCloseListener {
        void onClose();
    }

    public SimulatorDialog setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * Needs the views bound, because it writes straight into tvAlertText.
     */
    public SimulatorDialog setAlertText(String alertText) {
        this.tvAlertText.setText(alertText);
        return this;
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
