/*
 * Implements the custom gift screen binding and acts as the click callback for one text view. The
 * constructor maps the root, the id'd RecyclerView and a tagged TextView into three slots, creates
 * one ViewClickListener tied to this object and requests a first bind. executeBindings attaches
 * that listener to the TextView when the initial-bind bit is set. onClick forwards a tap to
 * openPavilion on whatever activity setActivity last stored. Flags live in one long that is read
 * and cleared under the object's lock.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.CustomGiftActivity;

/**
 * Binds the mine_profile_custom_gift layout: finds its views by id for MineProfileCustomGiftBinding and hands their clicks to the handlers its users set.
 */
public class MineProfileCustomGiftBindingImpl extends MineProfileCustomGiftBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView has an id. The TextView in slot 2 is found by its binding tag
        // instead, which is why mapBindings gets a size of 3.
        sViewsWithIds.put(R.id.recyclerview, 1);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 2 of the bindings array. It stays private because only this class wires its click.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;

    public MineProfileCustomGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MineProfileCustomGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Its binding tag is cleared after mapping because the reference is now held in this
        // field.
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so that the first executeBindings has a listener to attach.
        // It is built with this binding as its callback and source id 1.
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the initial-bind bit 0x2, which is the bit executeBindings checks before
            // attaching the click listener.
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
        // Only id 1 maps to setActivity; other ids return false and leave the binding unchanged.
        if (1 == variableId) {
            setActivity((CustomGiftActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable CustomGiftActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Bit 0x1 alone does not reattach the listener; it only makes a bind pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction dirtyFlags is 0x2, so the listener is attached. A later
        // setActivity leaves 0x1; 0x1 & 0x2 is 0, so the existing listener is left alone.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.mboundView2, mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read into a local once so the null check and the call use the same reference, even if
        // setActivity runs meanwhile.
        CustomGiftActivity activity = this.mActivity;
        // A tap before setActivity, or after the activity was set to null, does nothing.
        if (activity != null) {
            activity.openPavilion();
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
