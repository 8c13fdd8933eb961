/*
 * Declares the base binding for a team-type row. It holds two view references and three bindable
 * values, which the generated subclass writes through its setters and reads back when binding and
 * handling clicks.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean;
import com.jalvetor.mutter.ui.room.dialog.TeamTypeDialog;

public abstract class ItemTeamTypeBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView infoView;
    /**
     * Written by the subclass setters; the getters below return whatever was last set, which may
     * be null.
     */
    @Bindable
    protected ItemClickListener listener;
    @Bindable
    protected TeamTypeItemBean item;
    @Bindable
    protected TeamTypeDialog dialog;

    /**
     * _localFieldCount is the number of observed fields given to the base binding; the subclass
     * passes 0.
     */
    protected ItemTeamTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout
            , TextView infoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.infoView = infoView;
    }

    @Nullable
    public TeamTypeItemBean getItem() {
        return item;
    }

    @Nullable
    public ItemClickListener getListener() {
        return listener;
    }

    @Nullable
    public TeamTypeDialog getDialog() {
        return dialog;
    }
}
