/*
 * Declares the single title text view of a section title row and holds the title bean shown in it,
 * which the subclass setter writes.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean;

public abstract class MineProfileLightgiftTitleItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    /**
     * Null until set; a null bean leaves the title text null.
     */
    @Bindable
    protected GiftTitleBean titleBean;


    protected MineProfileLightgiftTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;

    }

    @Nullable
    public GiftTitleBean getTitleBean() {
        return titleBean;
    }
}
