/*
 * Connects the team list dialog layout to a TeamListDialog, so that tapping the tagged image view
 * dismisses the dialog. The constructor resolves five views, creates a single ViewClickListener
 * and invalidates everything. executeBindings hands that listener to imageView only on the full
 * pass. setDialog stores the dialog in the inherited dialog field, which onClick reads on each
 * tap.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.view.View;

import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.R;

public class TeamListDialogBindingImpl extends TeamListDialogBinding implements ViewClickListener.ClickCallback {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 holds the view found by this id, and the constructor passes it to the base class
        // as rootLayout. The base imageView field comes from tagged slot 1.
        sViewsWithIds.put(R.id.imageView, 2);
        // This id comes from com.jalvetor.mutter.R rather than a literal. It still lands in slot 3, the title
        // view.
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // 0x1: dialog set, 0x2: everything invalidated
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    // listeners
    @androidx.annotation.Nullable
    private final ViewClickConsumer clickListener1;

    public TeamListDialogBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Five slots: 0 is the root, 1 is the tagged image view, and 2 to 4 are the ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TeamListDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Only slot 1 and the root carry binding tags, so only they need their tags cleared.
        this.imageView.setTag(null);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // listeners
        clickListener1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The plain assignment to 0x2 makes the next pass bind the click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the only variable this layout takes. Anything else returns false without
        // touching the dialog.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.room.dialog.TeamListDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@androidx.annotation.Nullable com.jalvetor.mutter.ui.room.dialog.TeamListDialog Dialog) {
        this.dialog = Dialog;
        synchronized(this) {
            // 0x1 keeps hasPendingBindings true until the next pass. That pass skips the listener,
            // since onClick reads the dialog at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x2 leads to binding. A pass caused only by setDialog just clears the flags.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.imageView, clickListener1);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        com.jalvetor.mutter.ui.room.dialog.TeamListDialog dialog = this.dialog;
        // A tap before setDialog, or after it was given null, does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
