/*
 * Maps the two views of an animation layout and stores the team list dialog variable, but binds
 * nothing to the views. The constructor and invalidateAll mark a full rebind pending.
 * executeBindings only clears the flags, so hasPendingBindings turns false after the first pass.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.dialog.TeamListDialog;
import com.opensource.svgaplayer.SVGAImageView;

public class BlockOmiaiAnimationBindingImpl extends BlockOmiaiAnimationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the animation view takes slot 1 of the two-slot array.
        sViewsWithIds.put(R.id.animation_view, 1);
    }

    private long mDirtyFlags;

    public BlockOmiaiAnimationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BlockOmiaiAnimationBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        super(bindingComponent, root, 0,  (ConstraintLayout) bindings[0],  (SVGAImageView) bindings[1]);
        // -1 marks everything dirty until invalidateAll sets the single full-rebind bit.
        this.mDirtyFlags = -1;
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
        // Only id 4 is accepted; any other id returns false, so the caller knows nothing was
        // stored.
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
     * Stores the dialog without marking a flag or requesting a rebind.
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
        // No view depends on the variable, so a pass only resets the pending flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
