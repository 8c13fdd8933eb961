/*
 * Binds a dialog layout of 43 mapped views. The constructor hands slots 1 to 42 to the base
 * binding as typed view fields, and closeView gets one ViewClickListener with id 1. A click on
 * closeView dismisses the Mics9PkResultDialog held in dialog, if one is set. setDialog stores the
 * dialog and requests a rebind, but executeBindings only reacts to the full-rebind bit 0x2, so the
 * dialog is read at click time and no view content is bound.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.room.dialog.Mics9PkResultDialog;

public class Mics9PkResultDialogBindingImpl extends Mics9PkResultDialogBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Registers 41 ids for slots 2 to 42, and mapBindings stores the view with each id at its
        // slot. The root (slot 0) and closeView (slot 1) are not looked up by id; they are the two
        // views whose tags the private constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_0a4f, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.view_0891, 4);
        sViewsWithIds.put(R.id.view_012f, 5);
        sViewsWithIds.put(R.id.view_0a85, 6);
        sViewsWithIds.put(R.id.view_005c, 7);
        sViewsWithIds.put(R.id.view_005d, 8);
        sViewsWithIds.put(R.id.view_0a78, 9);
        sViewsWithIds.put(R.id.view_0a7e, 10);
        sViewsWithIds.put(R.id.view_0a72, 11);
        sViewsWithIds.put(R.id.view_005e, 12);
        sViewsWithIds.put(R.id.view_0a79, 13);
        sViewsWithIds.put(R.id.view_0a7f, 14);
        sViewsWithIds.put(R.id.view_0a73, 15);
        sViewsWithIds.put(R.id.view_005f, 16);
        sViewsWithIds.put(R.id.view_0a7a, 17);
        sViewsWithIds.put(R.id.view_0a80, 18);
        sViewsWithIds.put(R.id.view_0a74, 19);
        sViewsWithIds.put(R.id.view_0060, 20);
        sViewsWithIds.put(R.id.view_0a7b, 21);
        sViewsWithIds.put(R.id.view_0a81, 22);
        sViewsWithIds.put(R.id.view_0a75, 23);
        sViewsWithIds.put(R.id.view_0a86, 24);
        sViewsWithIds.put(R.id.view_0054, 25);
        sViewsWithIds.put(R.id.view_0055, 26);
        sViewsWithIds.put(R.id.view_0864, 27);
        sViewsWithIds.put(R.id.view_086a, 28);
        sViewsWithIds.put(R.id.view_0860, 29);
        sViewsWithIds.put(R.id.view_0056, 30);
        sViewsWithIds.put(R.id.view_0865, 31);
        sViewsWithIds.put(R.id.view_086b, 32);
        sViewsWithIds.put(R.id.view_0861, 33);
        sViewsWithIds.put(R.id.view_0057, 34);
        sViewsWithIds.put(R.id.view_0866, 35);
        sViewsWithIds.put(R.id.view_086c, 36);
        sViewsWithIds.put(R.id.view_0862, 37);
        sViewsWithIds.put(R.id.view_0058, 38);
        sViewsWithIds.put(R.id.view_0867, 39);
        sViewsWithIds.put(R.id.view_086d, 40);
        sViewsWithIds.put(R.id.view_0863, 41);
        sViewsWithIds.put(com.jalvetor.mutter.R.id.vs_icon_right, 42);
    }

    /**
     * The layout's root view from slot 0, held apart from the views passed to the base.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The single consumer, with source id 1. It is created in the constructor and attached to
     * closeView during a full rebind.
     */
    @Nullable
    private final ViewClickConsumer listener;

    // pending rebind bits; -1 forces the first full binding
    private long dirtyFlags = -1L;

    public Mics9PkResultDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 43 must exceed the highest slot used, which is 42.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    /**
     * sourceId is not checked because id 1 is the only consumer. The dialog is copied to a local
     * so the null check and dismiss use the same reference. With no dialog set, the click does
     * nothing.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {

        Mics9PkResultDialog mics9PkResultDialog = this.dialog;
        boolean androidAppDialogDismissNull = (mics9PkResultDialog) != null;
        if (androidAppDialogDismissNull) {

            mics9PkResultDialog.dismiss();
        }
    }

    @Override
    public void setDialog(@Nullable Mics9PkResultDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock. A setter racing with this pass sets its bit
        // again for the next one.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // 0x2 is part of the initial -1 and of invalidateAll, but not of setDialog (0x1). So the
        // close consumer is attached on the first pass and on later full rebinds only.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.closeView, listener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, because of the -1 start, and again
            // after any setter or invalidateAll until the next pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags with 0x2, dropping a pending 0x1, which executeBindings would not
        // act on anyway.
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 4 is accepted. A value that is not a Mics9PkResultDialog throws
        // ClassCastException, and every other id returns false.
        if (4 == variableId) {
            setDialog((Mics9PkResultDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the base was given 0 observed local fields.
        return false;
    }

    private Mics9PkResultDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so each slot
        // must hold the type cast at its position. Slot 1 is the close view, and slot 2 is cast to
        // SVGAImageView from the svgaplayer library.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1] // close
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[41]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[27]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[31]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[35]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[39]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[4]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[23]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[9]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[13]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[17]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[21]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[22]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[42]
        );
        // Clears the tags on closeView and, below, on the root, so the markers used to map them
        // are removed once the views are held.
        this.closeView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links the root to this binding. The consumer is built before invalidateAll so
        // the first pass has a consumer to attach.
        setRootTag(root);
        // listeners
        listener = new ViewClickListener(this, 1);
        // finally
        invalidateAll();
    }

}
