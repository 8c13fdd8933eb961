/*
 * Declares the views and variables of a match decoration item: an icon, a badge, two text views
 * and a clickable container, plus a listener and a match bean that a subclass binds.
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

import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.MatchItemBean;

public abstract class ItemDecorateMatchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView price;

    @Bindable
    protected ItemClickListener mListener;
    @Bindable
    protected MatchItemBean mMatch;

    /**
     * The subclass passes in views already cast from its bindings array. This constructor only
     * stores them in the public final fields, so the argument order must match the order the
     * subclass supplies.
     */
    protected ItemDecorateMatchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView name
        , ImageView badge
        , RelativeLayout container
        , TextView price
        ) {

        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.name = name;
        this.badge = badge;
        this.container = container;
        this.price = price;
    }

    @Nullable
    public ItemClickListener getListener() {
        return mListener;
    }

    @Nullable
    public MatchItemBean getMatch() {
        return mMatch;
    }
}
