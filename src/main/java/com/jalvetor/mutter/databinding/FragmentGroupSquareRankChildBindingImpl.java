/*
 * Fills FragmentGroupSquareRankChildBinding with the views under a FrameLayout root: a refresh
 * layout, a list and a placeholder. It carries a fragment variable that no view expression reads.
 * executeBindings has nothing to bind, so each pass only clears mDirtyFlags. invalidateAll still
 * schedules one pass after construction, and hasPendingBindings stays true until that pass runs.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;

public class FragmentGroupSquareRankChildBindingImpl extends FragmentGroupSquareRankChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 1 to 3. Slot 0 is the root, which gives the array length 4 passed
        // to mapBindings.
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.placeholder, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public FragmentGroupSquareRankChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGroupSquareRankChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: placeholder is slot 3, refreshLayout is slot 1
        // and recyclerView is slot 2.
        super(bindingComponent, root, 0
            , (com.jalvetor.mutter.view.PagePlaceholderView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // The root is slot 0 and only has its tag cleared, since it takes no bindings.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 selects the fragment; any other id returns false without storing anything.
        if (5 == variableId) {
            setFragment((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.rank.GroupSquareRankChildFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the field, with no dirty flag, no notifyPropertyChanged and no rebind, since
     * nothing in this layout reads the fragment.
     */
    public void setFragment(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.rank.GroupSquareRankChildFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
