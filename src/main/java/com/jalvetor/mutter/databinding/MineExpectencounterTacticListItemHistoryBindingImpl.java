/*
 * Makes the whole list row one click target and forwards each tap, together with the row's item,
 * to a listener. The constructor finds the root layout, wraps this object in a ViewClickListener
 * and calls invalidateAll. The first executeBindings then attaches that listener to the root.
 * setVariable stores the item and listener without asking for a rebind, because onClick reads both
 * fields only when a tap arrives.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import ai.zile.app.base.adapter.ItemClickListener;

/**
 * Binds the mine_expectencounter_tactic_list_item_history layout: finds its views by id for MineExpectencounterTacticListItemHistoryBinding and hands their clicks to the handlers its users set.
 */
public class MineExpectencounterTacticListItemHistoryBindingImpl extends MineExpectencounterTacticListItemHistoryBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Left empty because the layout has no views with ids, so mapBindings fills only slot 0
        // with the root.
        sViewsWithIds = new SparseIntArray();
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;
    // variables
    @Nullable
    private Object mItem;
    @Nullable
    private ItemClickListener mListener;

    public MineExpectencounterTacticListItemHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private MineExpectencounterTacticListItemHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The 1 is handed back as sourceId in onClick. This row has a single click source, so
        // onClick ignores the value.
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones start value with the initial-binding bit, the only bit
            // executeBindings tests.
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
        boolean variableSet = true;
        // Neither branch touches mDirtyFlags, so a new item or listener takes effect on the next
        // tap. Any id other than 8 or 9 returns false, which tells the caller the variable was not
        // stored.
        if (8 == variableId) {
            this.mItem = variable;
        } else if (9 == variableId) {
            this.mListener = (ItemClickListener) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a flag set by another thread mid-binding
            // pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only on the first pass or after invalidateAll; other passes leave the click
            // wiring alone.
            ViewBindingAdapters.bindViewOnClick(this.mboundView0, mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read once into a local so the null check and the call see the same listener. With no
        // listener the tap is dropped, and a null item is passed through as is.
        ItemClickListener listener = this.mListener;
        if (listener != null) {
            listener.onItemClick(callbackArg_0, mItem);
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
