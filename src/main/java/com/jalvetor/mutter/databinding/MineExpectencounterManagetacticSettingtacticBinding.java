/*
 * Declares the three views of the mine_expectencounter_managetactic_settingtactic layout: a back
 * image, a commit text and a list. The layout has no bindable variables. The static methods create
 * the binding through ViewDataBinding with this layout id, which builds the concrete subclass.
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
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;

/**
 * Views and variables of the mine_expectencounter_managetactic_settingtactic layout; MineExpectencounterManagetacticSettingtacticBindingImpl fills them in from the inflated views.
 */
public abstract class MineExpectencounterManagetacticSettingtacticBinding extends ViewDataBinding {
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView commit;
    /**
     * Final reference set once in the constructor. The binding itself gives the list no adapter or
     * layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    protected MineExpectencounterManagetacticSettingtacticBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView back
            , TextView commit
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.commit = commit;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root supplies layout parameters without the view being added to
        // it.
        return ViewDataBinding.<MineExpectencounterManagetacticSettingtacticBinding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_settingtactic, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached view with no parent.
        return inflate(inflater, null, false);
    }

    public static MineExpectencounterManagetacticSettingtacticBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from this layout.
        return (MineExpectencounterManagetacticSettingtacticBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_expectencounter_managetactic_settingtactic);
    }
}
