/*
 * Declares the title text view of a team list item and a bindable click listener whose getter
 * returns the last value set, null until then.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTeamList02Binding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @Bindable
    protected ItemClickListener mListener;

    protected ItemTeamList02Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        ) {

        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    @Nullable
    public ItemClickListener getListener() {
        return mListener;
    }
}
