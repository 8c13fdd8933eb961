/*
 * Connects a dialog layout with three text options to a ScreenSexualDialog, so that tapping an
 * option calls updateType with 0, 1 or 2. The constructor resolves the views, builds one
 * ViewClickListener per option and marks everything dirty. executeBindings then hands those
 * listeners to the option views on that full pass. setDialog only swaps the dialog reference,
 * which onClick reads at each click, so the listeners never need rebinding when the dialog
 * changes.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.view.View;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;

/**
 * Binds three text choices in this layout to the ScreenSexualDialog held in mDialog. Each click
 * comes back to onClick with its listener id.
 */
public class ScreenSexualDialogBindingImpl extends ScreenSexualDialogBinding implements ViewClickListener.ClickCallback {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with this id has no binding tag, so mapBindings finds it by id and stores it at
        // index 4. The constructor passes it to the base class as a ConstraintLayout.
        sViewsWithIds.put(R.id.imageView, 4);
    }
    // 0x1: dialog set, 0x2: everything invalidated
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout1;
    // listeners
    @androidx.annotation.Nullable
    private final ViewClickConsumer clickListener2;
    @androidx.annotation.Nullable
    private final ViewClickConsumer clickListener3;
    @androidx.annotation.Nullable
    private final ViewClickConsumer clickListener1;

    public ScreenSexualDialogBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array has five slots: 0 for the root, 1 to 3 for the three tagged TextViews, and 4
        // for the id listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScreenSexualDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags only served mapBindings to locate these views, so they are cleared once the
        // views are resolved. setRootTag then ties this binding to the root.
        this.rootLayout1.setTag(null);
        this.option1.setTag(null);
        this.option2.setTag(null);
        this.option3.setTag(null);
        setRootTag(root);
        // listeners
        clickListener2 = new ViewClickListener(this, 2);
        clickListener3 = new ViewClickListener(this, 3);
        clickListener1 = new ViewClickListener(this, 1);
        // Replaces the initial all-bits value with 0x2 and schedules the first executeBindings,
        // which is the pass that binds the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 is dropped. That is harmless
                // because only 0x2 makes executeBindings do work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x1 left by setDialog, even though executeBindings
            // does nothing for that bit alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled. Any other id returns false and changes nothing, so
        // callers can tell the variable was not applied.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.home.dialog.ScreenSexualDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@androidx.annotation.Nullable com.jalvetor.mutter.ui.home.dialog.ScreenSexualDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // Sets only 0x1, so the next pass does not rebind listeners. None is needed, because
            // onClick looks up mDialog on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares zero observed fields to the base class, so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock. A setDialog or invalidateAll that
            // arrives during binding then sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // This runs only after invalidateAll. A pass started by setDialog alone, with flags 0x1,
        // binds nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.option1, clickListener1);
            ViewBindingAdapters.bindViewOnClick(this.option2, clickListener2);
            ViewBindingAdapters.bindViewOnClick(this.option3, clickListener3);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        com.jalvetor.mutter.ui.home.dialog.ScreenSexualDialog dialog = mDialog;
        // Example: tapping option2 fires clickListener2 with sourceId 2, so updateType(1) runs. A
        // null dialog or an unknown id makes the tap do nothing.
        switch (sourceId) {
            case 1:
                if (dialog != null) {
                    dialog.updateType(0);
                }
                break;
            case 2:
                if (dialog != null) {
                    dialog.updateType(1);
                }
                break;
            case 3:
                if (dialog != null) {
                    dialog.updateType(2);
                }
                break;
        }
    }
}
