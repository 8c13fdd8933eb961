/*
 * Declares the binding for a second tool-list item layout. It exposes a title TextView and an icon
 * ImageView, plus bindable item and presenter variables that callers read back through the
 * getters.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean;

public abstract class DialogRoomToolsMoreFunctionItem03Binding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;
    @Bindable
    protected RoomToolbarListBean item;
    @Bindable
    protected ItemClickListener presenter;

    protected DialogRoomToolsMoreFunctionItem03Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , ImageView icon
    ) {
        // Both views arrive already looked up and stay fixed for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.icon = icon;
    }

    @Nullable
    public RoomToolbarListBean getItem() {
        return item;
    }

    @Nullable
    public ItemClickListener getPresenter() {
        return presenter;
    }
}
