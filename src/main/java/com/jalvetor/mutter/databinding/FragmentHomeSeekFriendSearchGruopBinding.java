/*
 * Declares the typed handle for the group search screen layout: ten public view fields, a bindable
 * SearchGroupActivity, and static factories that inflate or bind the layout through
 * ViewDataBinding with the default binding component. The subclass's click handler calls into the
 * activity variable, so that variable must be set before a click on the clear button has any
 * effect. Every factory returns the concrete subclass, with its view fields already filled.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity;
import com.jalvetor.mutter.view.PagePlaceholderView;

/**
 * Views and variables of the fragment_home_seek_friend_search_gruop layout; FragmentHomeSeekFriendSearchGruopBindingImpl fills them in from the inflated views.
 */
public abstract class FragmentHomeSeekFriendSearchGruopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    /**
     * A ConstraintLayout that serves as the clear control. The subclass attaches its click
     * callback here, and the callback calls clearSearchInput on the activity.
     */
    @NonNull
    public final ConstraintLayout clearButton;
    @NonNull
    public final TextView countText;
    @NonNull
    public final PagePlaceholderView emptyView;
    @NonNull
    public final ProgressBar mViewLoading;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Typed as a plain View; it holds the layout view with id search_clan_bean.
     */
    @NonNull
    public final View searchClanBean;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final TextView timeText;
    /**
     * Stays null until setActivity runs; while it is null, clicks on the clear button are ignored.
     */
    @Bindable
    protected SearchGroupActivity mActivity;

    /**
     * The parameter order must match the casts in the subclass, which reads slots 1 to 10 in this
     * same order.
     */
    protected FragmentHomeSeekFriendSearchGruopBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView avatarImage
            , ConstraintLayout clearButton
            , TextView countText
            , PagePlaceholderView emptyView
            , ProgressBar mViewLoading
            , TextView nameText
            , RecyclerView recyclerView
            , View searchClanBean
            , EditText searchInput
            , TextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.clearButton = clearButton;
        this.countText = countText;
        this.emptyView = emptyView;
        this.mViewLoading = mViewLoading;
        this.nameText = nameText;
        this.recyclerView = recyclerView;
        this.searchClanBean = searchClanBean;
        this.searchInput = searchInput;
        this.timeText = timeText;
    }

    public abstract void setActivity(@Nullable SearchGroupActivity activity);

    @Nullable
    public SearchGroupActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static FragmentHomeSeekFriendSearchGruopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root; false only uses root for layout
        // params.
        return ViewDataBinding.<FragmentHomeSeekFriendSearchGruopBinding>inflateInternal(inflater, R.layout.fragment_home_seek_friend_search_gruop, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeSeekFriendSearchGruopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeSeekFriendSearchGruopBinding bind(@NonNull View view) {
        // Reuses an existing view; the lookup is keyed by this layout id.
        return (FragmentHomeSeekFriendSearchGruopBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home_seek_friend_search_gruop);
    }
}
