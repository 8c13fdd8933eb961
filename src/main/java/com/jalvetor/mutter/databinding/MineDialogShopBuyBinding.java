/*
 * Exposes the twenty-eight views of the mine_dialog_shop_buy layout as final fields and holds one
 * bindable ShopBuyDialog. The views include three numbered option sets, two action texts, two
 * greeting texts, an active-gift button and tip, and animation views (an AnimView and two
 * SVGAImageViews). MineDialogShopBuyBindingImpl locates each view by id and passes it to the
 * constructor here. It also turns clicks on three of the texts into calls on the dialog stored
 * through setDialog.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.dialog.ShopBuyDialog;
import com.jalvetor.mutter.view.AvatarView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

/**
 * Views and variables of the mine_dialog_shop_buy layout; MineDialogShopBuyBindingImpl fills them in from the inflated views.
 */
public abstract class MineDialogShopBuyBinding extends ViewDataBinding {
    @NonNull
    public final AnimView animView;
    @NonNull
    public final AvatarView avatarView;
    /**
     * groupGreeting is typed as a plain View, so only View methods such as setVisibility are
     * available on it without a cast.
     */
    @NonNull
    public final View groupGreeting;
    @NonNull
    public final ImageView ivAnimPlaceholder;
    @NonNull
    public final ImageView ivGoodsPic;
    /**
     * Fields numbered 1 to 3 form three parallel option sets; option 2, for instance, is
     * ivOption2Icon, layoutOption2, tvOption2Count and tvOption2Label.
     */
    @NonNull
    public final ImageView ivOption1Icon;
    @NonNull
    public final ImageView ivOption2Icon;
    @NonNull
    public final ImageView ivOption3Icon;
    /**
     * Despite the layout prefix, these three fields are LottieAnimationViews, not ViewGroups.
     */
    @NonNull
    public final LottieAnimationView layoutOption1;
    @NonNull
    public final LottieAnimationView layoutOption2;
    @NonNull
    public final LottieAnimationView layoutOption3;
    @NonNull
    public final LinearLayout llFooter;
    @NonNull
    public final LinearLayout llOptions;
    @NonNull
    public final SVGAImageView svgaAvatar;
    @NonNull
    public final SVGAImageView svgaEffect;
    /**
     * MineDialogShopBuyBindingImpl ties clicks on tvAction1, tvAction2 and tvActiveGiftButton to
     * notifyPurchase, notifySelect and openRollMachine in that order, and only while a dialog is
     * set.
     */
    @NonNull
    public final TextView tvAction1;
    @NonNull
    public final TextView tvAction2;
    @NonNull
    public final TextView tvActiveGiftButton;
    @NonNull
    public final TextView tvActiveGiftTip;
    @NonNull
    public final TextView tvGreeting1;
    @NonNull
    public final TextView tvGreeting2;
    @NonNull
    public final TextView tvOption1Count;
    @NonNull
    public final TextView tvOption1Label;
    @NonNull
    public final TextView tvOption2Count;
    @NonNull
    public final TextView tvOption2Label;
    @NonNull
    public final TextView tvOption3Count;
    @NonNull
    public final TextView tvOption3Label;
    @NonNull
    public final TextView tvUnavailable;
    /**
     * Read on every click by MineDialogShopBuyBindingImpl.onClick, so replacing it changes which
     * dialog handles later clicks; while it is null, clicks are ignored.
     */
    @Bindable
    protected ShopBuyDialog mDialog;

    /**
     * Parameter order mirrors the indexes 1 to 28 that MineDialogShopBuyBindingImpl gives each id,
     * so animView is bindings[1] and tvUnavailable is bindings[28]; adding a view means updating
     * both lists together.
     */
    protected MineDialogShopBuyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AnimView animView
            , AvatarView avatarView
            , View groupGreeting
            , ImageView ivAnimPlaceholder
            , ImageView ivGoodsPic
            , ImageView ivOption1Icon
            , ImageView ivOption2Icon
            , ImageView ivOption3Icon
            , LottieAnimationView layoutOption1
            , LottieAnimationView layoutOption2
            , LottieAnimationView layoutOption3
            , LinearLayout llFooter
            , LinearLayout llOptions
            , SVGAImageView svgaAvatar
            , SVGAImageView svgaEffect
            , TextView tvAction1
            , TextView tvAction2
            , TextView tvActiveGiftButton
            , TextView tvActiveGiftTip
            , TextView tvGreeting1
            , TextView tvGreeting2
            , TextView tvOption1Count
            , TextView tvOption1Label
            , TextView tvOption2Count
            , TextView tvOption2Label
            , TextView tvOption3Count
            , TextView tvOption3Label
            , TextView tvUnavailable
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animView = animView;
        this.avatarView = avatarView;
        this.groupGreeting = groupGreeting;
        this.ivAnimPlaceholder = ivAnimPlaceholder;
        this.ivGoodsPic = ivGoodsPic;
        this.ivOption1Icon = ivOption1Icon;
        this.ivOption2Icon = ivOption2Icon;
        this.ivOption3Icon = ivOption3Icon;
        this.layoutOption1 = layoutOption1;
        this.layoutOption2 = layoutOption2;
        this.layoutOption3 = layoutOption3;
        this.llFooter = llFooter;
        this.llOptions = llOptions;
        this.svgaAvatar = svgaAvatar;
        this.svgaEffect = svgaEffect;
        this.tvAction1 = tvAction1;
        this.tvAction2 = tvAction2;
        this.tvActiveGiftButton = tvActiveGiftButton;
        this.tvActiveGiftTip = tvActiveGiftTip;
        this.tvGreeting1 = tvGreeting1;
        this.tvGreeting2 = tvGreeting2;
        this.tvOption1Count = tvOption1Count;
        this.tvOption1Label = tvOption1Label;
        this.tvOption2Count = tvOption2Count;
        this.tvOption2Label = tvOption2Label;
        this.tvOption3Count = tvOption3Count;
        this.tvOption3Label = tvOption3Label;
        this.tvUnavailable = tvUnavailable;
    }

    public abstract void setDialog(@Nullable ShopBuyDialog dialog);

    @Nullable
    public ShopBuyDialog getDialog() {
        return mDialog;
    }

    @NonNull
    public static MineDialogShopBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MineDialogShopBuyBinding>inflateInternal(inflater, R.layout.mine_dialog_shop_buy, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineDialogShopBuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Needs the root view of a mine_dialog_shop_buy layout; the layout id selects the binding
     * before the cast.
     */
    public static MineDialogShopBuyBinding bind(@NonNull View view) {
        return (MineDialogShopBuyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_dialog_shop_buy);
    }
}
