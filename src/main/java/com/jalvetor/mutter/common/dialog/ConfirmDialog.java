/*
 * A two-button dialog with a message, where either button runs its listener and then closes the
 * dialog. The buttons are bound in the BaseDialog constructor, so the text and listener setters
 * can be chained right after construction. Which listener fires depends on the clicked view's
 * layout id, not on which field holds the view.
 */
package com.jalvetor.mutter.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.utils.ViewClickUtils;

public class ConfirmDialog extends BaseDialog implements io.reactivex.functions.Consumer<View> {
    @BindView(R.id.tv_confirm_text)
    TextView tvConfirmText;
    // Callers label their action with setConfirmText and run it from the cancel listener, so
    // tvConfirm is the button the layout calls tv_cancel.
    @BindView(R.id.tv_confirm)
    TextView tvCancel;
    @BindView(R.id.tv_cancel)
    TextView tvConfirm;

    ConfirmListener confirmListener;
    CancelListener cancelListener;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup layout) {
        return getLayoutInflater().inflate(R.layout.layout_confirm_dialog, layout, false);
    }

    @Override
    protected void setupViews() {
        // Both buttons share one consumer, and accept tells them apart by id.
        ViewClickUtils.setThrottledClick(tvCancel, this);
        ViewClickUtils.setThrottledClick(tvConfirm, this);
    }

    public ConfirmDialog setContentText(String contentText) {
        tvConfirmText.setText(contentText);
        return this;
    }

    public ConfirmDialog setContentText(int contentText) {
        tvConfirmText.setText(contentText);
        return this;
    }

    /**
     * Labels the tv_confirm view, whose click fires confirmListener.
     */
    public ConfirmDialog setCancelText(String cancelText) {
        tvCancel.setText(cancelText);
        return this;
    }


    public ConfirmDialog setConfirmText(String confirmText) {
        tvConfirm.setText(confirmText);
        return this;
    }

    public ConfirmDialog setConfirmText(int confirmText) {
        tvConfirm.setText(confirmText);
        return this;
    }

    public ConfirmDialog setCancelText(int cancelText) {
        tvCancel.setText(cancelText);
        return this;
    }

    public ConfirmDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public ConfirmDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }
                break;
            case R.id.tv_confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm(this);
                }
                break;
        }
        dismiss();
    }


    public interface ConfirmListener {
        public void onConfirm(ConfirmDialog dialog);
    }

    public interface CancelListener {
        public void onCancel(ConfirmDialog dialog);
    }
}
