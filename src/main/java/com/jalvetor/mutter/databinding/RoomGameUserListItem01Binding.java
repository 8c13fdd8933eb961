/*
 * Holds the avatarImage and name views of the room_game_user_list_item_01 layout, with no bindable
 * variable, and creates instances through inflate or bind.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;

/**
 * Views and variables of the room_game_user_list_item_01 layout; RoomGameUserListItem01BindingImpl fills them in from the inflated views.
 */
public abstract class RoomGameUserListItem01Binding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView name;

    /**
     * Stores the two views in argument order. Both are final, so they cannot be replaced after
     * construction.
     */
    protected RoomGameUserListItem01Binding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView avatarImage
            , TextView name
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.name = name;
    }

    @NonNull
    public static RoomGameUserListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout params, which suits a caller that adds
        // the row to its parent later.
        return ViewDataBinding.<RoomGameUserListItem01Binding>inflateInternal(inflater, R.layout.room_game_user_list_item_01, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RoomGameUserListItem01Binding inflate(@NonNull LayoutInflater inflater) {
        // Passing null and false returns a detached view.
        return inflate(inflater, null, false);
    }

    public static RoomGameUserListItem01Binding bind(@NonNull View view) {
        // Binds a view that already exists. The view must come from room_game_user_list_item_01
        // for the cast to hold.
        return (RoomGameUserListItem01Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_game_user_list_item_01);
    }
}
