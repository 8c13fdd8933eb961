/*
 * Exposes four views of dialog_gift_beneficiary and one bindable variable, the
 * GiftBeneficiaryDialog. The views come in through the protected constructor and stay fixed. The
 * dialog is read with getDialog and written only through the abstract setDialog, which the
 * subclass implements so that it can also flag a rebind. The inflate overloads and bind resolve
 * the layout through the default component.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.dialog.GiftBeneficiaryDialog;

/**
 * Views and variables of the dialog_gift_beneficiary layout; DialogGiftBeneficiaryBindingImpl fills them in from the inflated views.
 */
public abstract class DialogGiftBeneficiaryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final RecyclerView beneficiaryList;
    @NonNull
    public final TextView diamond;
    @NonNull
    public final TextView tvName;
    @Bindable
    protected GiftBeneficiaryDialog mDialog;

    protected DialogGiftBeneficiaryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView avatarImage
            , RecyclerView beneficiaryList
            , TextView diamond
            , TextView tvName
    ) {
        // The four views are matched to the fields by position: avatarImage, beneficiaryList,
        // diamond, then tvName.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.beneficiaryList = beneficiaryList;
        this.diamond = diamond;
        this.tvName = tvName;
    }

    /**
     * Abstract because storing the dialog must also set a dirty bit, and only the subclass owns
     * the flags.
     */
    public abstract void setDialog(@Nullable GiftBeneficiaryDialog dialog);

    @Nullable
    public GiftBeneficiaryDialog getDialog() {
        // Returns null until setDialog has been called.
        return mDialog;
    }

    @NonNull
    public static DialogGiftBeneficiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogGiftBeneficiaryBinding>inflateInternal(inflater, R.layout.dialog_gift_beneficiary, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGiftBeneficiaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogGiftBeneficiaryBinding bind(@NonNull View view) {
        // Wraps an existing dialog_gift_beneficiary view. A caller then has to call setDialog,
        // because the variable is not filled in by binding alone.
        return (DialogGiftBeneficiaryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_gift_beneficiary);
    }
}
