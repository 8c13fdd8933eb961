/*
 * Connects the turn table dialog layout to a WebTurnTableDialog. The constructor gathers six views
 * with mapBindings into the fields of DialogWebTurnTableBinding and calls invalidateAll. The
 * resulting executeBindings pass wires one click listener to image. Each tap on image calls
 * reloadAndDismiss on whatever dialog is stored at that moment. setDialog and setVariable only
 * record the dialog, set flag 0x1 and queue a rebind; no view reads the dialog, so nothing is
 * redrawn for it.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.click.ViewClickListener;
import com.google.android.material.R;

public class DialogWebTurnTableBindingImpl extends DialogWebTurnTableBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalvetor.mutter.R.id.view_0ad2, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(com.jalvetor.mutter.R.id.webView, 4);
        sViewsWithIds.put(com.jalvetor.mutter.R.id.loading_animation, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback3;

    public DialogWebTurnTableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 and 1, the root and image, are found by tag, and slots 2 to 5 come from
        // sViewsWithIds, so the array length is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogWebTurnTableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.jalvetor.mutter.view.FixWebView) bindings[4]
            );
        // Tags are cleared once mapBindings has used them to locate the views.
        this.image.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resetting to just 0x2 makes the next pass rewire the listener on image.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 4 return false and leave mDialog unchanged.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // executeBindings has no branch for flag 0x1. The flag only makes hasPendingBindings
            // report true until the next pass clears it.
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
            // Copy first, then zero, both inside the lock, so flags set by a concurrent setDialog
            // are not cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after the constructor dirtyFlags is 0x2, so the listener is attached.
        // After a later setDialog it is 0x1, the test gives 0 and the pass is empty.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setOnClick(this.image, mCallback3);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dialog
        com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog dialog = mDialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = false;



        // A null dialog makes the tap a no-op; reloadAndDismiss runs only once a dialog has been
        // set.
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {


            dialog.reloadAndDismiss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
