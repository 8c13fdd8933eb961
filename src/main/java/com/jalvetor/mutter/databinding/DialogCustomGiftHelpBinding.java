/*
 * Exposes inflate and bind for the dialog_custom_gift_help layout. It has no view fields and no
 * bindable variables, so callers work from getRoot(). Every entry point goes through
 * R.layout.dialog_custom_gift_help with the default binding component, so they all return the same
 * concrete binding for this layout.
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
 * Views and variables of the dialog_custom_gift_help layout; DialogCustomGiftHelpBindingImpl fills them in from the inflated views.
 */
public abstract class DialogCustomGiftHelpBinding extends ViewDataBinding {

    protected DialogCustomGiftHelpBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogCustomGiftHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout under root, attaching only if attachToRoot is true, and returns the
        // binding for the new views.
        return ViewDataBinding.<DialogCustomGiftHelpBinding>inflateInternal(inflater, R.layout.dialog_custom_gift_help, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCustomGiftHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // A shorthand for inflating with no parent and no attachment, as when the root view is set
        // as a dialog's content.
        return inflate(inflater, null, false);
    }

    public static DialogCustomGiftHelpBinding bind(@NonNull View view) {
        // Adopts an existing view of this layout rather than inflating a new one.
        return (DialogCustomGiftHelpBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_custom_gift_help);
    }
}
