/*
 * Declares the typed holder for the custom gift help dialog layout: a non-null icon ImageView plus
 * two bindable variables, the gift info and the GiftHelpDialog presenter. Both setters are
 * abstract so the subclass can track each change with its own dirty bit; the getters only read the
 * fields. inflate and bind obtain the concrete subclass for this layout id from ViewDataBinding.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.dialog.GiftHelpDialog;

/**
 * Views and variables of the mine_profile_custom_gift_help_dialog layout; MineProfileCustomGiftHelpDialogBindingImpl fills them in from the inflated views.
 */
public abstract class MineProfileCustomGiftHelpDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @Bindable
    protected GiftWallPerInfo2 mGiftInfo;
    @Bindable
    protected GiftHelpDialog mPresenter;

    protected MineProfileCustomGiftHelpDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
    }

    /**
     * Stores the gift for the dialog. The subclass marks it dirty and requests a rebind.
     */
    public abstract void setGiftInfo(@Nullable GiftWallPerInfo2 giftInfo);

    @Nullable
    public GiftWallPerInfo2 getGiftInfo() {
        return mGiftInfo;
    }

    /**
     * The subclass passes the dialog's button clicks to this presenter, so it must be set before a
     * tap is to have any effect.
     */
    public abstract void setPresenter(@Nullable GiftHelpDialog presenter);

    @Nullable
    public GiftHelpDialog getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static MineProfileCustomGiftHelpDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MineProfileCustomGiftHelpDialogBinding>inflateInternal(inflater, R.layout.mine_profile_custom_gift_help_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineProfileCustomGiftHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless and unattached: the caller attaches the returned root itself.
        return inflate(inflater, null, false);
    }

    public static MineProfileCustomGiftHelpDialogBinding bind(@NonNull View view) {
        // Wraps an existing view of mine_profile_custom_gift_help_dialog; the cast assumes that
        // layout.
        return (MineProfileCustomGiftHelpDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_profile_custom_gift_help_dialog);
    }
}
