/*
 * Declares the single text view of an empty rank item as a public final field, with no bindable
 * variables.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPersonRankEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyText;

    protected ItemPersonRankEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView emptyText
        ) {

        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
    }

}
