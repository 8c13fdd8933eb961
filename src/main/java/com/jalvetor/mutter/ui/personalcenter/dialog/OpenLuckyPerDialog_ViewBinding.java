/*
 * Looks up the lucky_commit ImageView, so a layout without it fails with ButterKnife's
 * required-view error first, then throws a NullPointerException via throw null; target is never
 * assigned and no field is filled.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class OpenLuckyPerDialog_ViewBinding implements Unbinder {
    private OpenLuckyPerDialog target;

    @UiThread
    public OpenLuckyPerDialog_ViewBinding(OpenLuckyPerDialog target, View source) {
        ImageView luckyCommit = Utils.findRequiredViewAsType(source, R.id.lucky_commit, "field 'luckyCommit'", ImageView.class);
        // Binding this dialog is not supported
        throw null;
    }

    @Override
   @CallSuper
    public void unbind() {
        // Either branch throws, so unbind never returns normally.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        throw null;
    }
}
