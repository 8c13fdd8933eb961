/*
 * Sends taps on dialogNext to the bound OmiaiProcessDialog's advanceStep. The constructor maps
 * five views into slots, creates one ViewClickListener and marks the binding dirty, so the first
 * executeBindings attaches it. setDialog can come before or after that, since onClick reads the
 * dialog only when tapped.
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
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.room.dialog.OmiaiProcessDialog;

/**
 * Binds the omiai_process_dialog layout: finds its views by id for OmiaiProcessDialogBinding and hands their clicks to the handlers its users set.
 */
public class OmiaiProcessDialogBindingImpl extends OmiaiProcessDialogBinding implements ViewClickListener.ClickCallback {

    /**
     * No layout is included; sViewsWithIds lists the four views that have ids, in slots 1 to 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_next, 1);
        sViewsWithIds.put(R.id.dialog_process01, 2);
        sViewsWithIds.put(R.id.dialog_process02, 3);
        sViewsWithIds.put(R.id.dialog_process03, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;

    public OmiaiProcessDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 for the LinearLayout found by its binding tag, and 1 to 4 for
        // the views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OmiaiProcessDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // There is only one callback, so onClick ignores its sourceId of 1.
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x2, which tells executeBindings to attach the listener.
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
        // Only variable id 4 is handled; other ids return false and leave mDialog unchanged.
        if (4 == variableId) {
            setDialog((OmiaiProcessDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDialog(@Nullable OmiaiProcessDialog dialog) {
        this.mDialog = dialog;
        synchronized(this) {
            // Bit 0x1 is recorded but never tested in executeBindings, because the listener
            // already reads mDialog at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Flags are read and reset together under the lock, so a concurrent setDialog is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.dialogNext, mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The local copy keeps the value from turning null between the check and the call. If no
        // dialog is set, the tap is ignored.
        OmiaiProcessDialog dialog = this.mDialog;
        if (dialog != null) {
            dialog.advanceStep();
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
