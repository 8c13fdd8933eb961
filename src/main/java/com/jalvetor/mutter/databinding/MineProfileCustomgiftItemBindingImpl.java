/*
 * Binds a gift-wall entry to a gift row layout: the gift name, the sender's name and an
 * "ID:"-prefixed number each go into a text view. Setting the entry through setVariable or
 * setGiftWallPerInfo sets a dirty bit and asks for a rebind. executeBindings later copies and
 * clears the bits under a lock, then writes the three texts. The constructor maps the layout's
 * views once, then calls invalidateAll, so the first binding pass runs even before any entry is
 * set.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2;
import com.jalvetor.mutter.view.RoundImageView;

public class MineProfileCustomgiftItemBindingImpl extends MineProfileCustomgiftItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are listed here with their slots in the
        // bindings array; slots 0 to 3 hold the root and the three bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.g_num_tv, 5);
        sViewsWithIds.put(R.id.icon_image, 6);
        sViewsWithIds.put(R.id.iv_head, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public MineProfileCustomgiftItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the length of the bindings array, one slot for each index from 0 to 7 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MineProfileCustomgiftItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (RoundImageView) bindings[7]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tags of the bound views drops the markers mapBindings used to find them.
        this.mboundView0.setTag(null);
        this.goodsNameText.setTag(null);
        this.userIdText.setTag(null);
        this.fromUserNameText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the full-rebind bit alone and requests the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind; executeBindings tests 0x3, so this bit alone
                // refreshes all three texts.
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
        // 8 is the variable id this layout uses for the gift entry; any other id returns false, so
        // the caller can tell the variable does not belong here.
        if (8 == variableId) {
            setGiftWallPerInfo((GiftWallPerInfo2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGiftWallPerInfo(@Nullable GiftWallPerInfo2 giftInfo) {
        this.giftInfo = giftInfo;
        synchronized(this) {
            // Setting bit 0x1 under the lock keeps it from being lost if executeBindings is
            // copying and clearing the flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed to super is 0), so no change can
        // arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copy and the clear happen in one locked step, so a setter called during this
            // pass sets fresh bits for the next pass instead of having them wiped.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String fromUserName = null;
        String stringValueOfFromUserSurfing = null;
        String giftInfoGoodsName = null;
        int giftInfoFromUserSurfing = 0;
        GiftWallPerInfo2 giftInfo = this.giftInfo;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null entry leaves both name texts null and the number at 0.
                if (giftInfo != null) {
                    // read giftInfo.goodsName
                    giftInfoGoodsName = giftInfo.goodsName;
                    // read giftInfo.fromUserSurfing
                    giftInfoFromUserSurfing = giftInfo.fromUserSurfing;
                    // read giftInfo.fromUserName
                    fromUserName = giftInfo.fromUserName;
                }


                // This string is built even when the entry is null, so the id text shows "ID:0" in
                // that case; a fromUserSurfing of 1024 gives "ID:1024".
                stringValueOfFromUserSurfing = "ID:" + giftInfoFromUserSurfing;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.goodsNameText, giftInfoGoodsName);
            TextViewBindingAdapter.setText(this.userIdText, stringValueOfFromUserSurfing);
            TextViewBindingAdapter.setText(this.fromUserNameText, fromUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): giftInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
