/*
 * Runs the shop home screen: a two-page pager holding a headgear shop and the user's package,
 * shown beneath an avatar preview and two balance counters. Setup in initViewAndData fills the
 * shared fragments array before HomePagerAdapter reads it, wires throttled clicks to accept, and
 * asks GoodsNumPresenter for balances, which come back through showGoodsNum and showGoodsTotal.
 * Selecting an item in either page routes through applyHeadgear to dress the avatar. EventBus
 * events switch to the package page, refresh the counters or raise the package red point, whose
 * state is also kept in shared preferences under new_packagegood.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.manage.api.message.chat.GoodsNoticeChatMessage;
import com.jalvetor.mutter.contract.api.GoodsNumView;
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent;
import com.jalvetor.mutter.contract.presenter.GoodsNumPresenter;
import com.jalvetor.mutter.events.PackageReloadEvent;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.purchase.dialog.PatchGuideDialog;
import com.jalvetor.mutter.ui.purchase.fragment.MyPackageFragment;
import com.jalvetor.mutter.ui.purchase.fragment.ShopDoorPurFragment;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.tab.MTabLayout;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.jalvetor.mutter.R;

/**
 * Acts as the click consumer for its throttled views and as the view that GoodsNumPresenter
 * reports to.
 */
public class ShopHomePurActivity extends BaseActivity implements Consumer<View>, GoodsNumView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.jalvetor.mutter.R.id.iv_avatar)
    AvatarView userPic;
    @BindView(R.id.tab_layout)
    MTabLayout tabLayout;
    @BindView(R.id.tv_dress_get)
    TextView tvDressGet;
    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.tv_patch_count)
    TextView tvPatchCount;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.red_point)
    ImageView mRedPoint;

    /**
     * Index 0 is the shop page and index 1 the package page. Every position-1 check below relies
     * on that order, and the adapter's page count is this array's length.
     */
    private final BaseFragment[] fragments = new BaseFragment[2];
    /**
     * Read from the launch args. When it is package, the screen opens on page 1 and onResume stops
     * updating the red point.
     */
    private String tabType;
    private PatchGuideDialog patchGuideDialog;

    private ConfirmDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_home_pur;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Done before anything else so the Subscribe handlers can receive events from the start.
        registerEventBus();

        //处理沉浸式状态栏
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBack.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight() + DisplayUtils.dpToPx(6.0F);

        // Each click arrives in accept, which dispatches on the view id.
        ViewClickUtils.setThrottledClick(ivBack, this);
        ViewClickUtils.setThrottledClick(tvDressGet, this);
        ViewClickUtils.setThrottledClick(tvCoinCount, this);
        ViewClickUtils.setThrottledClick(tvPatchCount, this);

        // 装扮商店（可购买扣费）
        ShopDoorPurFragment shopFragment = ShopDoorPurFragment.newInstance(1);
        // A failed purchase for lack of balance opens the confirm dialog. Picking a shop item
        // previews it on the avatar by goods id.
        shopFragment.setActionListener(new ShopDoorPurFragment.OnShopActionListener() {
            @Override
            public void onInsufficientBalance() {
                showConfirmDialog();
            }

            @Override
            public void onItemSelected(ShopInfoPurBean goods) {
                applyHeadgear(goods.getGoodsId());
            }
        });
        fragments[0] = shopFragment;

        // 我的装扮
        MyPackageFragment myPackageFragment = MyPackageFragment.newInstance();
        fragments[1] = myPackageFragment;
        // Selecting a package item previews it on the avatar. Unequipping removes any headgear
        // from the avatar instead of applying another.
        myPackageFragment.setListener(new MyPackageFragment.PackageListener() {
            @Override
            public void onSelect(PackageInfoPurBean packageInfo) {
                applyHeadgear(String.valueOf(packageInfo.getGoodsId()));
            }

            @Override
            public void onUnequip(PackageInfoPurBean packageInfo) {
                if (userPic != null) {
                    userPic.setDynamicHeadgear(null);
                }
            }
        });

        // With no logged-in user, the avatar keeps its layout default and no headgear is applied.
        User user = LoginManager.getInstance().getUser();
        if (user != null) {
            userPic.setPic(user.getAvatar());
            applyHeadgear(String.valueOf(user.hatId));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                //选中时变大
                if (tab.getPosition() == 1 && mRedPoint.getVisibility() == View.VISIBLE) {
                    PackageReloadEvent.post();
                    mRedPoint.setVisibility(View.GONE);
                }

                // The custom tab view is inflated on first use, so both callbacks can style its
                // text view with id tv.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_room_share_activity);
                }

                TextView tv = tab.getCustomView().findViewById(R.id.tv);
                tv.setTextColor(tabLayout.getTabTextColors());
                // Selected tabs use 15 sp bold text; onTabUnselected resets the text to 13 sp
                // normal.
                tv.setTextSize(15);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setText(tab.getText());
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_room_share_activity);
                }
                TextView tv = tab.getCustomView().findViewById(R.id.tv);
                tv.setTextColor(tabLayout.getTabTextColors());
                tv.setTextSize(13);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv.setText(tab.getText());
            }

            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already selected package tab also clears the stored new_packagegood
                // flag before reloading, so onResume will not show the point again.
                if (tab.getPosition() == 1 && mRedPoint.getVisibility() == View.VISIBLE) {
                    SharedPrefsHelper.getInstance().putBoolean("new_packagegood", false);
                    PackageReloadEvent.post();
                    mRedPoint.setVisibility(View.GONE);
                }
            }
        });

        // Tabs are linked to the pager before the adapter is set, and they take their labels from
        // the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 2 with two pages keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(2);
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is moved
        // to the resumed state.
        HomePagerAdapter mAdapter = new HomePagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(mAdapter);

        GoodsNumPresenter goodsNumPresenter = new GoodsNumPresenter(this);
        // Balances come back through showGoodsNum or showGoodsTotal, which update the two
        // counters.
        goodsNumPresenter.loadGoodsNum();

        if (activityContext.getArgs() != null) {
            tabType = activityContext.getArgs().getString("tab_type");
            // Only the exact value package jumps to page 1, without animation. Any other or
            // missing tab_type leaves the pager on page 0.
            if (!TextUtils.isEmpty(tabType) && "package".equals(tabType)) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * An id of "0" returns at once, and an id that GoodsDownloadManager cannot find is ignored. In
     * both cases the avatar keeps whatever headgear it already shows.
     */
    private void applyHeadgear(String hatId) {
        if ("0".equals(hatId)) {
            return;
        }
        GoodsItemBean goodsItemBean = GoodsDownloadManager.getInstance().findGoodsById(hatId);
        if (goodsItemBean != null) {
            userPic.setDynamicHeadgear(goodsItemBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabSwitchEvent event) {
        // tabLayout is null after the views are unbound, so the check keeps a late event from
        // touching the pager.
        if (tabLayout != null) {
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen was opened on the package tab, the red point is not refreshed from
        // preferences here.
        if (!TextUtils.isEmpty(tabType) && "package".equals(tabType)) {
            return;
        }
        // Otherwise the point mirrors the stored new_packagegood flag, which the
        // GoodsNoticeChatMessage handler sets and a reselect of the package tab clears.
        boolean hasNewPkg = SharedPrefsHelper.getInstance().getBoolean("new_packagegood");
        mRedPoint.setVisibility(hasNewPkg ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGoodsNum(List<GoodsNumInfoPerBean> goodsBeanList) {
        // The list is cached in GoodsNumManager first, because refreshCountTexts reads the
        // counters from there, not from the argument.
        GoodsNumManager.getInstance().setGoodsList(goodsBeanList);
        refreshCountTexts();
    }

    private void refreshCountTexts() {
        // Both counters are read from GoodsNumManager, so they show whatever list it last stored.
        tvCoinCount.setText(GoodsNumManager.getInstance().getType100NumText());
        tvPatchCount.setText(GoodsNumManager.getInstance().getType106NumText());
    }

    @Override
    public void showGoodsTotal(int total) {
        // The total itself is unused; the counters are redrawn from the cached list.
        refreshCountTexts();
    }


    @Override
    public void accept(View view) throws Exception {
        // Back closes the screen through onBackPressed, and the coin counter opens the wallet. The
        // dress-get text opens the roll machine and records shop_roll_egg_enter.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_coin_count:
                activityContext.openActivity(MyWalletPerActivity.class);
                break;
            case R.id.tv_dress_get:
                activityContext.openActivity(RollMachinePurActivity.class);
                StatisticsManager.getInstance().trackEvent("shop_roll_egg_enter");
                break;
            case R.id.tv_patch_count:
                // The patch guide dialog and its listener are built once and reused on later taps.
                if (patchGuideDialog == null) {
                    patchGuideDialog = new PatchGuideDialog(this);
                    patchGuideDialog.setListener(new PatchGuideDialog.RollClickListener() {
                        @Override
                        public void onRollClick() {
                            activityContext.openActivity(RollMachinePurActivity.class);
                            StatisticsManager.getInstance().trackEvent("shop_roll_egg_enter");
                        }

                        @Override
                        public void onBagClick() {
                            // Guards against the dialog callback arriving after the views were
                            // unbound.
                            if (viewPager != null) {
                                viewPager.setCurrentItem(1);
                            }
                        }
                    });
                }
                patchGuideDialog.show();
                break;
            default:
                break;
        }
    }

    class HomePagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = new String[]{
                CommonUtils.getString(R.string.pic_headgear_s),
                CommonUtils.getString(R.string.package_s),
        };

        HomePagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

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

    private void showConfirmDialog() {
        // Built once. The confirm button switches to the package page and closes the dialog, while
        // the cancel button only closes it.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setContentText(CommonUtils.getString(R.string.fragment_less_exchange_failed_s));
            confirmDialog.setCancelText(CommonUtils.getString(R.string.package_decompose_s));
            confirmDialog.setConfirmText(CommonUtils.getString(R.string.ok_s));
            confirmDialog.setConfirmListener(dialog -> openPackageTab(dialog));
            confirmDialog.setCancelListener(BaseDialog::dismiss);
        }
        // Skipping show when the dialog is already visible keeps repeated insufficient-balance
        // callbacks from reopening it.
        if (confirmDialog.isShowing()) {
            return;
        }
        confirmDialog.show();
    }

    private void openPackageTab(ConfirmDialog dialog) {
        viewPager.setCurrentItem(1);
        dialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsNumChangedEvent event) {
        refreshCountTexts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsNoticeChatMessage model) {
        // The flag is persisted too, so onResume shows the point again after the screen returns to
        // the foreground.
        mRedPoint.setVisibility(View.VISIBLE);
        SharedPrefsHelper.getInstance().putBoolean("new_packagegood", true);
    }

    /**
     * Empty marker event; any instance posted on the EventBus makes onEvent switch this screen to
     * the package page.
     */
    public static class TabSwitchEvent {

    }
}
