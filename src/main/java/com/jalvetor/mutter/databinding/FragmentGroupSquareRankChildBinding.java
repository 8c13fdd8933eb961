/*
 * Abstract base for the group square rank child layout. It exposes final references to a
 * PagePlaceholderView, a SmartRefreshLayout and a RecyclerView, and keeps the
 * GroupSquareRankChildFragment variable that getFragment returns.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.rank.GroupSquareRankChildFragment;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentGroupSquareRankChildBinding extends ViewDataBinding {
    @NonNull
    public final PagePlaceholderView placeholder;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Written by the subclass's setFragment and returned unchanged by getFragment; it is null
     * until set.
     */
    @Bindable
    protected GroupSquareRankChildFragment mFragment;

    /**
     * Assigns the three views after the base ViewDataBinding is set up. Argument order follows the
     * field order, not the slot order in the bindings array.
     */
    protected FragmentGroupSquareRankChildBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PagePlaceholderView placeholder
        , SmartRefreshLayout refreshLayout
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.placeholder = placeholder;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Nullable
    public GroupSquareRankChildFragment getFragment() {
        return mFragment;
    }
}
