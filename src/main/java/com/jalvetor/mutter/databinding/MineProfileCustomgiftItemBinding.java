/*
 * Declares the typed holder for one custom gift list row: seven non-null views (an ImageView, a
 * RoundImageView, a LinearLayout, three TextViews and a plain View) and a bindable
 * GiftWallPerInfo2. The constructor stores the views once. setGiftWallPerInfo is left to a
 * subclass, while getGiftWallPerInfo reads the protected giftInfo field. The static inflate and
 * bind methods return the concrete subclass that ViewDataBinding creates for this layout id.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Views and variables of the mine_profile_customgift_item layout; MineProfileCustomgiftItemBindingImpl fills them in from the inflated views.
 */
public abstract class MineProfileCustomgiftItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RoundImageView ivHead;
    @NonNull
    public final LinearLayout gNumTv;
    @NonNull
    public final TextView fromUserNameText;
    @NonNull
    public final TextView goodsNameText;
    @NonNull
    public final TextView userIdText;
    @NonNull
    public final View emptyView;
    /**
     * Backing field for setGiftWallPerInfo and getGiftWallPerInfo despite the different name;
     * subclasses assign it directly.
     */
    @Bindable
    protected GiftWallPerInfo2 giftInfo;

    /**
     * The seven views must arrive in this parameter order from the subclass. Each is stored in a
     * final field, so none can be swapped later.
     */
    protected MineProfileCustomgiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconImage
            , RoundImageView ivHead
            , LinearLayout gNumTv
            , TextView fromUserNameText
            , TextView goodsNameText
            , TextView userIdText
            , View emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.ivHead = ivHead;
        this.gNumTv = gNumTv;
        this.fromUserNameText = fromUserNameText;
        this.goodsNameText = goodsNameText;
        this.userIdText = userIdText;
        this.emptyView = emptyView;
    }

    /**
     * A subclass decides how the change is recorded and when the views refresh; null is allowed.
     */
    public abstract void setGiftWallPerInfo(@Nullable GiftWallPerInfo2 giftWallPerInfo);

    @Nullable
    public GiftWallPerInfo2 getGiftWallPerInfo() {
        return giftInfo;
    }

    @NonNull
    public static MineProfileCustomgiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MineProfileCustomgiftItemBinding>inflateInternal(inflater, R.layout.mine_profile_customgift_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineProfileCustomgiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless and unattached. Inside a RecyclerView, the three-argument form with the
        // parent and false gives the row layout params from that parent.
        return inflate(inflater, null, false);
    }

    public static MineProfileCustomgiftItemBinding bind(@NonNull View view) {
        // Wraps a row view already inflated from mine_profile_customgift_item; the cast assumes
        // that layout.
        return (MineProfileCustomgiftItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_profile_customgift_item);
    }
}
