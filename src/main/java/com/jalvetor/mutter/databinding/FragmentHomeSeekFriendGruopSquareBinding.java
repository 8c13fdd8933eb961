/*
 * Exposes the views of fragment_home_seek_friend_gruop_square and one bindable GroupSquareActivity
 * variable named click. The static inflate methods create the layout and bind wraps an existing
 * root, both through ViewDataBinding with the default component. The concrete subclass locates the
 * thirteen views and passes them to the protected constructor, which stores them in final fields.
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
import androidx.viewpager.widget.ViewPager;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareActivity;
import com.jalvetor.mutter.view.tab.MTabLayout;

/**
 * Views and variables of the fragment_home_seek_friend_gruop_square layout; FragmentHomeSeekFriendGruopSquareBindingImpl fills them in from the inflated views.
 */
public abstract class FragmentHomeSeekFriendGruopSquareBinding extends ViewDataBinding {
    @NonNull
    public final TextView count;
    /**
     * creatGroup, myGmroup, rules2 and tip1 are plain Views, so only View methods such as click
     * listeners apply without a cast.
     */
    @NonNull
    public final View creatGroup;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView imgCamp;
    @NonNull
    public final ImageView ivVisible;
    @NonNull
    public final View myGmroup;
    @NonNull
    public final TextView name;
    /**
     * A support ViewPager; it shows no pages until an adapter is set by the code that uses this
     * binding.
     */
    @NonNull
    public final ViewPager roomViewPager;
    @NonNull
    public final View rules2;
    @NonNull
    public final TextView slogan;
    @NonNull
    public final MTabLayout tabLayout;
    @NonNull
    public final View tip1;
    @NonNull
    public final TextView title;
    /**
     * Stays null until setClick stores an activity. The subclass calls this activity's methods
     * when the bound views are clicked.
     */
    @Bindable
    protected GroupSquareActivity mClick;

    /**
     * Many parameters share TextView, View or ImageView types, so the subclass must pass views in
     * exactly this order; a swap would compile but put a view in the wrong field.
     */
    protected FragmentHomeSeekFriendGruopSquareBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView count
            , View creatGroup
            , TextView description
            , ImageView imgCamp
            , ImageView ivVisible
            , View myGmroup
            , TextView name
            , ViewPager roomViewPager
            , View rules2
            , TextView slogan
            , MTabLayout tabLayout
            , View tip1
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.creatGroup = creatGroup;
        this.description = description;
        this.imgCamp = imgCamp;
        this.ivVisible = ivVisible;
        this.myGmroup = myGmroup;
        this.name = name;
        this.roomViewPager = roomViewPager;
        this.rules2 = rules2;
        this.slogan = slogan;
        this.tabLayout = tabLayout;
        this.tip1 = tip1;
        this.title = title;
    }

    /**
     * Left to the concrete subclass; null is permitted.
     */
    public abstract void setClick(@Nullable GroupSquareActivity click);

    @Nullable
    public GroupSquareActivity getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentHomeSeekFriendGruopSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentHomeSeekFriendGruopSquareBinding>inflateInternal(inflater, R.layout.fragment_home_seek_friend_gruop_square, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeSeekFriendGruopSquareBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the view comes back unattached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of fragment_home_seek_friend_gruop_square; the result is cast to
     * this type.
     */
    public static FragmentHomeSeekFriendGruopSquareBinding bind(@NonNull View view) {
        return (FragmentHomeSeekFriendGruopSquareBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home_seek_friend_gruop_square);
    }
}
