/*
 * Declares the typed holder for a gift list title row: one non-null TextView and a bindable
 * GiftTitleBean whose setter is left to the subclass. It has no static inflate or bind helpers, so
 * an instance has to come from ViewDataBinding or DataBindingUtil directly.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean;

/**
 * Views and variables of the mine_profile_customgift_item_title layout, the title row of
 * CustomGiftAdapter; MineProfileCustomgiftItemTitleBindingImpl fills them in from the inflated views.
 */
public abstract class MineProfileCustomgiftItemTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @Bindable
    protected GiftTitleBean titleBean;

    protected MineProfileCustomgiftItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    /**
     * Abstract so the subclass can mark the bean dirty, notify observers and request a rebind that
     * writes the title text.
     */
    public abstract void setTitleBean(@Nullable GiftTitleBean titleBean);

    @Nullable
    public GiftTitleBean getTitleBean() {
        return titleBean;
    }
}
