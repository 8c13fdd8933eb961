/*
 * Declares the message text view of a system notification chat item and two bindable variables, a
 * click listener and a message bean, whose getters return the last values set, null until then.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;

public abstract class ItemTalkSystemNotify3Binding extends ViewDataBinding {
    @NonNull
    public final TextView messageText;

    @Bindable
    protected ItemClickListener mListener;
    @Bindable
    protected ChatCommonMessageBean mMessage;

    protected ItemTalkSystemNotify3Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView messageText
        ) {

        // The subclass passes in the view it mapped; this constructor only stores it in the public
        // final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }
    @Nullable
    public ChatCommonMessageBean getMessage() {
        return this.mMessage;
    }

    @Nullable
    public ItemClickListener getListener() {
        return mListener;
    }
}
