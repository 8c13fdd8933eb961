/*
 * Binds a layout whose only referenced view is its root, and keeps a team list dialog variable
 * that no view uses. Construction marks a full rebind pending, and executeBindings only clears the
 * flag.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.room.dialog.TeamListDialog;

public class BlockRoomFishingBindingImpl extends BlockRoomFishingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No views are looked up by id, so mapBindings returns a one-slot array that holds just
        // the root.
        sViewsWithIds = null;
    }

    private long mDirtyFlags ;

    public BlockRoomFishingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private BlockRoomFishingBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        super(bindingComponent, root, 0,  (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1;
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        // Variable id 4 stores the dialog; any other id returns false.
        case 4 :
            setTeamListDialog((TeamListDialog) variable);
            break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    /**
     * Only stores the reference; it changes no flag and requests no rebind.
     */
    public void setTeamListDialog(@Nullable TeamListDialog teamListDialog) {
        this.teamListDialog = teamListDialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so only the pending flag is reset, which makes hasPendingBindings
        // return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
