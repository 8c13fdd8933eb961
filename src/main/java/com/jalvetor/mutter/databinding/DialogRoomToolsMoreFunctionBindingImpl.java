/*
 * Implements the room tools "more function" dialog binding: three views are looked up, the dialog
 * is stored, and a click on the root ConstraintLayout dismisses that dialog. setDialog sets bit
 * 0x1 and requests a rebind. executeBindings acts only on the full bit 0x2, which attaches the
 * single click listener. Because the dialog is read when the click happens, it can be set before
 * or after the first bind.
 */
package com.jalvetor.mutter.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;

public class DialogRoomToolsMoreFunctionBindingImpl extends DialogRoomToolsMoreFunctionBinding implements com.jalvetor.mutter.click.ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        // R.id.container fills slot 1 and R.id.recyclerView fills slot 2. The constructor passes
        // slot 2 to the base class as the tool list.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer mCallback;

    public DialogRoomToolsMoreFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 3 slots: the root in slot 0 plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogRoomToolsMoreFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.jalvetor.mutter.click.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending 0x1 bit instead of adding to it, because a full pass
                // also covers a changed dialog.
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
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog Dialog) {
        this.dialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock keeps a concurrent setDialog
            // from losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setDialog the flags are 0x1, and 0x1 & 0x2 is 0, so nothing is
        // rebound. The listener attached on the first pass already reads the new dialog at click
        // time.
        if ((dirtyFlags & 0x2L) != 0) {
            ai.zile.app.base.binding.ViewBindingAdapters.bindViewOnClick(this.mboundView0, mCallback);
        }
    }

        @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dialog
        com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog dialog = this.dialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = false;


        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {

            // With no dialog set, a click does nothing instead of throwing.
            dialog.dismiss();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
