/*
 * Binds one accompany rank row by mapping six views into slots and attaching one click listener to
 * the whole row on a full rebind. Each click is handed to the bound ItemClickListener along with
 * the bound DaemonRankBean. Setting the listener or the rank records a bit and requests a rebind
 * but writes no view, because onClick reads both fields when the click happens.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean;

public class MineProfileAccompanyAccompanyrankItemBindingImpl extends MineProfileAccompanyAccompanyrankItemBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 are found by id. Slot 0, the root, has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_079c, 1);
        sViewsWithIds.put(R.id.iv_dot, 2);
        sViewsWithIds.put(R.id.view_003c, 3);
        sViewsWithIds.put(R.id.count_text, 4);
        sViewsWithIds.put(R.id.view_0ef9, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer ViewBindingAdapterBindViewOnClick;
    // runtime flags
    private long databinding;

    public MineProfileAccompanyAccompanyrankItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 6 is the number of slots, 0 to 5.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }
    private MineProfileAccompanyAccompanyrankItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // rankBadge takes slot 3 (id view_003c), avatarImage slot 2 (id iv_dot), nameText slot 4
        // (id count_text), rankText slot 1 (id view_079c) and valueText slot 5 (id view_0ef9).
        super(component, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Starts with every bit set, and invalidateAll then narrows it to 0x4.
        this.databinding = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        ViewBindingAdapterBindViewOnClick = new com.jalvetor.mutter.click.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit. 0x1 and 0x2 belong to the listener and the
                // rank.
                databinding = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (databinding != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 and 8 match the ids the two setters report. Other ids return false, and a wrong type
        // throws ClassCastException.
        if (9 == variableId) {
            setListener((ItemClickListener) variable);
        }
        else if (8 == variableId) {
            setRank((com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable ItemClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            // This only flags a pass; the new listener is used from the next click on.
            databinding |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setRank(@Nullable DaemonRankBean rank) {
        this.rank = rank;
        synchronized(this) {
            // No view displays the rank here. It is only passed to the listener when the row is
            // clicked.
            databinding |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long databinding = 0;
        synchronized(this) {
            // Reading and clearing the bits under one lock means a setter called during the pass
            // sets a bit for the following pass.
            databinding = this.databinding;
            this.databinding = 0;
        }
        // The listener goes on rootLayout, so it covers the whole row. It is attached only on full
        // invalidation, not after setRank alone, whose bits are 0x2.
        if ((databinding & 0x4L) != 0) {
            ai.zile.app.base.binding.ViewBindingAdapters.setClickListener(this.rootLayout , ViewBindingAdapterBindViewOnClick);
        }
    }

    // forwards a click on the row to the listener together with the bound rank entry
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        ItemClickListener listener = this.listener;
        boolean itemJavaLangObjectNull = false;
        DaemonRankBean rank = this.rank;

        // A null listener drops the click. The rank is not checked and may be passed as null.
        itemJavaLangObjectNull = (listener) != (null);
        if (itemJavaLangObjectNull) {
            listener.onItemClick(callbackArg_0, rank);
        }
    }
}
