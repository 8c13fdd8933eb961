/*
 * Declares a root ConstraintLayout with an image view and a text view, plus a bindable team list
 * dialog variable read back through getTeamListDialog. The views are final and are set once by the
 * subclass constructor. The dialog is null until a setter stores it.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.room.dialog.TeamListDialog;

public abstract class BlockRoomGiftBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    /**
     * The subclass's setVariable uses id 4 for this field.
     */
    @Bindable
    protected TeamListDialog teamListDialog;

    protected BlockRoomGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView imageView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView = textView;

    }

    @Nullable
    public TeamListDialog getTeamListDialog() {
        return teamListDialog;
    }
}
