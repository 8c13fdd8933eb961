/*
 * Holds the views and the bindable activity for a screen listing online friends: a title, a
 * subtitle, a header image, a placeholder view and a RecyclerView. A subclass passes each view in
 * through the constructor and implements setActivity. getActivity hands back the last activity
 * set, or null before any has been set.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity;
import com.jalvetor.mutter.view.PagePlaceholderView;

/**
 * <p>CLASSNAME ActivityOnlineFriendBinding</p>
 * <p>PACKAGE com.jalvetor.mutter.databinding</p>
 */
public abstract class ActivityOnlineFriendBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final PagePlaceholderView placeholderView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Null until setActivity runs; the subclass's click handling reads it when a click arrives.
     */
    @Bindable
    protected OnlineFriendActivity activity;

    /**
     * The recycleView argument is stored as recyclerView; subclasses must pass the views in this
     * argument order.
     */
    protected ActivityOnlineFriendBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView titleView, RelativeLayout relativeLayout, PagePlaceholderView placeholderView, ImageView imageView, RecyclerView recycleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.relativeLayout = relativeLayout;
        this.placeholderView = placeholderView;
        this.imageView = imageView;
        this.recyclerView = recycleView;
        this.subtitleView = subtitleView;

    }

    public abstract void setActivity(@Nullable OnlineFriendActivity activity);

    @Nullable
    public OnlineFriendActivity getActivity() {
        return activity;
    }
}
