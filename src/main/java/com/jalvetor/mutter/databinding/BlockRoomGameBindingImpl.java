/*
 * Maps nine views of a room game layout and passes them to the parent's constructor, but binds no
 * variables and updates no views. The constructor and invalidateAll mark one pending bit, and
 * executeBindings clears it. setVariable accepts any id without storing anything.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;

public class BlockRoomGameBindingImpl extends BlockRoomGameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so these ids fill slots 1 to 8 of the nine-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_0358, 1);
        sViewsWithIds.put(R.id.view_0049, 2);
        sViewsWithIds.put(R.id.view_01d6, 3);
        sViewsWithIds.put(R.id.view_01d7, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.view_0045, 6);
        sViewsWithIds.put(R.id.view_0047, 7);
        sViewsWithIds.put(R.id.view_0048, 8);
    }

    private long mDirtyFlags ;

    public BlockRoomGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BlockRoomGameBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Slots are passed in the order 0, 6, 7, 8, 2, 3, 4, 1, 5. This follows the order of the
        // parent constructor's view parameters, not the order in which the ids were listed.
        super(bindingComponent, root, 0,  (ConstraintLayout) bindings[0],  (ConstraintLayout) bindings[6],  (ConstraintLayout) bindings[7],  (ConstraintLayout) bindings[8],  (ConstraintLayout) bindings[2],  (ImageView) bindings[3],  (TextView) bindings[4],  (FrameLayout) bindings[1],  (RecyclerView) bindings[5]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because there are no variables to track.
            mDirtyFlags = 1;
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
        // Returns true for every id, so callers see any variable as accepted even though none is
        // kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
