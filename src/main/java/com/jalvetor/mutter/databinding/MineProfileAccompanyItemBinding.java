/*
 * Declares the typed view holder for the accompany item row layout: five non-null view fields set
 * once in the constructor, plus one bindable TodayRevenueBean. The static inflate and bind methods
 * go through ViewDataBinding, which returns the concrete subclass for this layout id, so callers
 * get the views without looking them up. Setting the bean is left to the subclass, while
 * getTodayRevenue only reads the protected field.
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
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean;

/**
 * Views and variables of the mine_profile_accompany_item layout; MineProfileAccompanyItemBindingImpl fills them in from the inflated views.
 */
public abstract class MineProfileAccompanyItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView giftCount;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView value;
    @Bindable
    protected TodayRevenueBean mTodayRevenue;

    /**
     * Only subclasses construct this. The view arguments arrive already looked up, and
     * _localFieldCount is passed to ViewDataBinding unchanged.
     */
    protected MineProfileAccompanyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView avatar
            , TextView giftCount
            , ImageView icon
            , TextView name
            , TextView value
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.giftCount = giftCount;
        this.icon = icon;
        this.name = name;
        this.value = value;
    }

    /**
     * Abstract so the subclass can flag the change and schedule a rebind; assigning the field
     * alone would refresh nothing.
     */
    public abstract void setTodayRevenue(@Nullable TodayRevenueBean todayRevenue);

    @Nullable
    public TodayRevenueBean getTodayRevenue() {
        return mTodayRevenue;
    }

    @NonNull
    public static MineProfileAccompanyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MineProfileAccompanyItemBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineProfileAccompanyItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so no parent layout params are applied
        // to the root; use the three-argument form when a parent exists.
        return inflate(inflater, null, false);
    }

    public static MineProfileAccompanyItemBinding bind(@NonNull View view) {
        // Wraps an already inflated view instead of inflating a new one; the cast assumes the view
        // came from mine_profile_accompany_item.
        return (MineProfileAccompanyItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_profile_accompany_item);
    }
}
