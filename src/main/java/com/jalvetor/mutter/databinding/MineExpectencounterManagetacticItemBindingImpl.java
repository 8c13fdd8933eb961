/*
 * Binds one tactic row: it maps the row's views by id, attaches one shared ViewClickListener to
 * both del and edt, and forwards either click to an ItemClickListener along with the row's
 * DataInfo. Variables arrive either through setInfo and setListener or by numeric id through
 * setVariable. Both info and listener are read at click time, so a click reports whatever was last
 * set. The click handlers are attached only on the initial pass. Dirty flags are guarded by
 * synchronizing on this.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo;
import com.jalvetor.mutter.view.swtich.RMPerSwitch;

/**
 * Binds the mine_expectencounter_managetactic_item layout: finds its views by id for MineExpectencounterManagetacticItemBinding and hands their clicks to the handlers its users set.
 */
public class MineExpectencounterManagetacticItemBindingImpl extends MineExpectencounterManagetacticItemBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.del, 1);
        sViewsWithIds.put(R.id.edt, 2);
        sViewsWithIds.put(R.id.tactic_ms_title, 3);
        sViewsWithIds.put(R.id.tactic_ms_title2, 4);
        sViewsWithIds.put(R.id.tactic_ms_type, 5);
        // The six ids fill indexes 1 to 6. Index 0 is the root LinearLayout, which gives the array
        // size of 7 used below.
        sViewsWithIds.put(R.id.tactic_switch, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private ItemClickListener mListener;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;

    public MineExpectencounterManagetacticItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MineExpectencounterManagetacticItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (RMPerSwitch) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // One callback serves both del and edt, so source id 1 cannot tell them apart; only the
        // clicked View differs.
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x2, the initial pass, so the pending pass attaches the click
            // handlers.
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
        boolean variableSet = true;
        // Example: setVariable(8, info) calls setInfo and returns true, and setVariable(9, l)
        // calls setListener. Any other id returns false and stores nothing. A value of the wrong
        // type for 8 or 9 fails the cast with a ClassCastException.
        if (8 == variableId) {
            setInfo((DataInfo) variable);
        } else if (9 == variableId) {
            setListener((ItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener listener) {
        // Stores the listener without setting a dirty bit or requesting a rebind, since onClick
        // reads mListener directly.
        this.mListener = listener;
    }

    public void setInfo(@Nullable DataInfo info) {
        this.mInfo = info;
        synchronized(this) {
            // Bit 0x1 records the info change. executeBindings checks only 0x2, so a new DataInfo
            // updates no view and changes only what later clicks send.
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
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on the initial pass or after invalidateAll. Later setInfo calls leave the
            // handlers as they are.
            ViewBindingAdapters.bindViewOnClick(this.del, mCallback1);
            ViewBindingAdapters.bindViewOnClick(this.edt, mCallback1);
        }
    }

    // del and edt both hand the row's tactic to the listener, which tells them apart by id
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The local copy keeps the null check and the call on the same listener, and the click is
        // dropped if none is set. mInfo is passed as stored, which is null if setInfo was never
        // called.
        ItemClickListener listener = mListener;
        if (listener != null) {
            listener.onItemClick(callbackArg_0, mInfo);
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
