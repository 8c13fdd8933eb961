/*
 * Gives screens a typed handle on the block_set_team layout. The static inflate overloads create
 * new views from it, and bind adopts views that were already inflated from it. The class holds no
 * view fields or variables, so everything past getRoot() is reached through the view tree.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;

/**
 * Views and variables of the block_set_team layout; BlockSetTeamBindingImpl fills them in from the inflated views.
 */
public abstract class BlockSetTeamBinding extends ViewDataBinding {

    protected BlockSetTeamBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BlockSetTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to inflateInternal with the layout id and the default component, which returns
        // this binding type for that layout.
        return ViewDataBinding.<BlockSetTeamBinding>inflateInternal(inflater, R.layout.block_set_team, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BlockSetTeamBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static BlockSetTeamBinding bind(@NonNull View view) {
        // Use this when the view tree already exists, for example after inflating it directly with
        // a LayoutInflater.
        return (BlockSetTeamBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_set_team);
    }
}
