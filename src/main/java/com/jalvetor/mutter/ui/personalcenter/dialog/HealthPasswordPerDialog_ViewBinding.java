/*
 * Looks up the code1 EditText in the source view, so a layout without it fails with ButterKnife's
 * required-view error first, then throws a NullPointerException via throw null; target is never
 * assigned and no dialog field is filled.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class HealthPasswordPerDialog_ViewBinding implements Unbinder {
    private HealthPasswordPerDialog target;

    @UiThread
    public HealthPasswordPerDialog_ViewBinding(HealthPasswordPerDialog target, View source) {
        EditText code1 = Utils.findRequiredViewAsType(source, R.id.code1, "field 'code1'", EditText.class);
        // Binding this dialog is not supported
        throw null;
    }

    @Override
   @CallSuper
    public void unbind() {
        // Both branches end in an exception, so unbind never returns normally.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        throw null;
    }
}
