/*
 * Binds idName, confirm and decomposeNum from the given root into the dialog's fields and clears
 * them again on unbind. The binding keeps the dialog only until then.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

/**
 * Binds the three views of DecomposeSuccessPurDialog by id; BaseDialog binds the dialog once its
 * content is attached.
 */
public class DecomposeSuccessPurDialog_ViewBinding implements Unbinder {
    private DecomposeSuccessPurDialog target;

    @UiThread
    public DecomposeSuccessPurDialog_ViewBinding(DecomposeSuccessPurDialog target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or is not a TextView, so a changed layout fails
        // when the dialog binds rather than on first use.
        target.idName = Utils.findRequiredViewAsType(source, R.id.idName, "field 'idName'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.decomposeNum = Utils.findRequiredViewAsType(source, R.id.decomposeNum, "field 'decomposeNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DecomposeSuccessPurDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a later unbind throws instead of clearing twice.
        this.target = null;

        target.idName = null;
        target.confirm = null;
        target.decomposeNum = null;
    }
}
