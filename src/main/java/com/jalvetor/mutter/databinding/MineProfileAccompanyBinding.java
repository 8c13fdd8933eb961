/*
 * Exposes the nineteen id'd views of the mine_profile_accompany layout and holds the
 * AccompanyActivity that its clicks call. The views fall into three matching groups of a
 * container, image, name and value, plus a RecyclerView, an avatar, several text views and the
 * accompany label. The concrete subclass finds them by id, passes them through the constructor and
 * implements setHandler. getHandler returns the last handler set, or null before that.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity;

/**
 * Views and variables of the mine_profile_accompany layout; MineProfileAccompanyBindingImpl fills them in from the inflated views.
 */
public abstract class MineProfileAccompanyBinding extends ViewDataBinding {
    /**
     * The three CLRichMan containers sit in slots 1 to 3, followed by their images in 4 to 6,
     * names in 10 to 12 and values in 17 to 19.
     */
    @NonNull
    public final ConstraintLayout CLRichMan01;
    @NonNull
    public final ConstraintLayout CLRichMan02;
    @NonNull
    public final ConstraintLayout CLRichMan03;
    @NonNull
    public final ImageView IVRichMan01;
    @NonNull
    public final ImageView IVRichMan02;
    @NonNull
    public final ImageView IVRichMan03;
    @NonNull
    public final TextView TV01;
    @NonNull
    public final TextView accompany;
    @NonNull
    public final TextView accompanyValue;
    @NonNull
    public final TextView nameRichMan01;
    @NonNull
    public final TextView nameRichMan02;
    @NonNull
    public final TextView nameRichMan03;
    /**
     * The list inside this layout. This class neither sets an adapter nor a layout manager on it.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tip4;
    @NonNull
    public final TextView tip5;
    @NonNull
    public final ImageView userAvatar;
    @NonNull
    public final TextView valueRichMan01;
    @NonNull
    public final TextView valueRichMan02;
    @NonNull
    public final TextView valueRichMan03;
    /**
     * Null until setHandler runs. While it is null, the subclass drops clicks on accompany and on
     * the untagged text view.
     */
    @Bindable
    protected AccompanyActivity mHandler;

    /**
     * The order here must match bindings[1] to bindings[19] in the subclass. Thirteen of the
     * parameters are TextViews, so a swapped pair would compile and point fields at the wrong
     * views.
     */
    protected MineProfileAccompanyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout CLRichMan01
            , ConstraintLayout CLRichMan02
            , ConstraintLayout CLRichMan03
            , ImageView IVRichMan01
            , ImageView IVRichMan02
            , ImageView IVRichMan03
            , TextView TV01
            , TextView accompany
            , TextView accompanyValue
            , TextView nameRichMan01
            , TextView nameRichMan02
            , TextView nameRichMan03
            , RecyclerView recyclerView
            , TextView tip4
            , TextView tip5
            , ImageView userAvatar
            , TextView valueRichMan01
            , TextView valueRichMan02
            , TextView valueRichMan03
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.CLRichMan01 = CLRichMan01;
        this.CLRichMan02 = CLRichMan02;
        this.CLRichMan03 = CLRichMan03;
        this.IVRichMan01 = IVRichMan01;
        this.IVRichMan02 = IVRichMan02;
        this.IVRichMan03 = IVRichMan03;
        this.TV01 = TV01;
        this.accompany = accompany;
        this.accompanyValue = accompanyValue;
        this.nameRichMan01 = nameRichMan01;
        this.nameRichMan02 = nameRichMan02;
        this.nameRichMan03 = nameRichMan03;
        this.recyclerView = recyclerView;
        this.tip4 = tip4;
        this.tip5 = tip5;
        this.userAvatar = userAvatar;
        this.valueRichMan01 = valueRichMan01;
        this.valueRichMan02 = valueRichMan02;
        this.valueRichMan03 = valueRichMan03;
    }

    /**
     * The subclass stores the handler, sets its dirty bit and requests a rebind.
     */
    public abstract void setHandler(@Nullable AccompanyActivity handler);

    @Nullable
    public AccompanyActivity getHandler() {
        // Returns the field as stored, with no copy and no null check.
        return mHandler;
    }

    @NonNull
    public static MineProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates by layout id through the default component. When attachToRoot is true, the
        // result is also added to root.
        return ViewDataBinding.<MineProfileAccompanyBinding>inflateInternal(inflater, R.layout.mine_profile_accompany, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent supplying LayoutParams.
        return inflate(inflater, null, false);
    }

    public static MineProfileAccompanyBinding bind(@NonNull View view) {
        // The view must be the root of an inflated mine_profile_accompany layout.
        return (MineProfileAccompanyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_profile_accompany);
    }
}
