/*
 * Binds a signature list row by placing mapped views into the base class fields and tracking dirty
 * bits for the listener and item. A full rebind sets one click handler on the content layout, and
 * each click returns to onClick, which hands the current item to the current listener. setListener
 * and setItem just flag a bit and request a rebind, leaving the actual pass to executeBindings.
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

public class MineMainSignatureListItem02BindingImpl extends MineMainSignatureListItem02Binding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 7 are found by these ids. Slots 0 and 1 are not listed and hold the root and
        // content layouts.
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

    public MineMainSignatureListItem02BindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings fills an array of 8 slots, indexes 0 to 7.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }
    private MineMainSignatureListItem02BindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // placeholderView gets slot 7 (id container), titleText slot 5, subtitleText slot 2,
        // iconImage slot 4, contentContainer slot 6 and countText slot 3.
        super(component, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // All bits are set at first, and invalidateAll then narrows them to 0x4.
        this.databinding = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // As with the root, the binding tag is cleared once the view sits in its slot.
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // listeners
        ViewBindingAdapterBindViewOnClick = new com.jalvetor.mutter.click.ViewClickListener(this, 1);
        // Requests the first pass so the click listener gets attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit, while 0x1 and 0x2 belong to the listener and
                // the item. Assigning drops any earlier bits, since only 0x4 leads to work in
                // executeBindings.
                databinding = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means at least one change still waits for executeBindings.
            if (databinding != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 selects the listener and 8 the item, matching the ids passed to notifyPropertyChanged
        // below. Unknown ids return false, and a mismatched type throws ClassCastException at the
        // cast.
        if (9 == variableId) {
            setListener((ItemClickListener) variable);
        }
        else if (8 == variableId) {
            setItem((com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean.Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable ItemClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            // Marks the change without writing any view. The new listener takes effect through
            // onClick at the next click.
            databinding |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setItem(@Nullable SignatureItemBean.Item item) {
        this.item = item;
        synchronized(this) {
            // The item is shown by no view in this binding; it is only handed to the listener on a
            // click.
            databinding |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long databinding = 0;
        // The bits are read and reset as one step under the lock, so a setter during the pass
        // lands in the next one.
        synchronized(this) {
            databinding = this.databinding;
            this.databinding = 0;
        }
        // The click listener is set only when 0x4 is present. A pass caused by setListener alone
        // carries 0x1 and changes nothing.
        if ((databinding & 0x4L) != 0) {
            ai.zile.app.base.binding.ViewBindingAdapters.setClickListener(this.contentLayout , ViewBindingAdapterBindViewOnClick);
        }
    }

    // forwards a click on the item to the listener together with the bound item
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        ItemClickListener listener = this.listener;
        boolean itemJavaLangObjectNull = false;
        SignatureItemBean.Item item = this.item;

        // If no listener is bound the click is ignored. A null item is still forwarded as is.
        itemJavaLangObjectNull = (listener) != (null);
        if (itemJavaLangObjectNull) {
            listener.onItemClick(callbackArg_0, item);
        }
    }
}
