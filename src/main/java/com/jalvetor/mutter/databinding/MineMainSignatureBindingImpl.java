/*
 * Looks up the three id'd text views of the mine_main_signature layout and passes them to
 * MineMainSignatureBinding. Nothing is ever bound: setVariable rejects every id and
 * executeBindings only clears the flags. After invalidateAll in the constructor, one empty pass is
 * pending until the framework runs it.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;

/**
 * Binds the mine_main_signature layout: finds its views by id for MineMainSignatureBinding.
 */
public class MineMainSignatureBindingImpl extends MineMainSignatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // commit goes to slot 1, day to 2 and tip to 3, matching the casts in the constructor.
        sViewsWithIds.put(R.id.commit, 1);
        sViewsWithIds.put(R.id.day, 2);
        sViewsWithIds.put(R.id.tip, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MineMainSignatureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MineMainSignatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag on the root layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the single pass, which does nothing but reset the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // There are no variable bits, so 0x1 is the whole mask.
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
        // There are no variables in this layout, so nothing is ever stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
        // the layout binds no expressions: the screens set the views themselves
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
