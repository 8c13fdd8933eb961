/*
 * Declares the six views of one row in the mine_expectencounter_managetactic_item layout and the
 * DataInfo that row carries, plus static methods that create the binding. inflate and bind go
 * through ViewDataBinding with this layout id, which returns the concrete subclass. That subclass
 * implements setInfo and decides what a change triggers. getInfo returns the last value stored in
 * mInfo, which is null before any value is set.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo;
import com.jalvetor.mutter.view.swtich.RMPerSwitch;

/**
 * Views and variables of the mine_expectencounter_managetactic_item layout; MineExpectencounterManagetacticItemBindingImpl fills them in from the inflated views.
 */
public abstract class MineExpectencounterManagetacticItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView del;
    @NonNull
    public final TextView edt;
    @NonNull
    public final TextView tacticMSTitle;
    @NonNull
    public final TextView tacticMSTitle2;
    @NonNull
    public final TextView tacticMSType;
    /**
     * A project switch view. The shown row binding keeps only this reference and attaches no
     * handler to it.
     */
    @NonNull
    public final RMPerSwitch tacticSwitch;
    /**
     * Written by setInfo in the subclass and handed to the item listener when del or edt is
     * clicked.
     */
    @Bindable
    protected DataInfo mInfo;

    protected MineExpectencounterManagetacticItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView del
            , TextView edt
            , TextView tacticMSTitle
            , TextView tacticMSTitle2
            , TextView tacticMSType
            , RMPerSwitch tacticSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.del = del;
        this.edt = edt;
        this.tacticMSTitle = tacticMSTitle;
        this.tacticMSTitle2 = tacticMSTitle2;
        this.tacticMSType = tacticMSType;
        this.tacticSwitch = tacticSwitch;
    }

    public abstract void setInfo(@Nullable DataInfo info);

    @Nullable
    public DataInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static MineExpectencounterManagetacticItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the row view is not
        // added to it.
        return ViewDataBinding.<MineExpectencounterManagetacticItemBinding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineExpectencounterManagetacticItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the row view is returned detached.
        return inflate(inflater, null, false);
    }

    public static MineExpectencounterManagetacticItemBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from mine_expectencounter_managetactic_item.
        return (MineExpectencounterManagetacticItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_expectencounter_managetactic_item);
    }
}
