/*
 * Declares the views and variables of a description list item: one text view, plus a click
 * listener and a description bean that a subclass fills and binds.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.decoratemyself.sub.headdecorate.bean.DescriptionItemBean;

public abstract class ItemDecorateDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final TextView descriptionView;

    /**
     * The variables are protected so that the subclass setters can assign them; the getters return
     * the last value set, which is null until then.
     */
    @Bindable
    protected ItemClickListener mListener;
    @Bindable
    protected DescriptionItemBean mDescription;

    protected ItemDecorateDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView descriptionView
        ) {

        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionView = descriptionView;
    }

    @Nullable
    public ItemClickListener getListener() {
        return mListener;
    }

    @Nullable
    public DescriptionItemBean getDescription() {
        return mDescription;
    }
}
