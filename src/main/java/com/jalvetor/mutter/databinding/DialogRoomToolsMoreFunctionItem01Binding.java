/*
 * Declares the binding for one item of the "more function" tool list. It exposes a title TextView
 * and a LinearLayout container, plus two bindable variables: the toolbar list bean for the item
 * and a click presenter.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean;

public abstract class DialogRoomToolsMoreFunctionItem01Binding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout container;
    @Bindable
    protected RoomToolbarListBean item;
    @Bindable
    protected ItemClickListener presenter;

    protected DialogRoomToolsMoreFunctionItem01Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , LinearLayout container
    ) {
        // Both views arrive already looked up and are assigned once to final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.container = container;
    }

    @Nullable
    public com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean getItem() {
        return item;
    }

    @Nullable
    public ItemClickListener getPresenter() {
        return presenter;
    }
}
