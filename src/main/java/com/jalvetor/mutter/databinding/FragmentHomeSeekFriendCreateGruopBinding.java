/*
 * Abstract base for the create group layout. It exposes eleven final view references, among them
 * two EditText inputs, a RoundImageView avatar, a camera ImageView and several TextViews, plus the
 * CreateGroupActivity variable. A subclass passes the views to the constructor and implements
 * setActivity. getActivity returns the last activity stored, or null before any call.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class FragmentHomeSeekFriendCreateGruopBinding extends ViewDataBinding {
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RoundImageView avatar;
    @NonNull
    public final ImageView cameraIcon;
    @NonNull
    public final EditText introInput;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final TextView countText;
    /**
     * The divider is typed as a plain View, so only View's methods are available on it without a
     * cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView submitText;
    @Bindable
    protected CreateGroupActivity mActivity;

    /**
     * Arguments arrive in field order and are assigned unchanged after ViewDataBinding has been
     * set up with the root and the local field count.
     */
    protected FragmentHomeSeekFriendCreateGruopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText nameInput
        , TextView titleText
        , RelativeLayout container
        , RoundImageView avatar
        , ImageView cameraIcon
        , EditText introInput
        , TextView confirmButton
        , TextView countText
        , View divider
        , TextView hintText
        , TextView submitText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.titleText = titleText;
        this.container = container;
        this.avatar = avatar;
        this.cameraIcon = cameraIcon;
        this.introInput = introInput;
        this.confirmButton = confirmButton;
        this.countText = countText;
        this.divider = divider;
        this.hintText = hintText;
        this.submitText = submitText;
    }
    /**
     * Declared here so callers holding the base type can set the activity without knowing the
     * subclass.
     */
    public abstract void setActivity(@Nullable CreateGroupActivity Activity);

    @Nullable
    public CreateGroupActivity getActivity() {
        return mActivity;
    }
}
