/*
 * Declares the typed handle for the super star rank layout: fourteen public view fields, a
 * bindable SuperStarRankFragment held in the protected field fragment, and static factories that
 * inflate or bind the layout through ViewDataBinding with the default binding component. The
 * returned object is the concrete subclass, whose constructor has filled every view field. Callers
 * hand over the fragment with setFragment and read it back with getFragment.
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
import com.jalvetor.mutter.ui.home.fragment.rank.superstar.SuperStarRankFragment;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views and variables of the fragment_super_star_rank layout; FragmentSuperStarRankBindingImpl fills them in from the inflated views.
 */
public abstract class FragmentSuperStarRankBinding extends ViewDataBinding {
    /**
     * avatar1, avatar2 and avatar3 are RoundImageView, a view class of this app, while the other
     * images are plain ImageView.
     */
    @NonNull
    public final RoundImageView avatar1;
    @NonNull
    public final RoundImageView avatar2;
    @NonNull
    public final RoundImageView avatar3;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView view01ad;
    @NonNull
    public final ImageView view01ae;
    @NonNull
    public final ImageView view01af;
    @NonNull
    public final TextView name1;
    @NonNull
    public final TextView name2;
    @NonNull
    public final TextView name3;
    /**
     * The list view of the layout; the binding attaches no adapter to it.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A SmartRefreshLayout from the smart refresh library; the binding sets no listeners on it.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView view0abe;
    @NonNull
    public final TextView view0abf;
    /**
     * Named fragment rather than mFragment. getFragment returns this field as it stands, so it is
     * null if nothing has set it.
     */
    @Bindable
    protected SuperStarRankFragment fragment;

    /**
     * Each view argument is stored as given. The parameter order must match the order in which the
     * subclass passes its views.
     */
    protected FragmentSuperStarRankBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RoundImageView avatar1
            , RoundImageView avatar2
            , RoundImageView avatar3
            , ImageView imageView
            , ImageView view01ad
            , ImageView view01ae
            , ImageView view01af
            , TextView name1
            , TextView name2
            , TextView name3
            , RecyclerView recyclerView
            , SmartRefreshLayout refreshLayout
            , TextView view0abe
            , TextView view0abf
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.imageView = imageView;
        this.view01ad = view01ad;
        this.view01ae = view01ae;
        this.view01af = view01af;
        this.name1 = name1;
        this.name2 = name2;
        this.name3 = name3;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.view0abe = view0abe;
        this.view0abf = view0abf;
    }

    /**
     * The subclass implements this and decides how the stored fragment is marked for rebinding.
     */
    public abstract void setFragment(@Nullable SuperStarRankFragment fragment);

    @Nullable
    public SuperStarRankFragment getFragment() {
        return fragment;
    }

    @NonNull
    public static FragmentSuperStarRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root; false only uses root for layout
        // params.
        return ViewDataBinding.<FragmentSuperStarRankBinding>inflateInternal(inflater, R.layout.fragment_super_star_rank, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSuperStarRankBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return inflate(inflater, null, false);
    }

    public static FragmentSuperStarRankBinding bind(@NonNull View view) {
        // Reuses an existing view; the lookup is keyed by the rank layout id.
        return (FragmentSuperStarRankBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_super_star_rank);
    }
}
