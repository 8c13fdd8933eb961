/*
 * Declares the view references and the bindable activity variable for a screen with a header
 * image, a title and content text. A subclass fills the final view fields from the inflated layout
 * and implements setActivity to store the activity and schedule a rebind. getActivity returns
 * whatever was last set, which may be null.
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

import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallRulesActivity;

/**
 * <p>CLASSNAME ActivityGuardWalRulesBinding</p>
 * <p>PACKAGE com.jalvetor.mutter.databinding</p>
 */
public abstract class ActivityGuardWalRulesBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView contentView;
    /**
     * Null until setActivity is called; the subclass's click handling reads it at click time.
     */
    @Bindable
    protected GuardWallRulesActivity activity;

    protected ActivityGuardWalRulesBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout relativeLayout, ImageView imageView, TextView titleView, TextView contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeLayout = relativeLayout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.contentView = contentView;

    }

    public abstract void setActivity(@Nullable GuardWallRulesActivity activity);

    @Nullable
    public GuardWallRulesActivity getActivity() {
        return activity;
    }
}
