/*
 * Holds typed references to the three views of the mine_expectencounter_managetactic layout and
 * the ManageTacticActivity that receives its clicks, and offers the static entry points that
 * create a binding. The inflate and bind methods go through ViewDataBinding, which builds the
 * concrete subclass for this layout id. That subclass implements setClickListener and decides what
 * a change of listener triggers. The getter returns whatever was last stored in mClickListener,
 * which is null until a listener is set.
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
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.ManageTacticActivity;

/**
 * Views and variables of the mine_expectencounter_managetactic layout; MineExpectencounterManagetacticBindingImpl fills them in from the inflated views.
 */
public abstract class MineExpectencounterManagetacticBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the view mapped for this id, and final, so it points at the
     * same view for the life of the binding.
     */
    @NonNull
    public final View addTactic;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tip;
    /**
     * Protected so the subclass can write it from setClickListener and read it when the add view
     * is clicked.
     */
    @Bindable
    protected ManageTacticActivity mClickListener;

    protected MineExpectencounterManagetacticBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View addTactic
            , RecyclerView recyclerView
            , TextView tip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addTactic = addTactic;
        this.recyclerView = recyclerView;
        this.tip = tip;
    }

    public abstract void setClickListener(@Nullable ManageTacticActivity clickListener);

    @Nullable
    public ManageTacticActivity getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static MineExpectencounterManagetacticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding. With attachToRoot false, root only supplies
        // layout parameters and the view is not added to it.
        return ViewDataBinding.<MineExpectencounterManagetacticBinding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineExpectencounterManagetacticBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the returned view is detached and the caller must add it somewhere.
        return inflate(inflater, null, false);
    }

    public static MineExpectencounterManagetacticBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated; the cast assumes the view came from
        // mine_expectencounter_managetactic.
        return (MineExpectencounterManagetacticBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_expectencounter_managetactic);
    }
}
