/*
 * Declares a root ConstraintLayout holding a round avatar image and a text view, together with a
 * bindable team list dialog variable. Subclasses pass the three views through the constructor in
 * the order root, avatar, text. getTeamListDialog returns the last dialog stored, or null.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.room.dialog.TeamListDialog;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class BlockRoomPlayingGameBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RoundImageView avatarView;
    @NonNull
    public final TextView textView;
    /**
     * Null until a subclass stores a dialog.
     */
    @Bindable
    protected TeamListDialog teamListDialog;

    protected BlockRoomPlayingGameBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, RoundImageView avatarView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.textView = textView;

    }

    @Nullable
    public TeamListDialog getTeamListDialog() {
        return teamListDialog;
    }
}
