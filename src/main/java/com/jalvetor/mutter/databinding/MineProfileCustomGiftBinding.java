/*
 * Declares the typed holder for the custom gift screen layout: a non-null RecyclerView and a
 * bindable CustomGiftActivity. The subclass uses the activity as the target of the layout's click
 * handling, and setActivity stores it while getActivity reads the field back. inflate and bind
 * obtain the concrete subclass for this layout id from ViewDataBinding.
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
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.CustomGiftActivity;

/**
 * Views and variables of the mine_profile_custom_gift layout; MineProfileCustomGiftBindingImpl fills them in from the inflated views.
 */
public abstract class MineProfileCustomGiftBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerview;
    @Bindable
    protected CustomGiftActivity mActivity;

    protected MineProfileCustomGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerview = recyclerview;
    }

    /**
     * Abstract so the subclass can flag the change, notify observers and request a rebind. The
     * subclass reads this value when a click happens, not when it is set.
     */
    public abstract void setActivity(@Nullable CustomGiftActivity activity);

    @Nullable
    public CustomGiftActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static MineProfileCustomGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MineProfileCustomGiftBinding>inflateInternal(inflater, R.layout.mine_profile_custom_gift, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineProfileCustomGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless and unattached: the caller adds the returned root to a view tree itself.
        return inflate(inflater, null, false);
    }

    public static MineProfileCustomGiftBinding bind(@NonNull View view) {
        // Wraps a view already inflated from mine_profile_custom_gift; the cast assumes that
        // layout.
        return (MineProfileCustomGiftBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_profile_custom_gift);
    }
}
