/*
 * Fills the four HealthPwSetDialog view fields, tvWarning included, from a source view. Each ID
 * must exist with the declared type, or ButterKnife throws an IllegalStateException naming the
 * field.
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

public class HealthPwSetDialog_ViewBinding implements Unbinder {
    private HealthPwSetDialog target;

    @UiThread
    public HealthPwSetDialog_ViewBinding(HealthPwSetDialog target, View source) {
        this.target = target;

        target.tvPwStep = Utils.findRequiredViewAsType(source, R.id.tv_pw_step, "field 'tvPwStep'", TextView.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
        target.pwInputView = Utils.findRequiredViewAsType(source, R.id.pw_input_view, "field 'pwInputView'", PasswordInputView.class);
    }

    @Override
   @CallSuper
    public void unbind() {
        HealthPwSetDialog target = this.target;
        // Calling unbind twice throws. After the first call target is null and every bound field
        // of the dialog is null, which is why the dialog's delayed keyboard callback checks
        // pwInputView for null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPwStep = null;
        target.tvComplete = null;
        target.tvWarning = null;
        target.pwInputView = null;
    }
}
