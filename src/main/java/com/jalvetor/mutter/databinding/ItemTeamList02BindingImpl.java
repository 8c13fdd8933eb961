/*
 * Makes the title text of a team list item clickable. The constructor creates a ViewClickListener
 * that calls back into onClick, and the first binding pass attaches it to titleText. Each click
 * then forwards the view and the fixed value 1 to the current ItemClickListener. The listener can
 * be replaced at any time, because onClick reads it when the click happens.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.click.ViewClickListener;

/**
 * Implements ClickCallback so that the ViewClickListener created in the constructor can deliver
 * clicks to onClick.
 */
public class ItemTeamList02BindingImpl extends ItemTeamList02Binding implements ViewClickListener.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final ViewClickConsumer mCallback27;

    static {
        sIncludes = null;
        // With no id map, the root at slot 0 and the title view at slot 1 are both found through
        // their layout tags.
        sViewsWithIds = null;
    }

    public ItemTeamList02BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemTeamList02BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // The title view's tag is cleared once it has been mapped, like the root's below.
        this.titleText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to onClick, which does not consult it.
        mCallback27 = new ViewClickListener(this, 1);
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
                // Bit 0x2 is the full invalidation bit and the only one that attaches the click
                // handler.
                mDirtyFlags = 0x2L;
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
            // Only id 9, the listener, is accepted; every other id makes this return false.
            if (9 == variableId) {

                setListener((ItemClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so a listener change only stores the new
            // value, and onClick picks it up at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler is attached only on a full invalidation, which happens once after
        // construction unless invalidateAll is called again.
        if ((dirtyFlags & 0x2L) != 0) {

            ViewBindingAdapters.bindViewOnClick(this.titleText, this.mCallback27);
        }
    }
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // listener
        ItemClickListener listener = mListener;
        // listener.value != null
        boolean listenerValueJavaLangObjectNull = false;



        // With no listener the click is dropped and nothing else happens.
        listenerValueJavaLangObjectNull = (listener) != (null);
        if (listenerValueJavaLangObjectNull) {



            // The second argument is always the constant 1, because this binding has no item
            // variable to pass.
            listener.onItemClick(callbackArg_0, 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
