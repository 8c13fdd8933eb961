/*
 * Declares the views of one settings row in the
 * mine_expectencounter_managetactic_settingtactic_item_01 layout, an EditText and two TextViews,
 * plus two bindable variables: the row's SettingTacticItem01Bean and an ItemClickListener.
 * Creation goes through ViewDataBinding with this layout id, which builds the concrete subclass.
 * That subclass implements both setters and decides what a change triggers. Each getter returns
 * whatever the subclass last stored, which is null until set.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem01Bean;

/**
 * Views and variables of the mine_expectencounter_managetactic_settingtactic_item01 layout; MineExpectencounterManagetacticSettingtacticItem01BindingImpl fills them in from the inflated views.
 */
public abstract class MineExpectencounterManagetacticSettingtacticItem01Binding extends ViewDataBinding {
    @NonNull
    public final TextView countEdit;
    @NonNull
    public final EditText titleUnit;
    @NonNull
    public final TextView view0aba;
    @Bindable
    protected SettingTacticItem01Bean settingItem;
    /**
     * Stored the same way as settingItem, through the subclass's setListener.
     */
    @Bindable
    protected ItemClickListener listener;

    protected MineExpectencounterManagetacticSettingtacticItem01Binding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView countEdit
            , EditText titleUnit
            , TextView view0aba
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countEdit = countEdit;
        this.titleUnit = titleUnit;
        this.view0aba = view0aba;
    }

    public abstract void setSettingItem(@Nullable SettingTacticItem01Bean settingItem);

    @Nullable
    public SettingTacticItem01Bean getSettingItem() {
        return settingItem;
    }

    /**
     * Abstract like setSettingItem, so only the subclass decides whether setting it schedules a
     * rebind.
     */
    public abstract void setListener(@Nullable ItemClickListener listener);

    @Nullable
    public ItemClickListener getListener() {
        return listener;
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the item_01 layout id. With attachToRoot false, the view stays outside root.
        return ViewDataBinding.<MineExpectencounterManagetacticSettingtacticItem01Binding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_settingtactic_item_01, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticItem01Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the row view is returned detached.
        return inflate(inflater, null, false);
    }

    public static MineExpectencounterManagetacticSettingtacticItem01Binding bind(@NonNull View view) {
        // The cast assumes the view was inflated from the item_01 layout.
        return (MineExpectencounterManagetacticSettingtacticItem01Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_expectencounter_managetactic_settingtactic_item_01);
    }
}
