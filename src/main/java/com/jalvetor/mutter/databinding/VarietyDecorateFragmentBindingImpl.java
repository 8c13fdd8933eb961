/*
 * Resolves the decorate fragment's RelativeLayout root and its RecyclerView, and accepts a
 * VarietyDecorateFragment variable without binding anything to the views. The constructor maps two
 * views and invalidates once, and executeBindings merely clears the dirty flags. setFragment
 * stores the fragment without marking the binding dirty.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import com.jalvetor.mutter.R;

public class VarietyDecorateFragmentBindingImpl extends VarietyDecorateFragmentBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is found by id into slot 1 and passed to the base class. Slot 0 is the
        // root.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout4;

    public VarietyDecorateFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VarietyDecorateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root must be a RelativeLayout in the layout, or this cast fails at construction.
        this.rootLayout4 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout4.setTag(null);
        setRootTag(root);
        // Schedules the single pass that clears the initial flags, after which hasPendingBindings
        // becomes false.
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
        // Variable id 5 is the only one accepted here, unlike the dialog bindings, which use 4.
        // Other ids return false.
        if (5 == variableId) {
            setFragment((com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.VarietyDecorateFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@androidx.annotation.Nullable com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.VarietyDecorateFragment Fragment) {
        // A plain field write: there is no dirty flag, property notification or rebind request.
        this.fragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, the pass consists only of resetting mDirtyFlags under
        // the lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
