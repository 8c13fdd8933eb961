/*
 * Supplies inflate and bind entry points for the create_team_dialog layout. It keeps no view
 * fields or variables, so a dialog using it finds its views under getRoot(). Each entry point
 * resolves through R.layout.create_team_dialog and the default binding component.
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
 * Views and variables of the create_team_dialog layout; CreateTeamDialogBindingImpl fills them in from the inflated views.
 */
public abstract class CreateTeamDialogBinding extends ViewDataBinding {

    protected CreateTeamDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static CreateTeamDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated views are added to root. Otherwise root only
        // provides layout params.
        return ViewDataBinding.<CreateTeamDialogBinding>inflateInternal(inflater, R.layout.create_team_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CreateTeamDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the result is detached and has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    public static CreateTeamDialogBinding bind(@NonNull View view) {
        // Expects a view inflated from create_team_dialog; the cast narrows the library's return
        // type to this class.
        return (CreateTeamDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.create_team_dialog);
    }
}
