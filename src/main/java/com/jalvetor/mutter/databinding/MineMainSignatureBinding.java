/*
 * Exposes the three id'd text views of the mine_main_signature layout, commit, day and tip, for
 * the screen to set directly. There are no variables, and instances come from inflate or bind
 * through the default binding component.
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

/**
 * Views and variables of the mine_main_signature layout; MineMainSignatureBindingImpl fills them in from the inflated views.
 */
public abstract class MineMainSignatureBinding extends ViewDataBinding {
    /**
     * Each is assigned once from the subclass's lookup and is never null after construction.
     */
    @NonNull
    public final TextView commit;
    @NonNull
    public final TextView day;
    @NonNull
    public final TextView tip;

    /**
     * The subclass passes slots 1, 2 and 3 in this order. All three are TextViews, so a swap would
     * mix them up silently.
     */
    protected MineMainSignatureBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView commit
            , TextView day
            , TextView tip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commit = commit;
        this.day = day;
        this.tip = tip;
    }

    @NonNull
    public static MineMainSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the concrete subclass chosen for this layout id.
        return ViewDataBinding.<MineMainSignatureBinding>inflateInternal(inflater, R.layout.mine_main_signature, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineMainSignatureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    public static MineMainSignatureBinding bind(@NonNull View view) {
        // Expects the root view of this layout.
        return (MineMainSignatureBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_main_signature);
    }
}
