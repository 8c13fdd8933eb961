/*
 * Declares a layout that exposes only its root ConstraintLayout, together with a bindable team
 * list dialog. getTeamListDialog returns that dialog, or null before one is set.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.room.dialog.TeamListDialog;

public abstract class BlockRoomFishingBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @Bindable
    protected TeamListDialog teamListDialog;

    /**
     * Only the root is passed in; no other views are referenced.
     */
    protected BlockRoomFishingBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;

    }

    @Nullable
    public TeamListDialog getTeamListDialog() {
        return teamListDialog;
    }
}
