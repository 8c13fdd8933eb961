/*
 * Holds the four views of the omiai_process_dialog layout and the OmiaiProcessDialog whose
 * advanceStep the subclass calls when dialogNext is tapped. inflate and bind create the binding,
 * and setDialog must follow before taps do anything.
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
import com.jalvetor.mutter.ui.room.dialog.OmiaiProcessDialog;

/**
 * Views and variables of the omiai_process_dialog layout; OmiaiProcessDialogBindingImpl fills them in from the inflated views.
 */
public abstract class OmiaiProcessDialogBinding extends ViewDataBinding {
    @NonNull
    public final View dialogNext;
    @NonNull
    public final View dialogProcess01;
    @NonNull
    public final View dialogProcess02;
    @NonNull
    public final View dialogProcess03;
    /**
     * This is null until setDialog runs, and getDialog returns it unchanged.
     */
    @Bindable
    protected OmiaiProcessDialog mDialog;

    /**
     * Argument order must match binding slots 1 to 4 as the subclass passes them. All four share
     * the type View, so a swap would compile without warning.
     */
    protected OmiaiProcessDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View dialogNext
            , View dialogProcess01
            , View dialogProcess02
            , View dialogProcess03
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogNext = dialogNext;
        this.dialogProcess01 = dialogProcess01;
        this.dialogProcess02 = dialogProcess02;
        this.dialogProcess03 = dialogProcess03;
    }

    public abstract void setDialog(@Nullable OmiaiProcessDialog dialog);

    @Nullable
    public OmiaiProcessDialog getDialog() {
        return mDialog;
    }

    @NonNull
    public static OmiaiProcessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; attachToRoot decides whether the inflated view is
        // added to root.
        return ViewDataBinding.<OmiaiProcessDialogBinding>inflateInternal(inflater, R.layout.omiai_process_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OmiaiProcessDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a view with no parent for the caller to attach.
        return inflate(inflater, null, false);
    }

    public static OmiaiProcessDialogBinding bind(@NonNull View view) {
        return (OmiaiProcessDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.omiai_process_dialog);
    }
}
