/*
 * Exposes the views of fragment_home_seek_friend, a layout containing an AppBarLayout, a
 * CollapsingToolbarLayout, a RecyclerView and a SmartRefreshLayout, plus one bindable
 * HomeSeekFriendFragment variable. The static inflate methods create the layout and bind wraps an
 * existing root. Both pass through ViewDataBinding with the default component. The concrete
 * subclass hands the located views to the protected constructor, which stores them in final
 * fields.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views and variables of the fragment_home_seek_friend layout; FragmentHomeSeekFriendBindingImpl fills them in from the inflated views.
 */
public abstract class FragmentHomeSeekFriendBinding extends ViewDataBinding {
    @NonNull
    public final ImageView refreshButton;
    /**
     * Typed as AppBarLayout, so AppBarLayout methods such as offset listeners are reachable
     * through this field.
     */
    @NonNull
    public final AppBarLayout groupSquareButton;
    @NonNull
    public final ImageView quickMatchButton;
    @NonNull
    public final ConstraintLayout view01c3;
    @NonNull
    public final CollapsingToolbarLayout selectLayout;
    @NonNull
    public final TextView chatMatchButton;
    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final TextView select;
    @NonNull
    public final ImageView searchButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView sexFilterButton;
    @NonNull
    public final ImageView view09c1;
    /**
     * A plain View, so only View methods apply without a cast.
     */
    @NonNull
    public final View view09dc;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * Stays null until setFragment stores a fragment through the concrete subclass.
     */
    @Bindable
    protected HomeSeekFriendFragment mFragment;

    /**
     * Several parameters share ImageView or TextView types, so the subclass must pass views in
     * exactly this order; the compiler can't catch a swap between two of them.
     */
    protected FragmentHomeSeekFriendBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView refreshButton
            , AppBarLayout groupSquareButton
            , ImageView quickMatchButton
            , ConstraintLayout view01c3
            , CollapsingToolbarLayout selectLayout
            , TextView chatMatchButton
            , ImageView selectIcon
            , TextView select
            , ImageView searchButton
            , RecyclerView recyclerView
            , TextView sexFilterButton
            , ImageView view09c1
            , View view09dc
            , SmartRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshButton = refreshButton;
        this.groupSquareButton = groupSquareButton;
        this.quickMatchButton = quickMatchButton;
        this.view01c3 = view01c3;
        this.selectLayout = selectLayout;
        this.chatMatchButton = chatMatchButton;
        this.selectIcon = selectIcon;
        this.select = select;
        this.searchButton = searchButton;
        this.recyclerView = recyclerView;
        this.sexFilterButton = sexFilterButton;
        this.view09c1 = view09c1;
        this.view09dc = view09dc;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Left to the concrete subclass; null is permitted.
     */
    public abstract void setFragment(@Nullable HomeSeekFriendFragment fragment);

    @Nullable
    public HomeSeekFriendFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentHomeSeekFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentHomeSeekFriendBinding>inflateInternal(inflater, R.layout.fragment_home_seek_friend, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeSeekFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is returned unattached and without parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of fragment_home_seek_friend; the result is cast to this type.
     */
    public static FragmentHomeSeekFriendBinding bind(@NonNull View view) {
        return (FragmentHomeSeekFriendBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home_seek_friend);
    }
}
