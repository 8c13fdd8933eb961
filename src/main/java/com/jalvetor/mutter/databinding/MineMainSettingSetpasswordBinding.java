/*
 * Exposes the seven id'd text views of the set-password layout as public fields and holds the
 * PayPasswordDialog that its clicks call into. The concrete subclass finds the views, passes them
 * to the constructor and implements setDialog. getDialog returns whatever was set last, or null
 * before that. Callers obtain an instance through inflate or bind, which both use the default
 * binding component.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.dialog.PayPasswordDialog;

/**
 * Views and variables of the mine_main_setting_setpassword layout; MineMainSettingSetpasswordBindingImpl fills them in from the inflated views.
 */
public abstract class MineMainSettingSetpasswordBinding extends ViewDataBinding {
    /**
     * Each of these views is found by id and assigned once in the constructor, so none of them is
     * ever null after construction.
     */
    @NonNull
    public final TextView authCode;
    @NonNull
    public final TextView password01;
    @NonNull
    public final TextView password02;
    @NonNull
    public final TextView sendCode;
    @NonNull
    public final TextView tip2;
    @NonNull
    public final TextView tip3;
    @NonNull
    public final TextView tip4;
    /**
     * Stays null until setDialog runs, and while it is null the subclass ignores clicks on the
     * bound views.
     */
    @Bindable
    protected PayPasswordDialog mDialog;

    /**
     * The subclass must pass the views in this exact order. All seven are TextViews, so a swap
     * would compile and silently mix them up.
     */
    protected MineMainSettingSetpasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView authCode
            , TextView password01
            , TextView password02
            , TextView sendCode
            , TextView tip2
            , TextView tip3
            , TextView tip4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authCode = authCode;
        this.password01 = password01;
        this.password02 = password02;
        this.sendCode = sendCode;
        this.tip2 = tip2;
        this.tip3 = tip3;
        this.tip4 = tip4;
    }

    /**
     * The subclass marks the dialog's dirty bit, notifies observers and asks for a rebind.
     */
    public abstract void setDialog(@Nullable PayPasswordDialog dialog);

    @Nullable
    public PayPasswordDialog getDialog() {
        return mDialog;
    }

    @NonNull
    public static MineMainSettingSetpasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates by layout id through the default component and returns the matching subclass.
        return ViewDataBinding.<MineMainSettingSetpasswordBinding>inflateInternal(inflater, R.layout.mine_main_setting_setpassword, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineMainSettingSetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: there is no parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static MineMainSettingSetpasswordBinding bind(@NonNull View view) {
        // Works only on a view that is the root of this layout.
        return (MineMainSettingSetpasswordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_main_setting_setpassword);
    }
}
