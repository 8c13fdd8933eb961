/*
 * Exposes the eleven views of the id_card_activity layout as final fields, among them the
 * facePhoto and emblemPhoto ImageViews and a commitPhoto LinearLayout, plus one bindable
 * IdCardActivity variable. A caller builds the binding with inflate, or wraps an existing view
 * with bind. It then supplies the activity through the abstract setActivity, which a subclass
 * implements.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.personalcenter.activity.IdCardActivity;

/**
 * Views and variables of the id_card_activity layout; IdCardActivityBindingImpl fills them in from the inflated views.
 */
public abstract class IdCardActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView checkbox;
    @NonNull
    public final TextView view008c;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final ImageView emblemPhoto;
    @NonNull
    public final TextView view01f4;
    @NonNull
    public final ImageView facePhoto;
    @NonNull
    public final TextView agreementLink;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LinearLayout commitPhoto;
    @NonNull
    public final TextView view0d56;
    @NonNull
    public final TextView contentView;
    /**
     * Stays null until a subclass setter writes it, since nothing in this class assigns it;
     * getActivity returns it as is.
     */
    @Bindable
    protected IdCardActivity mActivity;

    /**
     * Positional: each argument is copied into the field with its name, so subclasses must pass
     * views in this order; _localFieldCount is handed to ViewDataBinding untouched.
     */
    protected IdCardActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView checkbox
            , TextView view008c
            , RelativeLayout relativeLayout
            , ImageView emblemPhoto
            , TextView view01f4
            , ImageView facePhoto
            , TextView agreementLink
            , ImageView backButton
            , LinearLayout commitPhoto
            , TextView view0d56
            , TextView contentView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.view008c = view008c;
        this.relativeLayout = relativeLayout;
        this.emblemPhoto = emblemPhoto;
        this.view01f4 = view01f4;
        this.facePhoto = facePhoto;
        this.agreementLink = agreementLink;
        this.backButton = backButton;
        this.commitPhoto = commitPhoto;
        this.view0d56 = view0d56;
        this.contentView = contentView;
    }

    public abstract void setActivity(@Nullable IdCardActivity activity);

    @Nullable
    public IdCardActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static IdCardActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<IdCardActivityBinding>inflateInternal(inflater, R.layout.id_card_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IdCardActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * view has to be the root of an id_card_activity layout, because R.layout.id_card_activity
     * chooses the binding that is cast to this type.
     */
    public static IdCardActivityBinding bind(@NonNull View view) {
        return (IdCardActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.id_card_activity);
    }
}
