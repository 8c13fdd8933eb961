/*
 * Declares the views of the lit-gift screen (a header layout, a back button, a swipe-enabled
 * recycler list and a title text) and holds the activity that handles the back button. setActivity
 * is left abstract, so the subclass both stores the activity and marks the binding dirty.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.LightUpGiftActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class MineProfileLightupGiftBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final SwipeRecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    protected MineProfileLightupGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, ImageView backButton, SwipeRecyclerView recyclerView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;

    }

    /**
     * The implementation stores the activity and requests a rebind; with a null activity, a
     * back-button click does nothing.
     */
    public abstract void setActivity(@Nullable LightUpGiftActivity activity);

    @Bindable
    protected LightUpGiftActivity activity;

    @Nullable
    public LightUpGiftActivity getActivity() {
        return activity;
    }
}
