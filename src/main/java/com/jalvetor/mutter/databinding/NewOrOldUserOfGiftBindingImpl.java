/*
 * Routes five clicks in the new_or_old_user_of_gift layout to a NewOrOldUserOfGift listener:
 * CLBase01, the three gift pictures and the TextView in slot 19. The constructor maps the views,
 * creates one ViewClickListener per click source numbered 1 to 5, and marks the binding dirty. The
 * first executeBindings attaches the listeners, and onClick turns the source number back into a
 * listener call. The listener is read at tap time, so it may be set after binding.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.room.dialog.NewOrOldUserOfGift;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds the new_or_old_user_of_gift layout: finds its views by id for NewOrOldUserOfGiftBinding and hands their clicks to the handlers its users set.
 */
public class NewOrOldUserOfGiftBindingImpl extends NewOrOldUserOfGiftBinding implements ViewClickListener.ClickCallback {

    /**
     * No layout is included; sViewsWithIds gives the slot for each view that has an id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 18 in field order. Slots 0 and 19 are found by binding tags rather
        // than by id. For example, R.id.gift_pic2 goes to slot 7, which becomes giftPic2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_base01, 1);
        sViewsWithIds.put(R.id.cl_base02, 2);
        sViewsWithIds.put(R.id.coin1, 3);
        sViewsWithIds.put(R.id.coin2, 4);
        sViewsWithIds.put(R.id.coin3, 5);
        sViewsWithIds.put(R.id.gift_pic1, 6);
        sViewsWithIds.put(R.id.gift_pic2, 7);
        sViewsWithIds.put(R.id.gift_pic3, 8);
        sViewsWithIds.put(R.id.layout_user_tag, 9);
        sViewsWithIds.put(R.id.pic_name1, 10);
        sViewsWithIds.put(R.id.pic_name2, 11);
        sViewsWithIds.put(R.id.pic_name3, 12);
        sViewsWithIds.put(R.id.sure_gift1, 13);
        sViewsWithIds.put(R.id.sure_gift2, 14);
        sViewsWithIds.put(R.id.sure_gift3, 15);
        sViewsWithIds.put(R.id.sure_gift_bg1, 16);
        sViewsWithIds.put(R.id.sure_gift_bg2, 17);
        sViewsWithIds.put(R.id.sure_gift_bg3, 18);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView19;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;
    @Nullable
    private final ViewClickConsumer mCallback2;
    @Nullable
    private final ViewClickConsumer mCallback3;
    @Nullable
    private final ViewClickConsumer mCallback4;
    @Nullable
    private final ViewClickConsumer mCallback5;

    public NewOrOldUserOfGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots cover indices 0 through 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private NewOrOldUserOfGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 18 go in the order the superclass constructor declares; the 0 means no fields
        // are observed.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (SVGAImageView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (View) bindings[13]
            , (View) bindings[14]
            , (View) bindings[15]
            , (View) bindings[16]
            , (View) bindings[17]
            , (View) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This clears the binding tag by which mapBindings found the view.
        this.mboundView0.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        // Stores this binding on root so later lookups from that view find it.
        setRootTag(root);
        // Each number is the sourceId onClick receives and must match its switch cases. 1 is for
        // CLBase01, 2 to 4 are for giftPic1 to giftPic3, and 5 is for the slot-19 TextView.
        mCallback1 = new ViewClickListener(this, 1);
        mCallback2 = new ViewClickListener(this, 2);
        mCallback3 = new ViewClickListener(this, 3);
        mCallback4 = new ViewClickListener(this, 4);
        mCallback5 = new ViewClickListener(this, 5);
        // This runs last, after every callback exists, because the rebind it schedules attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all bits with 0x2, the only bit executeBindings acts on.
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
        // No variable id is accepted, so the listener cannot be set by id; code must call
        // setListener.
        return false;
    }

    public void setListener(@Nullable NewOrOldUserOfGift listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x1 records the change, but executeBindings ignores it. onClick picks up the new
            // listener on the next tap without anything being re-attached.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock keeps any bit set by
            // setListener during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when bit 0x2 is set, which happens after construction or
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.CLBase01, mCallback1);
            ViewBindingAdapters.bindViewOnClick(this.giftPic1, mCallback2);
            ViewBindingAdapters.bindViewOnClick(this.giftPic2, mCallback3);
            ViewBindingAdapters.bindViewOnClick(this.giftPic3, mCallback4);
            ViewBindingAdapters.bindViewOnClick(this.mboundView19, mCallback5);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The local copy keeps one listener for the whole switch even if setListener runs
        // meanwhile. With none set, the tap is dropped.
        NewOrOldUserOfGift listener = this.mListener;
        if (listener == null) {
            return;
        }
        // For example, a tap on giftPic2 fires mCallback3, so sourceId is 3 and
        // toggleGiftSelection(2) runs. A sourceId outside 1 to 5 matches no case and does nothing.
        switch (sourceId) {
            case 1:
                listener.playIntroAnimation();
                break;
            case 2:
                listener.toggleGiftSelection(1);
                break;
            case 3:
                listener.toggleGiftSelection(2);
                break;
            case 4:
                listener.toggleGiftSelection(3);
                break;
            case 5:
                listener.sendGift();
                break;
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
