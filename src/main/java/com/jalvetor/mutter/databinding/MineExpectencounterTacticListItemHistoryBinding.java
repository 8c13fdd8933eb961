/*
 * Gives callers a typed handle on the tactic list-item history layout, either by inflating it
 * fresh or by binding a view that already shows it. Both routes use the library's default binding
 * component, and the library picks the concrete subclass. No view fields are declared here, so
 * callers reach the row only through its root and through setVariable.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;

/**
 * Views and variables of the mine_expectencounter_tactic_list_item_history layout; MineExpectencounterTacticListItemHistoryBindingImpl fills them in from the inflated views.
 */
public abstract class MineExpectencounterTacticListItemHistoryBinding extends ViewDataBinding {

    /**
     * Hands the field count to ViewDataBinding unchanged. The subclass passes 0 because it tracks
     * no observable fields.
     */
    protected MineExpectencounterTacticListItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static MineExpectencounterTacticListItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates by layout id and returns the matching subclass. When
        // attachToRoot is true, the new view is also added to root.
        return ViewDataBinding.<MineExpectencounterTacticListItemHistoryBinding>inflateInternal(inflater, R.layout.mine_expectencounter_tactic_list_item_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineExpectencounterTacticListItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the row comes back detached for the caller to
        // place, and no parent supplies its LayoutParams.
        return inflate(inflater, null, false);
    }

    public static MineExpectencounterTacticListItemHistoryBinding bind(@NonNull View view) {
        // The cast holds only if the view is the root of an inflated copy of this layout.
        return (MineExpectencounterTacticListItemHistoryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_expectencounter_tactic_list_item_history);
    }
}
