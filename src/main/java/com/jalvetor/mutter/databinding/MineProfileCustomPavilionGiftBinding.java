/*
 * Declares the typed holder for the custom pavilion gift layout: a non-null RecyclerView and a
 * bindable CustomPavilionGiftActivity. The activity is stored through the subclass's setActivity
 * and read back with getActivity. The static inflate and bind methods return the concrete subclass
 * that ViewDataBinding creates for this layout id, so a screen gets the list without looking it up
 * itself.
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
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.CustomPavilionGiftActivity;

/**
 * Views and variables of the mine_profile_custom_pavilion_gift layout; MineProfileCustomPavilionGiftBindingImpl fills them in from the inflated views.
 */
public abstract class MineProfileCustomPavilionGiftBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerview;
    @Bindable
    protected CustomPavilionGiftActivity mActivity;

    /**
     * Protected so only the subclass builds it, passing in the RecyclerView it found and the local
     * field count for ViewDataBinding.
     */
    protected MineProfileCustomPavilionGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerview = recyclerview;
    }

    /**
     * Abstract so the subclass records the change, notifies observers and requests a rebind.
     */
    public abstract void setActivity(@Nullable CustomPavilionGiftActivity activity);

    @Nullable
    public CustomPavilionGiftActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static MineProfileCustomPavilionGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MineProfileCustomPavilionGiftBinding>inflateInternal(inflater, R.layout.mine_profile_custom_pavilion_gift, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineProfileCustomPavilionGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the caller adds the returned root to a view tree itself.
        return inflate(inflater, null, false);
    }

    public static MineProfileCustomPavilionGiftBinding bind(@NonNull View view) {
        // Wraps a view already inflated from mine_profile_custom_pavilion_gift; the cast assumes
        // that layout.
        return (MineProfileCustomPavilionGiftBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_profile_custom_pavilion_gift);
    }
}
