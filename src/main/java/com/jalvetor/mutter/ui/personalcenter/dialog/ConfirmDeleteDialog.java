/*
 * Two-button confirm dialog inflated from dialog_confirm_delete_friend, whose buttons both route
 * throttled clicks to accept, and which reports confirmation to an optional listener.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ConfirmDeleteDialog extends BaseDialog implements Consumer<View> {

    @BindView(R.id.tv_cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.tv_confirm_btn)
    TextView confirmBtn;

    ConfirmListener listener;

    public ConfirmDeleteDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_confirm_delete_friend, parent, false);
    }



    @Override
    public void accept(View v) throws Exception {
        int id = v.getId();
        // The listener runs before dismiss, so it gets the dialog while it is still showing;
        // cancel, or confirm with no listener, only dismisses.
        if (id == R.id.tv_confirm_btn && listener != null) {
            listener.onConfirm(this);
        }
        dismiss();
    }

    @Override
    protected void setupViews() {
        ViewClickUtils.setThrottledClick(cancelBtn, this);
        ViewClickUtils.setThrottledClick(confirmBtn, this);
    }

    /**
     * Returns this for chaining; the field is package-private, so same-package code can also set
     * it directly.
     */
    public ConfirmDeleteDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }


    public interface ConfirmListener {
        void onConfirm(ConfirmDeleteDialog dialog);
    }
}
