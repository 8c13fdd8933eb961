/*
 * Holds four views of dialog_gift_beneficiary_item and two bindable variables, a UserInfo and an
 * ItemClickListener. The views are fixed when the protected constructor runs. Each variable has a
 * getter here and an abstract setter that a subclass implements so that a change also schedules a
 * rebind. inflate and bind both resolve against R.layout.dialog_gift_beneficiary_item.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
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
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Views and variables of the dialog_gift_beneficiary_item layout; DialogGiftBeneficiaryItemBindingImpl fills them in from the inflated views.
 */
public abstract class DialogGiftBeneficiaryItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView diamond;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final RoundImageView avatarImage;
    @NonNull
    public final TextView view0bb1;
    /**
     * Both bindable fields are protected so the subclass setters can write them. Each stays null
     * until its setter is called.
     */
    @Bindable
    protected UserInfo mUserInfo;
    @Bindable
    protected ItemClickListener mPresenter;

    protected DialogGiftBeneficiaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView diamond
            , TextView tvName
            , RoundImageView avatarImage
            , TextView view0bb1
    ) {
        // The views are assigned by position, in the order diamond, tvName, avatarImage, view0bb1,
        // so a caller must pass them in that order.
        super(_bindingComponent, _root, _localFieldCount);
        this.diamond = diamond;
        this.tvName = tvName;
        this.avatarImage = avatarImage;
        this.view0bb1 = view0bb1;
    }

    /**
     * Abstract so the implementation can flag its dirty state and rebind whenever the user
     * changes.
     */
    public abstract void setUserInfo(@Nullable UserInfo userInfo);

    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Like setUserInfo, writing the listener is left to the subclass, which pairs the store with a
     * rebind request.
     */
    public abstract void setPresenter(@Nullable ItemClickListener presenter);

    @Nullable
    public ItemClickListener getPresenter() {
        // Returns null until setPresenter has been called.
        return mPresenter;
    }

    @NonNull
    public static DialogGiftBeneficiaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal builds the item's views under root, attaching them only if attachToRoot
        // is true.
        return ViewDataBinding.<DialogGiftBeneficiaryItemBinding>inflateInternal(inflater, R.layout.dialog_gift_beneficiary_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGiftBeneficiaryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached item view with no parent layout params.
        return inflate(inflater, null, false);
    }

    public static DialogGiftBeneficiaryItemBinding bind(@NonNull View view) {
        // Wraps an item view that already exists. Both variables stay null until their setters
        // run.
        return (DialogGiftBeneficiaryItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_gift_beneficiary_item);
    }
}
