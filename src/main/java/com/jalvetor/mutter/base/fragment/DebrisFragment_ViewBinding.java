/*
 * ButterKnife binding for DebrisFragment: the constructor finds root_view in the given view and
 * stores it in mRootView, and unbind clears that field again.
 */
package com.jalvetor.mutter.base.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class DebrisFragment_ViewBinding implements Unbinder {
    private DebrisFragment target;

    @UiThread
    public DebrisFragment_ViewBinding(DebrisFragment t, View view) {
        this.target = t;
        // Throws if root_view is missing or is not a ConstraintLayout.
        t.mRootView = Utils.findRequiredViewAsType(view, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DebrisFragment t = this.target;
        if (t != null) {
            // Dropping the target makes a second unbind throw, which BaseFragment catches.
            this.target = null;
            t.mRootView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
