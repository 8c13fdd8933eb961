/*
 * Binds a title bean to a row with a single text: the bean's name goes into the title text.
 * setTitleBean sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings writes the text when either bit is set, after copying and clearing the flags
 * under a lock.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean;

public class MineProfileLightgiftTitleItemBindingImpl extends MineProfileLightgiftTitleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Every view in this layout takes part in a binding, so there are no id-only views to list
        // and mapBindings gets null.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mRootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MineProfileLightgiftTitleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root layout and 1 for the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MineProfileLightgiftTitleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with bit 0x2, so the first pass sets the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 8 is the only one this row takes; any other id returns false.
        if (8 == variableId) {
            setTitleBean((GiftTitleBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleBean(@Nullable GiftTitleBean titleBean) {
        this.titleBean = titleBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear in one locked step, so a bean set during this pass triggers another
            // pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        GiftTitleBean titleBean = this.titleBean;

        String titleBeanName = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if (titleBean != null) {
                // read titleBean.name
                titleBeanName = titleBean.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleBeanName);
        }
    }
}
