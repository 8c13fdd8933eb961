/*
 * Exposes the eight views of the mine_activity_shop layout, among them an MTabLayout and a
 * ViewPager, and holds one bindable ShopHomePurActivity variable. Obtain it with inflate or bind,
 * then pass the activity to the abstract setActivity, which a subclass implements; getActivity
 * returns the stored field.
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
import androidx.viewpager.widget.ViewPager;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity;
import com.jalvetor.mutter.view.tab.MTabLayout;

/**
 * Views and variables of the mine_activity_shop layout; MineActivityShopBindingImpl fills them in from the inflated views.
 */
public abstract class MineActivityShopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView newGoodsDot;
    @NonNull
    public final MTabLayout tabLayout;
    @NonNull
    public final TextView packageView;
    @NonNull
    public final TextView patchGuideView;
    @NonNull
    public final TextView rollMachineView;
    @NonNull
    public final TextView walletView;
    /**
     * viewPager and tabLayout are separate fields, and this class does not link them, so any
     * pairing happens in code that holds the binding.
     */
    @NonNull
    public final ViewPager viewPager;
    /**
     * Only a subclass assigns this field, so getActivity reads null before setActivity has stored
     * an activity.
     */
    @Bindable
    protected ShopHomePurActivity activity;

    /**
     * Views are assigned by position to the fields of the same name, so a subclass must keep this
     * parameter order; _localFieldCount is passed on to ViewDataBinding.
     */
    protected MineActivityShopBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backButton
            , ImageView newGoodsDot
            , MTabLayout tabLayout
            , TextView packageView
            , TextView patchGuideView
            , TextView rollMachineView
            , TextView walletView
            , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.newGoodsDot = newGoodsDot;
        this.tabLayout = tabLayout;
        this.packageView = packageView;
        this.patchGuideView = patchGuideView;
        this.rollMachineView = rollMachineView;
        this.walletView = walletView;
        this.viewPager = viewPager;
    }

    public abstract void setActivity(@Nullable ShopHomePurActivity activity);

    @Nullable
    public ShopHomePurActivity getActivity() {
        return activity;
    }

    @NonNull
    public static MineActivityShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MineActivityShopBinding>inflateInternal(inflater, R.layout.mine_activity_shop, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Works only on the root view of a mine_activity_shop layout, since that id chooses the
     * binding that is cast to this type.
     */
    public static MineActivityShopBinding bind(@NonNull View view) {
        return (MineActivityShopBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_activity_shop);
    }
}
