/*
 * Binds a gift-wall entry to a lit-gift row: the goods name goes into one text view, and the count
 * with an "x" prefix goes into another. The setter sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings runs when either bit is set: it copies and clears
 * the bits under a lock, then writes both texts. The constructor maps seven view slots and starts
 * with a full rebind.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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

public class MineProfileLightgiftItemBindingImpl extends MineProfileLightgiftItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression, keyed to their slots in the bindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.num_text, 3);
        sViewsWithIds.put(R.id.icon_image, 4);
        sViewsWithIds.put(R.id.frame_image, 5);
        sViewsWithIds.put(R.id.iv_head, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final TextView mNumText;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public MineProfileLightgiftItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, covering slots 0 to 6 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MineProfileLightgiftItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (RoundImageView) bindings[5]
                , (RoundImageView) bindings[6]
                , (TextView) bindings[1]
                , (View) bindings[3]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The count text is kept in a private field here because the base class has no field for
        // it; it sits in slot 2.
        this.mNumText = (TextView) bindings[2];
        this.mNumText.setTag(null);
        this.goodsNameText.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting value with bit 0x2, so the first pass refreshes both
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 8 is accepted; any other id returns false and leaves the binding unchanged.
        if (8 == variableId) {
            setGiftInfo((GiftWallPerInfo2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGiftInfo(@Nullable GiftWallPerInfo2 GiftWallPerInfo2) {
        this.giftInfo = GiftWallPerInfo2;
        synchronized (this) {
            // The lock guards the flags against executeBindings clearing them at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags in one locked step means a value set during this pass
            // is kept for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String stringValueOfGiftInfoNum = null;
        String giftInfoGoodsName = null;
        int giftInfoNum = 0;
        GiftWallPerInfo2 giftInfo = this.giftInfo;

        if ((dirtyFlags & 0x3L) != 0) {

            // With no entry, the name stays null and the count stays 0.
            if (giftInfo != null) {
                // read giftInfo.getNum
                giftInfoNum = giftInfo.getNum;
                // read giftInfo.goodsName
                giftInfoGoodsName = giftInfo.goodsName;
            }


            // A getNum of 3 gives the text "x3"; a null entry gives "x0".
            stringValueOfGiftInfoNum = "x" + giftInfoNum;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mNumText, stringValueOfGiftInfoNum);
            TextViewBindingAdapter.setText(this.goodsNameText, giftInfoGoodsName);
        }
    }
}
