/*
 * Binds one row of the mine_expectencounter_tactic_list_item layout: it maps the avatar, three
 * text views and a tag view by id, and makes the whole row clickable so a click reports the row's
 * TacticMessageBean to an ItemClickListener. Variables arrive by numeric id through setVariable,
 * which writes the tacticMessage and listener fields of the base binding directly. onClick reads
 * both fields when the click happens, so neither change needs a rebind. The click handler is
 * attached once, on the initial pass, and dirty flags are guarded by synchronizing on this.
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
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import ai.zile.app.base.adapter.ItemClickListener;
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageBean;
import com.jalvetor.mutter.ui.room.view.TextDrawableView;
import com.jalvetor.mutter.view.AvatarView;

/**
 * Binds the mine_expectencounter_tactic_list_item layout: finds its views by id for MineExpectencounterTacticListItemBinding and hands their clicks to the handlers its users set.
 */
public class MineExpectencounterTacticListItemBindingImpl extends MineExpectencounterTacticListItemBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.gender_text, 3);
        sViewsWithIds.put(R.id.age_text, 4);
        // The five ids take indexes 1 to 5. Index 0 is the root LinearLayout, which gives the size
        // of 6 passed to mapBindings.
        sViewsWithIds.put(R.id.tactic_tag, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;

    public MineExpectencounterTacticListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MineExpectencounterTacticListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AvatarView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextDrawableView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // onClick ignores the source id 1, since the row has only one click target.
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit marks the initial pass; setting variables in this class sets no bits.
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
        // Example: setVariable(8, bean) stores the bean and returns true, and setVariable(9, l)
        // stores the listener; any other id returns false. Neither branch sets a dirty bit or
        // calls requestRebind, and a value of the wrong type fails the cast.
        if (8 == variableId) {
            this.tacticMessage = (TacticMessageBean) variable;
        } else if (9 == variableId) {
            this.listener = (ItemClickListener) variable;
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
            // Copies and clears the flags under the lock, so bits set during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Attaches to the root LinearLayout, so a tap anywhere in the row counts, not just a
            // tap on one child view.
            ViewBindingAdapters.bindViewOnClick(this.mboundView0, mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The local copy keeps the check and the call on the same listener, and clicks are dropped
        // if none is set. tacticMessage goes out as stored, which may be null.
        ItemClickListener listener = this.listener;
        if (listener != null) {
            listener.onItemClick(callbackArg_0, tacticMessage);
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
