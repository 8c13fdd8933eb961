/*
 * Binds one team-type row: the item's info text is written into infoView, and infoView gets a
 * ViewClickListener with id 1 that calls onClick. A click forwards the clicked view and the
 * current item to the ItemClickListener held in listener, if one is set. The item and listener
 * setters mark dirty bits and request a rebind, while the dialog is only stored.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean;
import com.jalvetor.mutter.ui.room.dialog.TeamTypeDialog;

public class ItemTeamTypeBindingImpl extends ItemTeamTypeBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only R.id.imageView is found by id, into slot 2. Slot 0 is the root and slot 1 is
        // infoView, both tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout2;
    /**
     * Created once in the constructor and attached to infoView on a full rebind.
     */
    @Nullable
    private final ViewClickConsumer listener4;

    // pending rebind bits; -1 forces the first full binding
    private long dirtyFlags = -1L;

    public ItemTeamTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Reads listener and item at click time. A null listener drops the click, while a null item is
     * passed through.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {

        TeamTypeItemBean teamTypeItemBean = this.item;
        ItemClickListener itemClickListener = this.listener;
        boolean androidViewViewNull = itemClickListener != null;
        if (androidViewViewNull) {

            itemClickListener.onItemClick(callbackArg_0, teamTypeItemBean);
        }
    }

    public void setDialog(@Nullable TeamTypeDialog dialog) {
        // Stores the value without a dirty bit, notification or rebind; the binding itself never
        // reads the dialog.
        this.dialog = dialog;
    }

    public void setItem(@Nullable TeamTypeItemBean Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setListener(@Nullable ItemClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemInfo = null;
        com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean item = this.item;

        // Mask 0xa is 0x8 | 0x2. After setItem the flags are 0x2, and 0x2 & 0xa is nonzero, so the
        // text is refreshed. After setListener alone the flags are 0x1, and 0x1 & 0xa is 0, so it
        // is not. With a null item, itemInfo stays null and the text is set to null.
        if ((dirtyFlags & 0xaL) != 0) {



                if (item != null) {
                    // read Item.info
                    itemInfo = item.getInfo();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.infoView, itemInfo);
        }
        // Only the initial -1 or invalidateAll sets 0x8, so the consumer is not reattached after a
        // setter.
        if ((dirtyFlags & 0x8L) != 0) {

            ViewBindingAdapters.bindViewOnClick(this.infoView, listener4);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x8. The text is still refreshed because 0x8 lies inside
            // the 0xa mask.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 9, 6 and 4 select listener, item and dialog. A value of the wrong type throws
        // ClassCastException, and any other id returns false.
        if (9 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (6 == variableId) {
            setItem((TeamTypeItemBean) variable);
        } else if (4 == variableId) {
            setDialog((TeamTypeDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ItemTeamTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base's rootLayout receives slot 2, the view found by R.id.imageView. The layout's
        // own root at slot 0 is kept separately as rootLayout2.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.infoView.setTag(null);
        // Tags on the root and infoView are cleared and the root is linked to this binding. This
        // happens before the consumer is built and invalidateAll requests the first pass.
        setRootTag(root);
        // listeners
        listener4 = new ViewClickListener(this, 1);
        // finally
        invalidateAll();
    }

}
