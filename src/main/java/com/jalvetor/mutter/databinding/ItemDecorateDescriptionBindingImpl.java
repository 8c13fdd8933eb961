/*
 * Shows the text of a description bean in one text view inside a root linear layout.
 * setDescription stores the bean, sets bit 0x2 and requests a rebind. executeBindings then copies
 * the bean's description string into descriptionView. The listener is only stored, and no binding
 * reads it, so changing it has no visible effect.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvetor.mutter.mine.ui.decoratemyself.sub.headdecorate.bean.DescriptionItemBean;

public class ItemDecorateDescriptionBindingImpl extends ItemDecorateDescriptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // With no id map, both bound views are located through their layout tags: the root at slot
        // 0 and the text view at slot 1.
        sViewsWithIds = null;
    }

    public ItemDecorateDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemDecorateDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.descriptionView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial flags with 0x4, so the first pass sets the
        // text even before a description arrives.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 alone passes the 0x6 test in executeBindings, so a full invalidation always
                // rewrites the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (9 == variableId) {

                setListener((ItemClickListener) variable);
            }
            else if (8 == variableId) {

                setDescription((DescriptionItemBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener Listener) {
        // Unlike setDescription, this sets no dirty bit and requests no rebind, since no view
        // depends on the listener.
        this.mListener = Listener;
    }
    public void setDescription(@Nullable DescriptionItemBean Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock keeps a concurrent setDescription from
            // losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // description
        DescriptionItemBean description = mDescription;
        // description.description
        java.lang.String descriptionDescription = null;

        // A null description leaves the string null, so the view is given null text instead of
        // keeping the previous bean's string.
        if ((dirtyFlags & 0x6L) != 0 && description != null) {
            // read description.description
            descriptionDescription = description.getDescription();
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionView, descriptionDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
