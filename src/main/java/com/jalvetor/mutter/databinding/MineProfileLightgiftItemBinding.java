/*
 * Declares the views of a lit-gift row (an icon, two round images, a name text and a divider) and
 * holds the gift-wall entry shown in it. A subclass constructor passes in the views, which are
 * stored in final fields and never change afterwards. The entry field is written by the subclass
 * setter.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class MineProfileLightgiftItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RoundImageView avatarImage;
    @NonNull
    public final RoundImageView frameImage;
    @NonNull
    public final TextView goodsNameText;
    @NonNull
    public final View divider;
    @Bindable
    protected GiftWallPerInfo2 giftInfo;


    protected MineProfileLightgiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconImage, RoundImageView avatarImage, RoundImageView frameImage, TextView goodsNameText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.frameImage = frameImage;
        this.goodsNameText = goodsNameText;
        this.divider = divider;

    }


    @Nullable
    public GiftWallPerInfo2 getGiftInfo() {
        return giftInfo;
    }
}
