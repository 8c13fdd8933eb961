/*
 * Declares a layout holding an SVGA animation view inside a root ConstraintLayout, plus a bindable
 * team list dialog variable. The variable is only stored and read back through getTeamListDialog,
 * which returns null until a subclass setter stores one.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.room.dialog.TeamListDialog;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class BlockOmiaiAnimationBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SVGAImageView animationView;
    /**
     * Stored through setVariable with id 4 in the subclass.
     */
    @Bindable
    protected TeamListDialog teamListDialog;

    protected BlockOmiaiAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, SVGAImageView animationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.animationView = animationView;

    }

    @Nullable
    public TeamListDialog getTeamListDialog() {
        return teamListDialog;
    }
}
