/*
 * Declares the typed handle for one group-square list row: nine public view fields, a bindable
 * SearchClanBean and static factories. The inflate overloads and bind hand the row layout id and
 * the default binding component to ViewDataBinding, so what they return is the concrete subclass,
 * with its constructor having filled every view field. Callers set the row data through setBean
 * and read it back through getBean.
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
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean;

/**
 * Views and variables of the fragment_home_seek_friend_gruop_square_list_item_01 layout; FragmentHomeSeekFriendGruopSquareListItem01BindingImpl fills them in from the inflated views.
 */
public abstract class FragmentHomeSeekFriendGruopSquareListItem01Binding extends ViewDataBinding {
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView imgHat;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final ImageView imgLevel;
    /**
     * Filled with the view whose layout id is tv_btn_joinorwithdraw, slot 5 in the subclass's id
     * table. Clicks on it and on the row root go to the same callback.
     */
    @NonNull
    public final TextView join;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView rankIndex;
    @NonNull
    public final TextView slogan;
    @NonNull
    public final TextView tvRank;
    /**
     * Written by the subclass's setBean. The click handler reads it when the click happens, so the
     * listener always gets the bean that is current then, which may be null.
     */
    @Bindable
    protected SearchClanBean mBean;

    /**
     * Each view argument is stored as given. _localFieldCount goes on to ViewDataBinding, and the
     * subclass passes 0 because the row observes no fields.
     */
    protected FragmentHomeSeekFriendGruopSquareListItem01Binding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView description
            , ImageView imgHat
            , ImageView imgHead
            , ImageView imgLevel
            , TextView join
            , TextView name
            , TextView rankIndex
            , TextView slogan
            , TextView tvRank
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.imgHat = imgHat;
        this.imgHead = imgHead;
        this.imgLevel = imgLevel;
        this.join = join;
        this.name = name;
        this.rankIndex = rankIndex;
        this.slogan = slogan;
        this.tvRank = tvRank;
    }

    /**
     * The subclass implements this; its version also sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setBean(@Nullable SearchClanBean bean);

    @Nullable
    public SearchClanBean getBean() {
        return mBean;
    }

    /**
     * Passing root lets the inflater take layout params from the parent; attachToRoot true also
     * adds the row to root right away.
     */
    @NonNull
    public static FragmentHomeSeekFriendGruopSquareListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentHomeSeekFriendGruopSquareListItem01Binding>inflateInternal(inflater, R.layout.fragment_home_seek_friend_gruop_square_list_item_01, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeSeekFriendGruopSquareListItem01Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Reuses an already inflated view instead of inflating a new one; the lookup is keyed by the
     * row layout id.
     */
    public static FragmentHomeSeekFriendGruopSquareListItem01Binding bind(@NonNull View view) {
        return (FragmentHomeSeekFriendGruopSquareListItem01Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home_seek_friend_gruop_square_list_item_01);
    }
}
