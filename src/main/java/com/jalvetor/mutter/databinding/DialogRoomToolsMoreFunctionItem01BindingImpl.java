/*
 * Implements the tool-list item binding. It fills the title TextView from the item's toolbar class
 * name whenever the item changes or all bindings are invalidated. setItem sets bit 0x2 and
 * requests a rebind, and invalidateAll sets bit 0x4. executeBindings tests both bits at once with
 * the mask 0x6. setPresenter only stores its value.
 */
package com.jalvetor.mutter.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvetor.mutter.R;

public class DialogRoomToolsMoreFunctionItem01BindingImpl extends DialogRoomToolsMoreFunctionItem01Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the container is mapped by id, to slot 2. The title in slot 1 and the root in slot
        // 0 are found through their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.scrollView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogRoomToolsMoreFunctionItem01BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogRoomToolsMoreFunctionItem01BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The title and root carried the binding tags that mapBindings used to find them. The tags
        // are cleared once the views are held.
        this.title.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (9 == variableId) {
            setPresenter((ai.zile.app.base.adapter.ItemClickListener) variable);
        }
        else if (6 == variableId) {
            setItem((com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setPresenter(@Nullable ai.zile.app.base.adapter.ItemClickListener Presenter) {
        // Sets no dirty bit and requests no rebind, since nothing in executeBindings reads the
        // presenter.
        this.presenter = Presenter;
    }
    public void setItem(@Nullable com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemToolbarClassName = null;
        com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean item = this.item;
        // 0x6 combines the item bit 0x2 with the full bit 0x4. Example: after only setItem the
        // flags are 0x2, and 0x2 & 0x6 is 2, so the title is refreshed. After only setPresenter
        // the flags stay 0 and the title is left alone.
        long itemChanged = dirtyFlags & 0x6L;
        // A null item leaves the name null, and setText below still runs with it, so clearing the
        // item clears the title instead of keeping the old name.
        if (itemChanged != 0 && item != null) {
            itemToolbarClassName = item.getToolbarClassName();
        }
        if (itemChanged != 0) {
            TextViewBindingAdapter.setText(this.title, itemToolbarClassName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
