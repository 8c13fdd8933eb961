/*
 * Exposes the ten views of the home_lobby_specification layout and one bindable variable holding
 * an AccompanyActivity. Callers obtain it through inflate or bind, then hand the activity to the
 * abstract setActivity, which a subclass implements; getActivity returns the stored field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity;

/**
 * Views and variables of the home_lobby_specification layout; HomeLobbySpecificationBindingImpl fills them in from the inflated views.
 */
public abstract class HomeLobbySpecificationBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout lobbyContainer;
    /**
     * view003c through view0088 are kept exactly as passed; like every view field here they are
     * final, so each is fixed once the constructor has run.
     */
    @NonNull
    public final ImageView view003c;
    @NonNull
    public final ImageView view003d;
    @NonNull
    public final TextView view0086;
    @NonNull
    public final TextView view0087;
    @NonNull
    public final TextView view0088;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final ImageView confirmButton;
    @NonNull
    public final TextView contentView;
    @Bindable
    protected AccompanyActivity mActivity;

    /**
     * Arguments map to fields by position, so the order in which a subclass passes views must
     * match this list; _localFieldCount passes straight to ViewDataBinding.
     */
    protected HomeLobbySpecificationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout lobbyContainer
            , ImageView view003c
            , ImageView view003d
            , TextView view0086
            , TextView view0087
            , TextView view0088
            , ImageView backButton
            , RelativeLayout relativeLayout
            , ImageView confirmButton
            , TextView contentView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lobbyContainer = lobbyContainer;
        this.view003c = view003c;
        this.view003d = view003d;
        this.view0086 = view0086;
        this.view0087 = view0087;
        this.view0088 = view0088;
        this.backButton = backButton;
        this.relativeLayout = relativeLayout;
        this.confirmButton = confirmButton;
        this.contentView = contentView;
    }

    public abstract void setActivity(@Nullable AccompanyActivity activity);

    @Nullable
    public AccompanyActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static HomeLobbySpecificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HomeLobbySpecificationBinding>inflateInternal(inflater, R.layout.home_lobby_specification, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeLobbySpecificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Works only on the root view of a home_lobby_specification layout; the layout id selects the
     * binding, which is then cast to this class.
     */
    public static HomeLobbySpecificationBinding bind(@NonNull View view) {
        return (HomeLobbySpecificationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_lobby_specification);
    }
}
