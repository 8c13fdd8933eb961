/*
 * Declares the abstract binding for a cooperative-combat row. It holds four view references fixed
 * at construction, plus a combat bean and a click listener that a subclass sets. Both getters
 * return the stored field, which is null until the subclass setter runs.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class ItemBlockRoomCooperativeCombatBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView firstImage;
    @NonNull
    public final RoundImageView secondImage;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    /**
     * Written by the concrete binding's setter; it is protected so that subclass can assign it.
     */
    @Bindable
    protected RoomCooperativeCombatBean mCombatBean;
    /**
     * Read by the subclass at tap time, so a null here makes row taps do nothing.
     */
    @Bindable
    protected ItemClickListener mListener;

    /**
     * The subclass supplies the four views from its slot array, and they never change afterwards.
     */
    protected ItemBlockRoomCooperativeCombatBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView firstImage, RoundImageView secondImage, TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * @return CombatBean
     */
    @Nullable
    public RoomCooperativeCombatBean getCombatBean() {
        return mCombatBean;
    }

    @Nullable
    public ItemClickListener getListener() {
        return mListener;
    }
}
