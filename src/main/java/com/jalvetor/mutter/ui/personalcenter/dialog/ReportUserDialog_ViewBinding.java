/*
 * Assigns reportView from the source view, and unbind clears target and the field, throwing if it
 * is called a second time.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ReportUserDialog_ViewBinding implements Unbinder {
    private ReportUserDialog target;

    @UiThread
    public ReportUserDialog_ViewBinding(ReportUserDialog target, View source) {
        this.target = target;

        // No type cast is made, so any view type with that ID is accepted; a missing report_user
        // ID makes ButterKnife throw an IllegalStateException.
        target.reportView = Utils.findRequiredView(source, R.id.report_user, "field 'reportView'");
    }

    @Override
   @CallSuper
    public void unbind() {
        ReportUserDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.reportView = null;
    }
}
