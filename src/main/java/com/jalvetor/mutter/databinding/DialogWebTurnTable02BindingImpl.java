/*
 * Binds a layout holding an image, a title text, a container, a FixWebView and a Lottie animation
 * view to a WebFirstRechargeDialog, and makes taps on the image dismiss that dialog. The
 * constructor collects the views with mapBindings, hands them to the base class and calls
 * invalidateAll. That queues the one executeBindings pass that attaches the single click listener
 * to iconImage. setDialog, also reached through setVariable with id 4, only stores the dialog and
 * queues a rebind. mDirtyFlags, always read and written under synchronized(this), is the state the
 * setters share with executeBindings.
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

public class DialogWebTurnTable02BindingImpl extends DialogWebTurnTable02Binding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill binding slots 2 to 5. Slot 0 is the root and slot 1 is iconImage;
        // mapBindings finds both by their tags rather than through this table.
        sViewsWithIds.put(com.jalvetor.mutter.R.id.view_0ad2, 2);
        // The container id comes from the imported com.google.android.material.R, while the other
        // three ids come from the app's R.
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(com.jalvetor.mutter.R.id.webView, 4);
        sViewsWithIds.put(com.jalvetor.mutter.R.id.loading_animation, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;

    public DialogWebTurnTable02BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the bindings array: the root plus five views, at indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogWebTurnTable02BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.jalvetor.mutter.view.FixWebView) bindings[4]
            );
        // Clears the tag that mapBindings used to locate this view, so the tag is free once
        // mapping is done.
        this.iconImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to the root view, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2 and schedules the first
        // pass, which attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 is dropped; nothing is
                // lost because 0x1 drives no binding.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set flag counts, so this is true after setDialog even though the coming pass
            // does nothing for flag 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same id that setDialog passes to notifyPropertyChanged. A value of any other
        // type fails the cast with a ClassCastException.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeDialog) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeDialog Dialog) {
        this.dialog = Dialog;
        synchronized(this) {
            // Flag 0x1 marks the dialog as changed, but executeBindings never acts on it. The
            // click handler reads dialog at tap time, so a new dialog takes effect without
            // rebinding.
            mDirtyFlags |= 0x1L;
        }
        // Observers registered for property 4 hear of the change before the rebind is queued.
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
            // Takes a snapshot of the flags and clears them under the lock, so a setter that runs
            // during the pass marks the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction dirtyFlags is 0x2, so the listener is set. After setDialog
        // alone it is 0x1, and 0x1 & 0x2 is 0, so the pass does nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setOnClick(this.iconImage, mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dialog
        com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeDialog dialog = this.dialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = false;



        dialogJavaLangObjectNull = (dialog) != (null);
        // When no dialog has been set, the tap is ignored.
        if (dialogJavaLangObjectNull) {


            dialog.dismiss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
