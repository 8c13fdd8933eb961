/*
 * Looks up the dialog's views in the given root and stores them in the dialog's fields, then
 * clears those fields on unbind. The constructor fills all four fields at once, and after unbind
 * the binding no longer holds the dialog.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PasswordInputView;

/**
 * Binds the four views of TradePwDialog by id; BaseDialog binds the dialog once its content is
 * attached.
 */
public class TradePwDialog_ViewBinding implements Unbinder {
    private TradePwDialog target;

    @UiThread
    public TradePwDialog_ViewBinding(TradePwDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or has another view type, naming the
        // field in the message, so a layout missing one view fails at bind time.
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        target.tv_input_warming = Utils.findRequiredViewAsType(source, R.id.tv_input_warming, "field 'tv_input_warming'", TextView.class);
        target.pwInputView = Utils.findRequiredViewAsType(source, R.id.pw_input_view, "field 'pwInputView'", PasswordInputView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradePwDialog target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvComplete = null;
        target.tv_input_warming = null;
        target.pwInputView = null;
        target.ivClose = null;
    }
}
