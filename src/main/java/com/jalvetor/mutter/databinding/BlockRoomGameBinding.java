/*
 * Holds typed references to nine views of the block_room_game layout and offers static ways to
 * inflate or bind that layout. A subclass passes the views found in the inflated tree to the
 * protected constructor, which stores them in final fields, so screens read them without looking
 * them up by id. Both inflate overloads and bind resolve against R.layout.block_room_game with the
 * default binding component.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;

/**
 * Views and variables of the block_room_game layout; BlockRoomGameBindingImpl fills them in from the inflated views.
 */
public abstract class BlockRoomGameBinding extends ViewDataBinding {
    /**
     * Each view field is assigned exactly once, in the constructor, and refers to the same view
     * for the life of the binding.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout gameContainer;
    @NonNull
    public final ConstraintLayout messageContainer;
    @NonNull
    public final ConstraintLayout sendMessageContainer;
    @NonNull
    public final ConstraintLayout toolbarContainer;
    @NonNull
    public final ImageView view01d6;
    @NonNull
    public final TextView view01d7;
    @NonNull
    public final FrameLayout view0358;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The views are matched to fields by position, so a caller must pass them in the order of this
     * parameter list. _localFieldCount goes straight to ViewDataBinding.
     */
    protected BlockRoomGameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout
            , ConstraintLayout gameContainer
            , ConstraintLayout messageContainer
            , ConstraintLayout sendMessageContainer
            , ConstraintLayout toolbarContainer
            , ImageView view01d6
            , TextView view01d7
            , FrameLayout view0358
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.gameContainer = gameContainer;
        this.messageContainer = messageContainer;
        this.sendMessageContainer = sendMessageContainer;
        this.toolbarContainer = toolbarContainer;
        this.view01d6 = view01d6;
        this.view01d7 = view01d7;
        this.view0358 = view0358;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static BlockRoomGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout under root. If attachToRoot is false, root only
        // supplies layout params and the new views are not added to it.
        return ViewDataBinding.<BlockRoomGameBinding>inflateInternal(inflater, R.layout.block_room_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BlockRoomGameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the new views get no layout params from a container, and the caller must
        // add binding.getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static BlockRoomGameBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from block_room_game. The cast is needed because
        // the library's bind returns the base ViewDataBinding type.
        return (BlockRoomGameBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_game);
    }
}
