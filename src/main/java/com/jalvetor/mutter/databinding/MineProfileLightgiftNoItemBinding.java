/*
 * Declares the views of a gift row without a count: an icon, a name text and a divider. It also
 * holds three bindable values that the subclass fills in: the gift entry, a click handler and
 * another binding. When the row is clicked, the subclass passes all three together to the handler.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.BindingItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2;

public abstract class MineProfileLightgiftNoItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final View divider;

    @Bindable
    protected GiftWallPerInfo2 giftInfo;
    /**
     * Null until set; while it is null, clicks on the row do nothing.
     */
    @Bindable
    protected BindingItemClickListener clickHandler;
    @Bindable
    protected ViewDataBinding includedBinding;

    protected MineProfileLightgiftNoItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconImage, TextView nameText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.divider = divider;

    }


    @Nullable
    public GiftWallPerInfo2 getGiftInfo() {
        return giftInfo;
    }

    @Nullable
    public BindingItemClickListener getClickHandler() {
        return clickHandler;
    }

    @Nullable
    public ViewDataBinding getIncludedBinding() {
        return includedBinding;
    }
}
