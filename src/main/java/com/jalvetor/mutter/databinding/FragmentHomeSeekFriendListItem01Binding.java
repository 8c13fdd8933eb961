/*
 * Declares the typed handle for one seek-friend list row: fifteen public view fields, a bindable
 * UserInfo, and static factories that inflate or bind the row layout through ViewDataBinding with
 * the default binding component. The views are exposed as fields so callers fill the row by hand,
 * and the info variable is only stored. What the factories return is the concrete subclass, whose
 * constructor fills every view field before the binding is handed out.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.bean.UserInfo;

/**
 * Views and variables of the fragment_home_seek_friend_list_item_01 layout; FragmentHomeSeekFriendListItem01BindingImpl fills them in from the inflated views.
 */
public abstract class FragmentHomeSeekFriendListItem01Binding extends ViewDataBinding {
    @NonNull
    public final TextView ageInfo;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView go;
    @NonNull
    public final ImageView imgHi;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView onlineImg;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View onlineTV;
    /**
     * Holds the Lottie animation view from the row layout. The binding itself neither starts nor
     * stops it.
     */
    @NonNull
    public final LottieAnimationView roomAnim;
    @NonNull
    public final TextView roomTag;
    @NonNull
    public final FrameLayout roomTagLayout;
    @NonNull
    public final ImageView sexual;
    @NonNull
    public final TextView signature;
    @NonNull
    public final TextView tvUTag1;
    @NonNull
    public final TextView tvUTag2;
    @NonNull
    public final TextView tvUTag3;
    /**
     * Written only through setInfo. The binding keeps the value for getInfo but writes none of its
     * data into the views.
     */
    @Bindable
    protected UserInfo mInfo;

    /**
     * The argument order must match the casts in the subclass, which reads slots 1 to 15 of its
     * binding array in this same order.
     */
    protected FragmentHomeSeekFriendListItem01Binding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView ageInfo
            , ImageView avatar
            , TextView go
            , ImageView imgHi
            , TextView name
            , ImageView onlineImg
            , View onlineTV
            , LottieAnimationView roomAnim
            , TextView roomTag
            , FrameLayout roomTagLayout
            , ImageView sexual
            , TextView signature
            , TextView tvUTag1
            , TextView tvUTag2
            , TextView tvUTag3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageInfo = ageInfo;
        this.avatar = avatar;
        this.go = go;
        this.imgHi = imgHi;
        this.name = name;
        this.onlineImg = onlineImg;
        this.onlineTV = onlineTV;
        this.roomAnim = roomAnim;
        this.roomTag = roomTag;
        this.roomTagLayout = roomTagLayout;
        this.sexual = sexual;
        this.signature = signature;
        this.tvUTag1 = tvUTag1;
        this.tvUTag2 = tvUTag2;
        this.tvUTag3 = tvUTag3;
    }

    public abstract void setInfo(@Nullable UserInfo info);

    @Nullable
    public UserInfo getInfo() {
        return mInfo;
    }

    /**
     * Passing root lets the inflater use the parent's layout params; attachToRoot true also adds
     * the row to root.
     */
    @NonNull
    public static FragmentHomeSeekFriendListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentHomeSeekFriendListItem01Binding>inflateInternal(inflater, R.layout.fragment_home_seek_friend_list_item_01, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeSeekFriendListItem01Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row has no parent layout params until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    public static FragmentHomeSeekFriendListItem01Binding bind(@NonNull View view) {
        // Reuses an already inflated view; the lookup is keyed by the row layout id.
        return (FragmentHomeSeekFriendListItem01Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home_seek_friend_list_item_01);
    }
}
