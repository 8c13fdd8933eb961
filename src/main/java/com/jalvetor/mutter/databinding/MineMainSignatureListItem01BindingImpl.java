/*
 * Binds one signature list row by mapping the inflated views onto the base class fields and
 * keeping dirty bits for the listener and the item. On a full rebind it attaches one click handler
 * to the content layout. A click comes back into onClick, which reads the current listener and
 * item and passes both to the listener. Setters only record a bit and request a rebind, and
 * executeBindings consumes the bits later on the binding's own schedule.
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
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean;

public class MineMainSignatureListItem01BindingImpl extends MineMainSignatureListItem01Binding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array. Slots 0 and 1 have no id entry here; the
        // constructor reads them as the root and content layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_023d, 2);
        sViewsWithIds.put(R.id.tv_valuation_input, 3);
        sViewsWithIds.put(R.id.iv_dot, 4);
        sViewsWithIds.put(R.id.view_021b, 5);
        sViewsWithIds.put(R.id.view_09e1, 6);
        sViewsWithIds.put(R.id.container, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer ViewBindingAdapterBindViewOnClick;
    // runtime flags
    private long databinding;

    public MineMainSignatureListItem01BindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 8 is the size of the bindings array, holding slots 0 to 7.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }
    private MineMainSignatureListItem01BindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order differs from field order: contentView takes slot 7 (id container), titleView
        // slot 5, subtitleView slot 2, iconView slot 4, containerLayout slot 6 and countView slot
        // 3.
        super(component, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // -1 sets every bit until invalidateAll below replaces it with 0x4.
        this.databinding = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The layout's binding tag is not needed once the slots are filled, so it is cleared on
        // both layouts.
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // listeners
        ViewBindingAdapterBindViewOnClick = new com.jalvetor.mutter.click.ViewClickListener(this, 1);
        // Schedules the first executeBindings, and that pass attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks the listener, 0x2 the item and 0x4 a full invalidation. This
                // overwrites instead of ORing, leaving only the bit that makes executeBindings
                // attach the click listener.
                databinding = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial 0x4, means a rebind is still due.
            if (databinding != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 9 and 8 are the same ones the setters report through notifyPropertyChanged. Any
        // other id returns false, telling the caller this layout has no such variable. A value of
        // the wrong type fails the cast with ClassCastException.
        if (9 == variableId) {
            setItemListener((ItemClickListener) variable);
        }
        else if (8 == variableId) {
            setItem((com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean.Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemListener(@Nullable ItemClickListener itemListener) {
        this.itemListener = itemListener;
        synchronized(this) {
            // The bit only schedules a pass and executeBindings writes nothing for it. onClick
            // reads the new listener when the next click happens.
            databinding |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setItem(@Nullable SignatureItemBean.Item item) {
        this.item = item;
        synchronized(this) {
            // No view shows the item here. onClick passes whatever item is set at click time, null
            // included.
            databinding |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero local fields, so no observable is watched and field
        // changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long databinding = 0;
        // Copies and clears the bits together under the lock. A setter that runs during the pass
        // then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            databinding = this.databinding;
            this.databinding = 0;
        }
        // Only a full invalidation attaches the listener. For example, after setItem alone the
        // bits are 0x2, nothing is rebound, and the listener from the first pass stays in place.
        if ((databinding & 0x4L) != 0) {
            ai.zile.app.base.binding.ViewBindingAdapters.setClickListener(this.contentLayout , ViewBindingAdapterBindViewOnClick);
        }
    }

    // forwards a click on the item to the listener together with the bound item
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        ItemClickListener itemListener = this.itemListener;
        boolean itemJavaLangObjectNull = false;
        SignatureItemBean.Item item = this.item;

        // With a null listener the click is dropped. The item is not checked and may reach the
        // listener as null.
        itemJavaLangObjectNull = (itemListener) != (null);
        if (itemJavaLangObjectNull) {
            itemListener.onItemClick(callbackArg_0, item);
        }
    }
}
