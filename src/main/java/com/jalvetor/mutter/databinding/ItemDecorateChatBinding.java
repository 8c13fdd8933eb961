/*
 * Declares the abstract binding for a decoration chat item row. It holds five view references, set
 * once in the constructor, plus a bindable item and a click listener for a subclass to assign. The
 * getters return those fields, which are null until assigned.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.ChatItemBean;

public abstract class ItemDecorateChatBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView priceText;
    /**
     * Protected so that a concrete binding's setter can write it; no setter is declared here.
     */
    @Bindable
    protected ChatItemBean mItem;
    @Bindable
    protected ItemClickListener mListener;

    /**
     * Each view argument is stored as given, and _localFieldCount is passed up to the base class.
     */
    protected ItemDecorateChatBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView titleText, TextView subtitleText, RelativeLayout container, TextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.priceText = priceText;
    }

    @Nullable
    public ChatItemBean getItem() {
        return mItem;
    }

    @Nullable
    public ItemClickListener getListener() {
        return mListener;
    }
}
