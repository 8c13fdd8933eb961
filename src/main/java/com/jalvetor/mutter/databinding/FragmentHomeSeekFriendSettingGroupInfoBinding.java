/*
 * Declares the typed handle for the group info settings layout: fifteen public view fields, a
 * bindable SettingGroupInfoActivity held in the protected field activity, and static factories
 * that inflate or bind the layout through ViewDataBinding with the default binding component. The
 * factories return the concrete subclass, whose constructor fills the view fields from the
 * inflated layout. setActivity is abstract, and getActivity returns the protected field directly.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Views and variables of the fragment_home_seek_friend_setting_group_info layout; FragmentHomeSeekFriendSettingGroupInfoBindingImpl fills them in from the inflated views.
 */
public abstract class FragmentHomeSeekFriendSettingGroupInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeView;
    @NonNull
    public final ImageView view00f5;
    @NonNull
    public final ImageView view00f6;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TextView optionOneView;
    /**
     * Typed as RoundImageView, a view class of this app, rather than a plain ImageView.
     */
    @NonNull
    public final RoundImageView optionTwoView;
    @NonNull
    public final ImageView saveView;
    /**
     * line1, view063c and line3 are typed as plain View, so only View methods are available on
     * them without a cast.
     */
    @NonNull
    public final View line1;
    @NonNull
    public final View view063c;
    @NonNull
    public final View line3;
    @NonNull
    public final TextView view4;
    @NonNull
    public final TextView view09dc;
    @NonNull
    public final TextView view09dd;
    @NonNull
    public final TextView view09de;
    @NonNull
    public final TextView contentView;
    /**
     * Named activity rather than mActivity; getActivity reads it under that name, and it stays
     * null until something sets it.
     */
    @Bindable
    protected SettingGroupInfoActivity activity;

    /**
     * Each view argument is stored as given. The parameter order must match the order in which the
     * subclass passes its views.
     */
    protected FragmentHomeSeekFriendSettingGroupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView closeView
            , ImageView view00f5
            , ImageView view00f6
            , RelativeLayout relativeLayout
            , TextView optionOneView
            , RoundImageView optionTwoView
            , ImageView saveView
            , View line1
            , View view063c
            , View line3
            , TextView view4
            , TextView view09dc
            , TextView view09dd
            , TextView view09de
            , TextView contentView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeView = closeView;
        this.view00f5 = view00f5;
        this.view00f6 = view00f6;
        this.relativeLayout = relativeLayout;
        this.optionOneView = optionOneView;
        this.optionTwoView = optionTwoView;
        this.saveView = saveView;
        this.line1 = line1;
        this.view063c = view063c;
        this.line3 = line3;
        this.view4 = view4;
        this.view09dc = view09dc;
        this.view09dd = view09dd;
        this.view09de = view09de;
        this.contentView = contentView;
    }

    /**
     * The subclass implements this; getActivity returns whatever value it stored.
     */
    public abstract void setActivity(@Nullable SettingGroupInfoActivity activity);

    @Nullable
    public SettingGroupInfoActivity getActivity() {
        return activity;
    }

    @NonNull
    public static FragmentHomeSeekFriendSettingGroupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root lets the inflater use the parent's layout params; attachToRoot true also
        // adds the layout to root.
        return ViewDataBinding.<FragmentHomeSeekFriendSettingGroupInfoBinding>inflateInternal(inflater, R.layout.fragment_home_seek_friend_setting_group_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeSeekFriendSettingGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view has no container layout params until it is
        // added to one.
        return inflate(inflater, null, false);
    }

    public static FragmentHomeSeekFriendSettingGroupInfoBinding bind(@NonNull View view) {
        // Reuses an existing view; the lookup is keyed by this layout id, and the result is cast
        // to this type.
        return (FragmentHomeSeekFriendSettingGroupInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home_seek_friend_setting_group_info);
    }
}
