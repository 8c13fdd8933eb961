/*
 * Finds the image and text views of a gift layout and stores a team list dialog, yet writes
 * nothing into the views. Construction marks a full rebind pending, and executeBindings only
 * clears the flags.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.dialog.TeamListDialog;

public class BlockRoomGiftBindingImpl extends BlockRoomGiftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the image takes slot 1 and the text view slot 2 of a three-slot
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.text_view, 2);
    }

    private long mDirtyFlags ;

    public BlockRoomGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BlockRoomGiftBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        super(bindingComponent, root, 0,  (ConstraintLayout) bindings[0],  (ImageView) bindings[1],  (TextView) bindings[2]);
        // -1 marks all bits; invalidateAll then narrows them to the full-rebind bit 0x2.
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
        // Only id 4 is recognised; any other id leaves the binding unchanged and returns false.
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
     * Stores the dialog without setting a dirty bit or requesting a rebind.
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
        // With no bound expressions, a pass only clears the pending flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
