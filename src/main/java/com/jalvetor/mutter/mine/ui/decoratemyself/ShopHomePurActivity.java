/*
 * Shows a tabbed shop screen whose five pages are VarietyDecorateFragment instances, built from
 * fragmentTypes in the same order as the tab titles. On load it fetches the goods list through the
 * view model, stores it in GoodsNumManager and shows two balances read back from that manager.
 * Buying goes through one reused ShopBuyDialog. Its callbacks check the balance for the item's
 * ctype, then either prompt, request an exchange, or open RelationWallActivity. An exchange result
 * updates GoodsNumManager and posts events. EventBus registration in initView and unregistration
 * in onDestroy bracket three handlers, one of which refreshes the balances after those posts.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself;

import ai.zile.app.base.ui.BaseActivity;
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.databinding.MineActivityShopBinding;
import com.jalvetor.mutter.manage.api.message.chat.GoodsNoticeChatMessage;
import com.jalvetor.mutter.mine.dialog.ShopBuyDialog;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.VarietyDecorateFragment;
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent;
import com.jalvetor.mutter.events.PackageReloadEvent;
import com.jalvetor.mutter.event.IntRange2;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.ui.cp.activity.RelationWallActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PackageActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.purchase.dialog.PatchGuideDialog;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mine/ui/decoratemyself")
public class ShopHomePurActivity extends BaseActivity<ShopHomePurViewModel, MineActivityShopBinding> {

    /**
     * Each value goes to VarietyDecorateFragment.newInstance in order. fragmentTypes, fragments
     * and the adapter's titles must stay the same length (five): initFragments writes fragments[i]
     * for every index here, and the adapter counts by fragments.length and indexes titles by
     * position.
     */
    public static int fragmentTypes[] = {8, 3, 9, 10, 99};
    private ConfirmDialog confirmDialog;
    private PatchGuideDialog patchGuideDialog;
    private ShopBuyDialog shopBuyDialog;
    /**
     * Filled once in initFragments and served by TitlePagerAdapter.getItem, so it must be filled
     * before the adapter is set.
     */
    private final Fragment[] fragments = new Fragment[5];

    /**
     * 点击确定按钮
     */
    private void openPackageAndDismiss(ConfirmDialog confirmDialog) {
        // Registered as the confirm dialog's cancel listener in showConfirmDialog. Its button
        // therefore opens PackageActivity and then closes the dialog.
        startActivity(new Intent(this, PackageActivity.class));
        confirmDialog.dismiss();
    }

    private void showConfirmDialog() {
        // Built and wired once, then reused. The texts and listeners set here are not changed on
        // later calls.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setContentText(CommonUtils.getString(R.string.tip_not_enough_dream_roll));
            confirmDialog.setCancelText(CommonUtils.getString(R.string.cancel));
            confirmDialog.setConfirmText(CommonUtils.getString(R.string.confirm));

            confirmDialog.setCancelListener(this::openPackageAndDismiss);
            // The confirm button only closes the dialog.
            confirmDialog.setConfirmListener(BaseDialog::dismiss);
        }
        // Skips show() when the dialog is already visible, so repeated shortfalls do not stack
        // calls.
        if (confirmDialog.isShowing()) {
            return;
        }
        confirmDialog.show();
    }

    private void refreshBalances() {
        // Both texts come from the GoodsNumManager singleton, so they reflect whatever list or
        // counts were last stored there.
        binding.walletView.setText(GoodsNumManager.getInstance().getType100NumText());
        binding.patchGuideView.setText(GoodsNumManager.getInstance().getType106NumText());
    }

    private void initFragments() {
        for (int i = 0; i < fragmentTypes.length; ++i) {
            fragments[i] = VarietyDecorateFragment.newInstance(fragmentTypes[i]);
        }
    }

    private void onGoodsLoaded(List<GoodsNumInfoPerBean> list) {
        showContent();

        // Stores the list before refreshing, so the views read the new counts rather than the
        // previous ones.
        GoodsNumManager.getInstance().setGoodsList(list);
        refreshBalances();
    }

    // 显示指引弹窗
    public void showPatchGuideDialog() {
        // Created and given its listener once; later calls only show the same instance.
        if (patchGuideDialog == null) {
            patchGuideDialog = new PatchGuideDialog(this);
            patchGuideDialog.setListener(new PatchGuideDialog.RollClickListener() {
                @Override
                public void onRollClick() {
                    ARouter.getInstance().build("/mine/ui/decoratemyself/rollmachine")
                            .navigation();
                }

                @Override
                public void onBagClick() {
                    ARouter.getInstance().build("/mine/ui/decoratemyself/package")
                            .navigation();
                }
            });
        }
        patchGuideDialog.show();
    }

    public void grantPurchasedGoods(List<GoodsNumInfoPerBean> list) {
        // Both dialogs close before the empty check, so an empty result still clears the loading
        // state. This method is observed from the purchase callback set in showBuyDialog, which
        // creates shopBuyDialog first.
        shopBuyDialog.dismiss();
        LoadingDialog.getInstance(this).dismiss();
        // An empty list ends here, with no toast and no events.
        if (list.size() == 0) {
            return;
        }
        ToastHelper.showResShort(R.string.tip_purchase_goods_success);
        // Each listed count replaces the stored one rather than adding to it. For example, an item
        // of type 100 with num 50 sets the type-100 count to 50, while a type not matched below,
        // such as 105, is skipped.
        for (GoodsNumInfoPerBean item : list) {
            switch (item.getType()) {
                case 100:
                    GoodsNumManager.getInstance().setType100Num(item.getNum());
                    break;

                case 101:
                    GoodsNumManager.getInstance().setType101Num(item.getNum());
                    break;

                case 106:
                    GoodsNumManager.getInstance().setType106Num(item.getNum());
                    break;

                default:
            }
        }
        // This activity receives GoodsNumChangedEvent itself and refreshes its balance views.
        // PackageReloadEvent is posted as well.
        EventBus.getDefault().post(new GoodsNumChangedEvent());
        PackageReloadEvent.post();

    }

    @Override
    public void initImmersionBar() {
        // Turns off the immersion bar's keyboard handling for this screen.
        ImmersionBar.with(this).keyboardEnable(false).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_shop;
    }

    @Override
    protected void initView() {
        // Exposes this activity to the layout and sets the lifecycle owner, so LiveData bound in
        // the layout updates with this activity's lifecycle.
        binding.setActivity(this);
        binding.setLifecycleOwner(this);
        // Must stay paired with the unregister in onDestroy. The @Subscribe handlers below receive
        // nothing before this call.
        EventBusUtils.register(this);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.backButton.getLayoutParams();
        // Pushes the back button below the status bar. For example, a 72 px status bar plus 6 dp
        // at density 3.0 (18 px) gives a 90 px top margin. The existing params object is changed
        // in place before the first layout pass.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight() + DisplayUtils.dpToPx(6.0F);

        // Runs before the adapter is created, because TitlePagerAdapter serves its pages from
        // fragments.
        initFragments();

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 1 is the second page, built from fragmentTypes[1]. Selecting it while the
                // new-goods dot shows posts a package reload and hides the dot, but leaves the
                // stored "new_packagegood" flag as it is.
                if (tab.getPosition() == 1) {
                    if (binding.newGoodsDot.getVisibility() == View.VISIBLE) {
                        PackageReloadEvent.post();
                        binding.newGoodsDot.setVisibility(View.GONE);
                    }
                }

                // Tabs get the custom layout lazily, on their first selection change. Selected
                // tabs show 18 sp bold text and unselected tabs 14 sp normal text, both coloured
                // from the TabLayout's text colour list.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_xlevelview);
                }
                TextView textView = tab.getCustomView().findViewById(R.id.xleveltv);
                textView.setTextColor(binding.tabLayout.getTabTextColors());
                textView.setTextSize(18);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setText(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_xlevelview);
                }
                TextView textView = tab.getCustomView().findViewById(R.id.xleveltv);
                textView.setTextColor(binding.tabLayout.getTabTextColors());
                textView.setTextSize(14);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setText(tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting tab 1 does what selecting it does and also writes false to
                // "new_packagegood", the flag the GoodsNoticeChatMessage handler sets to true.
                if (tab.getPosition() == 1) {
                    if (binding.newGoodsDot.getVisibility() == View.VISIBLE) {
                        SharedPrefsHelper.getInstance().putBoolean("new_packagegood", false);
                        PackageReloadEvent.post();
                        binding.newGoodsDot.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Called while the pager has no adapter yet. The tabs are built from the adapter's page
        // titles when setAdapter runs below, because TabLayout listens for adapter changes on the
        // pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // A limit of 5 with five pages keeps every page attached, so switching tabs does not
        // destroy fragments. Under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is
        // resumed.
        binding.viewPager.setOffscreenPageLimit(5);
        TitlePagerAdapter titlePagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        binding.viewPager.setAdapter(titlePagerAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The balance list arrives through onGoodsLoaded, which also calls showContent.
        viewModel.loadCurrentBalance().observe(this, this::onGoodsLoaded);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntRange2 data) {
        // A null event is ignored, and an event that arrives before any buy dialog exists has no
        // effect. Otherwise the start value is passed as text to the dialog's animation.
        if (data == null) {
            return;
        }
        if (shopBuyDialog != null) {
            shopBuyDialog.showAnim(String.valueOf(data.getStart()));
        }
    }

    public void goBack() {
        onBackPressed();
    }

    public void showBuyDialog(ShopInfoPurBean shop) {
        // One dialog instance is reused across shops. Both callbacks are reassigned on each call
        // before bindShopInfo loads the new shop.
        if (shopBuyDialog == null) {
            shopBuyDialog = new ShopBuyDialog(this);
        }
        shopBuyDialog.setPurchaseCallback(new Function1<ShopInfoPurBean, Unit>() {
            @Override
            public Unit invoke(ShopInfoPurBean shopInfoPurBean) {
                if (shopInfoPurBean != null) {
                    // A null item does nothing. Balance checks use strict less-than, so an equal
                    // count passes: with cgoodsNum 30, a type-100 count of 20 opens the recharge
                    // prompt and sends no request, while a count of 30 goes on to the exchange. A
                    // type-106 shortfall opens the confirm dialog instead, and any other ctype
                    // skips both checks.
                    if (shopInfoPurBean.getCtype() == 106
                            && GoodsNumManager.getInstance().getType106Num() < shopInfoPurBean.getCgoodsNum()) {
                        showConfirmDialog();
                        return null;
                    }

                    if (shopInfoPurBean.getCtype() == 100
                            && GoodsNumManager.getInstance().getType100Num() < shopInfoPurBean.getCgoodsNum()) {
                        CommonUtils.showRechargePrompt(ShopHomePurActivity.this);
                        return null;
                    }
                    // The loading dialog shown here is closed in grantPurchasedGoods when the
                    // exchange result arrives. The exchange always requests a quantity of 1.
                    LoadingDialog.getInstance(ShopHomePurActivity.this).show();

                    viewModel.exchangeGoods(shopInfoPurBean.getGoodsShopId(), 1).observe(ShopHomePurActivity.this, ShopHomePurActivity.this::grantPurchasedGoods);
                }
                return null;
            }
        });
        shopBuyDialog.setSelectCallback(new Function1<ShopInfoPurBean, Unit>() {
            @Override
            public Unit invoke(ShopInfoPurBean shopInfoPurBean) {
                if (shopInfoPurBean != null) {
                    // Applies the same balance checks as the purchase callback, but an item that
                    // passes opens RelationWallActivity instead of requesting an exchange.
                    if (shopInfoPurBean.getCtype() == 106
                            && GoodsNumManager.getInstance().getType106Num() < shopInfoPurBean.getCgoodsNum()) {
                        showConfirmDialog();
                        return null;
                    }

                    if (shopInfoPurBean.getCtype() == 100
                            && GoodsNumManager.getInstance().getType100Num() < shopInfoPurBean.getCgoodsNum()) {
                        CommonUtils.showRechargePrompt(ShopHomePurActivity.this);
                        return null;
                    }
                    // The item travels as a Serializable under "DATA_GOODS_INFO" inside a Bundle
                    // stored as the "route_data" extra. RelationWallActivity must read it with
                    // those same two keys.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DATA_GOODS_INFO", shopInfoPurBean);
                    Intent intent = new Intent(ShopHomePurActivity.this, RelationWallActivity.class);
                    intent.putExtra("route_data", bundle);
                    ShopHomePurActivity.this.startActivity(intent);
                }
                return null;
            }
        });
        shopBuyDialog.bindShopInfo(shop);
    }

    public void openWallet() {
        ARouter.getInstance().build("/mine/ui/decoratemyself/mywallet")
                .navigation();
    }

    public void openRollMachine() {
        ARouter.getInstance().build("/mine/ui/decoratemyself/rollmachine")
                .navigation();
        // Logs "shop_roll_egg_enter" after navigating. openPackage logs the same event name.
        StatisticsManager.getInstance().trackEvent("shop_roll_egg_enter");
    }

    public void openPackage() {

        ARouter.getInstance().build("/mine/ui/decoratemyself/package")
                .navigation();
        StatisticsManager.getInstance().trackEvent("shop_roll_egg_enter");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsNumChangedEvent data) {
        // Also reached after grantPurchasedGoods, which posts this event once it has updated the
        // counts.
        refreshBalances();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsNoticeChatMessage data) {
        // Shows the new-goods dot and persists the flag as true. Only reselecting tab 1, in
        // initView's listener, writes it back to false.
        binding.newGoodsDot.setVisibility(View.VISIBLE);
        SharedPrefsHelper.getInstance().putBoolean("new_packagegood", true);
    }

    /**
     * A non-static inner class, so it can read the activity's fragments array.
     */
    class TitlePagerAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by position in the same order as fragmentTypes, so tab i is titled titles[i] and
         * shows the page built from fragmentTypes[i].
         */
        private final String titles[] = {
            "进场特效",
            "头像框",
            "聊天气泡",
            "主页特效",
            "道具"
        };

        TitlePagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            // Counts from fragments rather than titles, so both arrays must stay equal in length
            // or getPageTitle goes out of bounds.
            return fragments.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
