/*
 * Connects a tarot dialog layout to a TarotDialog. Three card views flip cards 0, 1 and 2, a close
 * view dismisses the dialog, and a fifth image calls observeCards. The constructor resolves 21
 * views, creates five ViewClickListeners numbered 1 to 5 and invalidates everything.
 * executeBindings hands each listener to its view only on that full pass. setDialog swaps the
 * dialog reference that onClick reads at each click, so listeners stay bound across dialog
 * changes, and a null dialog turns every click into a no-op.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.view.View;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;

public class TarotDialogBindingImpl extends TarotDialogBinding implements ViewClickListener.ClickCallback {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views 6 to 20 carry no binding tag and are located by these ids. The constructor hands
        // all of them to the base class.
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.view_011f, 7);
        sViewsWithIds.put(R.id.card_parent0, 8);
        sViewsWithIds.put(R.id.slot0_card, 9);
        sViewsWithIds.put(R.id.slot0_icon, 10);
        sViewsWithIds.put(R.id.slot0_badge, 11);
        sViewsWithIds.put(R.id.card_parent1, 12);
        sViewsWithIds.put(R.id.slot1_card, 13);
        sViewsWithIds.put(R.id.slot1_icon, 14);
        sViewsWithIds.put(R.id.slot1_badge, 15);
        sViewsWithIds.put(R.id.card_parent2, 16);
        sViewsWithIds.put(R.id.view_0025, 17);
        sViewsWithIds.put(R.id.slot2_card, 18);
        sViewsWithIds.put(R.id.slot2_icon, 19);
        sViewsWithIds.put(R.id.slot2_badge, 20);
    }
    // 0x1: dialog set, 0x2: everything invalidated
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.widget.ImageView observeImage;
    // listeners
    @androidx.annotation.Nullable
    private final ViewClickConsumer clickListener4;
    @androidx.annotation.Nullable
    private final ViewClickConsumer clickListener1;
    @androidx.annotation.Nullable
    private final ViewClickConsumer clickListener5;
    @androidx.annotation.Nullable
    private final ViewClickConsumer clickListener3;
    @androidx.annotation.Nullable
    private final ViewClickConsumer clickListener2;

    public TarotDialogBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Slots: 0 is the root, 1 to 5 are the tagged views whose tags are cleared below, and 6 to
        // 20 are the ids in sViewsWithIds, so the array needs 21 entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private TarotDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 1 to 20 except 5 goes to the base class. Slot 5 stays in the private
        // observeImage field below.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[1]
            );
        this.cardView1.setTag(null);
        this.cardView2.setTag(null);
        this.cardView3.setTag(null);
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // observeImage exists only in this class, so it is taken from slot 5 here and receives
        // clickListener5 in executeBindings.
        this.observeImage = (android.widget.ImageView) bindings[5];
        this.observeImage.setTag(null);
        setRootTag(root);
        // listeners
        clickListener4 = new ViewClickListener(this, 4);
        clickListener1 = new ViewClickListener(this, 1);
        clickListener5 = new ViewClickListener(this, 5);
        clickListener3 = new ViewClickListener(this, 3);
        clickListener2 = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings acts on. Because the constructor calls this
                // method, the initial -1 is gone before any binding pass.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted and cast to TarotDialog. A value of another type fails that cast
        // with a ClassCastException.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.room.dialog.TarotDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@androidx.annotation.Nullable com.jalvetor.mutter.ui.room.dialog.TarotDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // Bit 0x1 alone makes hasPendingBindings true, but executeBindings binds nothing for
            // it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were declared to the base class, so this hook never has work.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked block means flags raised while views are being
            // bound wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Each card view gets the listener one above its card index. For example, cardView1
            // takes id 2, whose case in onClick calls flipCard(0).
            ViewBindingAdapters.bindViewOnClick(this.cardView1, clickListener2);
            ViewBindingAdapters.bindViewOnClick(this.cardView2, clickListener3);
            ViewBindingAdapters.bindViewOnClick(this.cardView3, clickListener4);
            ViewBindingAdapters.bindViewOnClick(this.closeButton, clickListener1);
            ViewBindingAdapters.bindViewOnClick(this.observeImage, clickListener5);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        com.jalvetor.mutter.ui.room.dialog.TarotDialog dialog = mDialog;
        // Example: a tap on cardView3 arrives as sourceId 4 and runs flipCard(2), while sourceId 1
        // dismisses the dialog. Ids outside 1 to 5 match no case and do nothing.
        switch (sourceId) {
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 2:
                if (dialog != null) {
                    dialog.flipCard(0);
                }
                break;
            case 3:
                if (dialog != null) {
                    dialog.flipCard(1);
                }
                break;
            case 4:
                if (dialog != null) {
                    dialog.flipCard(2);
                }
                break;
            case 5:
                if (dialog != null) {
                    dialog.observeCards();
                }
                break;
        }
    }
}
