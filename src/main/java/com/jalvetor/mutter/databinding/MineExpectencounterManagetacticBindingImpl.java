/*
 * Turns the inflated mine_expectencounter_managetactic view tree into a binding and routes clicks
 * on the add view to ManageTacticActivity.onAddClick. The constructor maps views by id, stores the
 * binding on the root and marks the initial pass dirty. executeBindings then attaches a single
 * ViewClickListener to addTactic on that pass. Setting the click listener only flags a rebind,
 * because onClick reads mClickListener at click time, so a listener set or replaced later is still
 * used without reattaching anything. The dirty flags are guarded by synchronizing on this.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.ManageTacticActivity;

/**
 * Binds the mine_expectencounter_managetactic layout: finds its views by id for MineExpectencounterManagetacticBinding and hands their clicks to the handlers its users set.
 */
public class MineExpectencounterManagetacticBindingImpl extends MineExpectencounterManagetacticBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the index that mapBindings fills for that id. Index 0 is the root, so the
        // values start at 1 and match the casts in the private constructor.
        sViewsWithIds.put(R.id.add_tactic, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.tip, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;

    public MineExpectencounterManagetacticBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 4 covers the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MineExpectencounterManagetacticBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then records this binding on the root so
        // a later bind call can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // onClick receives the source id 1 and ignores it, since this layout has a single click
        // target.
        mCallback1 = new ViewClickListener(this, 1);
        // Must run after mCallback1 is assigned, because it schedules the first executeBindings,
        // which reads that field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones starting value with just the initial-pass bit 0x2, so the next
            // executeBindings attaches the click handler.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, so code that sets variables by id cannot reach
        // setClickListener.
        return false;
    }

    public void setClickListener(@Nullable ManageTacticActivity clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // Bit 0x1 marks the listener as changed. executeBindings acts only on 0x2, so this
            // change alone reattaches nothing.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so bits set while this pass runs are
            // kept for the next pass. Example: after construction and a setClickListener call the
            // flags read 0x3; bit 0x2 is set, so the handler is attached.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.addTactic, mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Reads the field once so the null check and the call use the same listener. If none is
        // set, the click is dropped.
        ManageTacticActivity clickListener = mClickListener;
        if (clickListener != null) {
            clickListener.onAddClick();
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
