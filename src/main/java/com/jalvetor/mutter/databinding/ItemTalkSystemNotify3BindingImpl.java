/*
 * Maps the views of a system notification chat item and accepts a message and a listener, but no
 * binding expression reads either. The setters only store their values, and executeBindings only
 * clears the dirty flags. messageText therefore shows whatever callers write to it directly.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;

public class ItemTalkSystemNotify3BindingImpl extends ItemTalkSystemNotify3Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // msg_tv is located by id at slot 1, so its tag is not cleared; only the root's tag is.
        sViewsWithIds.put(R.id.msg_tv, 1);
    }

    public ItemTalkSystemNotify3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the constraint layout root at slot 0 and the message text view at slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemTalkSystemNotify3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
                // 0x4 only marks a pending pass; executeBindings clears it without touching any
                // view.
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
            // Ids 9 and 6 route to the listener and the message; any other id makes this return
            // false.
            if (9 == variableId) {

                setListener((ItemClickListener) variable);
            }
            else if (6 == variableId) {

                setMessage((ChatCommonMessageBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setMessage(@Nullable ChatCommonMessageBean Message) {
        // Neither setter sets a dirty bit or requests a rebind, so storing a new message leaves
        // messageText unchanged.
        this.mMessage = Message;
    }
    public void setListener(@Nullable ItemClickListener Listener) {
        this.mListener = Listener;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the pass just resets the flags so that hasPendingBindings reports
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
