/*
 * Gives typed access to the screen_sexual_dialog views: a ConstraintLayout and three option
 * TextViews, plus one ScreenSexualDialog variable held in mDialog. Instances come from inflate,
 * which builds new views, or from bind, which wraps an existing view tree. Both paths go through
 * the default DataBindingComponent with this layout id. The concrete subclass implements
 * setDialog; getDialog reads the field directly.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.dialog.ScreenSexualDialog;

/**
 * Views and variables of the screen_sexual_dialog layout; ScreenSexualDialogBindingImpl fills them in from the inflated views.
 */
public abstract class ScreenSexualDialogBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout imageView;
    @NonNull
    public final TextView option1;
    @NonNull
    public final TextView option2;
    @NonNull
    public final TextView option3;
    /**
     * Null until setDialog stores a dialog; getDialog returns whatever is here without checks.
     */
    @Bindable
    protected ScreenSexualDialog mDialog;

    /**
     * The four views are positional arguments filled by the concrete subclass, so their order must
     * match the parameter list.
     */
    protected ScreenSexualDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout imageView
            , TextView option1
            , TextView option2
            , TextView option3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    public abstract void setDialog(@Nullable ScreenSexualDialog dialog);

    @Nullable
    public ScreenSexualDialog getDialog() {
        return mDialog;
    }

    @NonNull
    public static ScreenSexualDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ScreenSexualDialogBinding>inflateInternal(inflater, R.layout.screen_sexual_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenSexualDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns the root view unattached, and no
        // parent layout params are applied to it.
        return inflate(inflater, null, false);
    }

    public static ScreenSexualDialogBinding bind(@NonNull View view) {
        // The view must be the root of an inflated screen_sexual_dialog layout, because the lookup
        // is keyed on that layout id.
        return (ScreenSexualDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.screen_sexual_dialog);
    }
}
