/*
 * Resolves the team type dialog's views and accepts a TeamTypeDialog variable, but binds no
 * expressions or listeners. The constructor fills a three-slot view array and invalidates once,
 * and executeBindings only clears the dirty flags. setDialog just stores the dialog, so changing
 * it neither marks the binding dirty nor schedules a rebind.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import com.jalvetor.mutter.R;

public class TeamTypeDialogBindingImpl extends TeamTypeDialogBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Neither view is tagged, so both are found by id. The imageView id fills slot 1, which
        // the base class receives as rootLayout, and recyclerView fills slot 2, received as
        // listView.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces that with 0x2, and the
     * first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout3;

    public TeamTypeDialogBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Three slots: slot 0 for the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TeamTypeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.rootLayout3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        // Needed even with nothing to bind, because it schedules the one pass that clears
        // mDirtyFlags. After that pass, hasPendingBindings reports false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true only for id 4. The cast throws a ClassCastException if the value is not a
        // TeamTypeDialog.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.room.dialog.TeamTypeDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@androidx.annotation.Nullable com.jalvetor.mutter.ui.room.dialog.TeamTypeDialog Dialog) {
        // No dirty bit, notifyPropertyChanged or requestRebind follows. Observers of the variable
        // are not told, and hasPendingBindings stays as it was.
        this.dialog = Dialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on any variable, so the whole pass is resetting the flags under the same
        // lock invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
