/*
 * Finds the nine id'd views of the mine_main_signature02 layout and passes them to
 * MineMainSignature02Binding. Nothing is bound afterwards: setVariable accepts no variable, and
 * executeBindings only clears the dirty flags. The constructor still runs invalidateAll, so one
 * empty pass is scheduled and hasPendingBindings reports true until it runs.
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
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds the mine_main_signature02 layout: finds its views by id for MineMainSignature02Binding.
 */
public class MineMainSignature02BindingImpl extends MineMainSignature02Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each id to its slot. For example, svga_image goes to slot 9, which the constructor
        // casts to SVGAImageView.
        sViewsWithIds.put(R.id.cl_base01, 1);
        sViewsWithIds.put(R.id.cl_base02, 2);
        sViewsWithIds.put(R.id.commit, 3);
        sViewsWithIds.put(R.id.day, 4);
        sViewsWithIds.put(R.id.day2, 5);
        sViewsWithIds.put(R.id.goods_image, 6);
        sViewsWithIds.put(R.id.num, 7);
        sViewsWithIds.put(R.id.sign_image, 8);
        sViewsWithIds.put(R.id.svga_image, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MineMainSignature02BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root LinearLayout and 1 to 9 hold the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MineMainSignature02BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[8]
            , (SVGAImageView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings matched the root by, leaving the tag free.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x1 and schedules the empty pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the initial-binding bit exists, since there are no variables.
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id returns false because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this pass does, and it makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
        // the layout binds no expressions: the screens set the views themselves
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
