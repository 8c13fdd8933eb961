/*
 * Implements the title row binding, where a variable does reach a view. The constructor takes the
 * root and the tagged title TextView from a two-slot array, clears their tags and requests a first
 * bind. setTitleBean stores the bean, sets bit 0x1, notifies property 8 and requests a rebind.
 * executeBindings then writes the bean's name into the TextView.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean;

/**
 * Binds the mine_profile_customgift_item_title layout: its binding_1 text shows the name of the
 * GiftTitleBean that CustomGiftAdapter sets as variable 8.
 */
public class MineProfileCustomgiftItemTitleBindingImpl extends MineProfileCustomgiftItemTitleBinding {

    @NonNull
    private final LinearLayout mboundView0;
    // dirty flags: 0x1 the title bean, 0x2 the first bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MineProfileCustomgiftItemTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No ids and no includes are passed, so both views are found by their binding tags; 2 is
        // the slot count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private MineProfileCustomgiftItemTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The text view is already held as titleText, so its binding tag is no longer needed.
        this.titleText.setTag(null);
        setRootTag(root);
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
            // The flags are read inside the lock, so the result is consistent with writers that
            // also lock this object.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 8 is handled; other ids return false. A non-null value that is not a
        // GiftTitleBean throws ClassCastException.
        if (8 == variableId) {
            setTitleBean((GiftTitleBean) variable);
            return true;
        }
        return false;
    }

    @Override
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the null check and getName use the same bean.
        GiftTitleBean titleBean = this.titleBean;
        // Mask 0x3 covers both bits: either a first bind (0x2) or a new bean (0x1) rewrites the
        // text. Example: calling setTitleBean before the first bind makes the flags 0x3, and one
        // setText runs. A null bean sets the text to null, which a TextView shows as empty.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleBean != null ? titleBean.getName() : null);
        }
    }
}
