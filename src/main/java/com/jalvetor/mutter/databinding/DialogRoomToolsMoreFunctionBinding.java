/*
 * Declares the binding for the room tools "more function" dialog. It exposes the container
 * ConstraintLayout and the tool RecyclerView as final fields, and holds the dialog as a bindable
 * variable whose setter the subclass implements.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog;

public abstract class DialogRoomToolsMoreFunctionBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final RecyclerView toolList;
    @Bindable
    protected RoomToolsMoreFunctionDialog dialog;

    protected DialogRoomToolsMoreFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , RecyclerView toolList
    ) {
        // The views arrive already looked up and are assigned once, so the fields never change.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolList = toolList;
    }
    public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog dialog);

    @Nullable
    public RoomToolsMoreFunctionDialog getDialog() {
        return dialog;
    }
}
