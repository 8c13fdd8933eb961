/*
 * Fills the three HealthPwModifyDialog view fields from a source view, and unbind clears them
 * again. Each ID must exist with the declared type, or ButterKnife throws an IllegalStateException
 * naming the field.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PasswordInputView;

public class HealthPwModifyDialog_ViewBinding implements Unbinder {
    private HealthPwModifyDialog target;

    @UiThread
    public HealthPwModifyDialog_ViewBinding(HealthPwModifyDialog target, View source) {
        this.target = target;

        target.tvPwStep = Utils.findRequiredViewAsType(source, R.id.tv_pw_step, "field 'tvPwStep'", TextView.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        target.pwInputView = Utils.findRequiredViewAsType(source, R.id.pw_input_view, "field 'pwInputView'", PasswordInputView.class);
    }

    @Override
   @CallSuper
    public void unbind() {
        HealthPwModifyDialog target = this.target;
        // A second unbind finds target null and throws; target is cleared before the fields so the
        // binding holds no reference to the dialog.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPwStep = null;
        target.tvComplete = null;
        target.pwInputView = null;
    }
}
