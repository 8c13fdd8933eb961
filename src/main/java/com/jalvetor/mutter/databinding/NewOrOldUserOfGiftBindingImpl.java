package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.dialog.NewOrOldUserOfGift;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds the new_or_old_user_of_gift layout: finds its views by id for NewOrOldUserOfGiftBinding.
 */
public class NewOrOldUserOfGiftBindingImpl extends NewOrOldUserOfGiftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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

    public NewOrOldUserOfGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private NewOrOldUserOfGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    public void setListener(@Nullable NewOrOldUserOfGift listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // the layout binds no expressions: the screens set the views themselves
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
