/*
 * Runs the draw screen, where the user draws once or ten times through a LuckPresenter that
 * answers via the LotteryView callbacks here. A draw disables both draw buttons, hides the idle
 * animation and plays a draw animation. The answer from showRollResult is kept in rollResult; when
 * the animation finishes, it plays again while no result has come, or else shows a result dialog.
 * resetRollState ends each draw, on success or error, and re-enables the buttons, whose enabled
 * state also blocks back, help and prize preview during a draw. EventBus events keep the toolbar
 * balances and the new-goods red point current.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.balance.LevelDataLoader;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.manage.api.message.chat.GoodsNoticeChatMessage;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.cache.count.EmptyMarkerO;
import com.jalvetor.mutter.room.GoodsManager;
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent;
import com.jalvetor.mutter.contract.event.IntHolder;
import com.jalvetor.mutter.purchase.contract.RollCountView;
import com.jalvetor.mutter.purchase.contract.LotteryView;
import com.jalvetor.mutter.presenter2.LuckPresenter;
import com.jalvetor.mutter.home.room.state.NewGoodsEvent;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.purchase.dialog.RollResult10Dialog;
import com.jalvetor.mutter.ui.purchase.dialog.RollResultPurDialog;
import com.jalvetor.mutter.ui.purchase.view.ShopToolPurBar;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.sunfusheng.marqueeview.MarqueeView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mine/ui/decoratemyself/rollmachine")
public class RollMachinePurActivity extends BaseActivity implements Consumer<View>, LotteryView {

    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.roll_container)
    FrameLayout rollContainer;
    @BindView(R.id.roll_ready)
    SVGAImageView rollReady;
    @BindView(R.id.roll_play_one)
    SVGAImageView rollPlayOne;
    @BindView(R.id.roll_play_ten)
    SVGAImageView rollPlayTen;

    @BindView(R.id.prize_preview)
    LinearLayout prizePreview;
    @BindView(R.id.roll_one_num)
    TextView rollOneNum;
    @BindView(R.id.roll_free_num)
    TextView freeRollNum;
    @BindView(R.id.roll_one)
    ImageView rollOne;
    @BindView(R.id.roll_ten_num)
    TextView rollTenNum;
    @BindView(R.id.roll_ten)
    ImageView rollTen;
    @BindView(R.id.roll_help)
    LinearLayout rollHelp;
    @BindView(R.id.shopToolbarPur)
    ShopToolPurBar shopToolbarPur;
    @BindView(R.id.roll_container1)
    LinearLayout rollContainer1;

    /**
     * Prices as text keyed by draw count, 1 and 10; null until showRollMap, and while null
     * startRoll skips its balance checks.
     */
    private HashMap<Integer, String> prices;
    private RollCountView presenter;
    /**
     * Result of the draw in progress; null means no answer yet, which keeps the draw animation
     * replaying.
     */
    private RollResultPurBean rollResult;
    private RollResultPurDialog singleResultDialog;
    private RollResult10Dialog tenResultDialog;
    /**
     * Decides between the single and the ten-item result dialog in displayRollResult.
     */
    private boolean isSingleRoll;


    @Override
    public int getLayoutId() {
        return R.layout.activity_roll_machine2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Close on old devices when less than 20 MB of heap is left
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Headroom in MB is the max heap minus the used heap (total − free). For example, max
            // 128, total 120 and free 10 give 128 − 110 = 18, which is below 20, so the activity
            // finishes. super.onCreate still runs afterwards.
            double maxMemory = Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0;
            double totalMemory = Runtime.getRuntime().totalMemory() / 1024.0 / 1024.0;
            double freeMemory = Runtime.getRuntime().freeMemory() / 1024.0 / 1024.0;
            if ((maxMemory - (totalMemory - freeMemory)) < 20.0) {
                finish();
            }
        }
        super.onCreate(savedInstanceState);

        EventTracker.trackEvent(this, "enter_roll_egg", "", "");
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Registered before any request is sent, so goods and notice events reach this screen.
        registerEventBus();
        presenter = new LuckPresenter(this);

        refreshToolbar();

        // All six views send their throttled clicks to accept.
        ViewClickUtils.setThrottledClick(prizePreview, this);
        ViewClickUtils.setThrottledClick(rollHelp, this);
        ViewClickUtils.setThrottledClick(rollOne, this);
        ViewClickUtils.setThrottledClick(rollTen, this);
        ViewClickUtils.setThrottledClick(rollPlayOne, this);
        ViewClickUtils.setThrottledClick(rollPlayTen, this);

        rollPlayTen.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                LogUtils.logWithTag("RollMachineActivity___","十连抽：onFinished");
                // A null bound view is taken to mean the screen is gone, so nothing more is
                // touched.
                if (prizePreview == null) {
                    return;
                }
                // While the answer is pending, the draw animation is loaded again; once
                // showRollResult has stored a result, the next finish shows it.
                if (rollResult == null) {
                    SvgaUtils.loadAssetSvga(rollPlayTen, "luck/svga_luck_2.svga", false);
                } else {
                    displayRollResult();
                }
            }

            @Override
            public void onRepeat() {
                LogUtils.logWithTag("RollMachineActivity___","十连抽：onRepeat");
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // Same rule as the ten-draw callback, applied to the single draw.
        rollPlayOne.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if (prizePreview == null) {
                    return;
                }
                if (rollResult == null) {
                    SvgaUtils.loadAssetSvga(rollPlayOne, "luck/svga_luck_2.svga", false);
                } else {
                    displayRollResult();
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        updateRollPool(RoomMicController.getInstance().isInRoom());

        // The loading dialog stays until showRollMap or showRollLeft dismisses it.
        LoadingDialog.getInstance(this).show();

        presenter.hideRollCount();
        presenter.showRollCount(2);
        presenter.showRollCountLeft(2);
    }


    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.roll_help:
                // Help and prize preview are ignored while the draw buttons are disabled, that is,
                // during a draw.
                if (rollOne != null && !rollOne.isEnabled()) {
                    return;
                }

                StatisticsManager.getInstance().trackEvent("roll_egg_help");
                AppRouter.openWebPage(this, UrlResolver.resolveHost("luck_desc"), CommonUtils.getString(R.string.roll_help));
                break;
            case R.id.prize_preview:
                if (rollOne != null && !rollOne.isEnabled()) {
                    return;
                }

                activityContext.open(RollPrizePreviewPurActivity.class);
                break;
            case R.id.roll_one:
                startRoll(1);
                break;
            case R.id.roll_ten:
                startRoll(10);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a draw, so the screen cannot close before the result is shown and
        // the state reset.
        if (rollOne != null && !rollOne.isEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }

    /**
     * Refreshes both toolbar balances whenever goods counts change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsNumChangedEvent event) {
        refreshToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyMarkerO event) {
        updateRollPool(false);
    }

    @Override
    public void showRollTimes(int type) {

    }

    @Override
    public void showLuckHistory(List<LuckHistoryInfoPerBean> data) {
        // Each history entry becomes one marquee line from the roll_marquee format, with user
        // name, prize name and count; data must not be null.
        List<String> dataList = new ArrayList<>();
        for (LuckHistoryInfoPerBean history : data) {
            String s = String.format(getBaseContext().getResources().getString(R.string.roll_marquee), history.getUserInfo().getUserName(), history.getName(), history.getCount());
            dataList.add(s);
        }
        marqueeView.startWithList(dataList);
    }

    /**
     * The flag is saved to preferences as well as shown, so onResume restores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsNoticeChatMessage event) {
        shopToolbarPur.showPackageRedPoint(true);
        SharedPrefsHelper.getInstance().putBoolean("new_packagegood", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果有新的货位，那就显示小红点
        shopToolbarPur.showPackageRedPoint(SharedPrefsHelper.getInstance()
                .getBoolean("new_packagegood"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showRollError(int errorCode) {
        // Ends the draw before the toast, so the animations reset and the buttons work again.
        resetRollState();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.roll_error), errorCode));
    }

    @Override
    public void showRollStatus(int type) {

    }

    @Override
    public void showUserGiftTimes(UserGiftTimesInfoBean userGiftTimes) {
        // Stores the free-draw times where refreshRollCounts, startRoll and displayRollResult read
        // them.
        GoodsManager.getInstance().setTimesType2(userGiftTimes);
        refreshRollCounts();
    }

    @Override
    public void showRollResult(RollResultPurBean resultBean) {
        // Stored for the draw animation's finish callback, which shows it; nothing is displayed
        // here.
        rollResult = resultBean;

        CommonUtils.applyGoodsRewards(resultBean.getGoodsNumInfoBeanList());

        List<RollResultPurBean.LuckListBean> items = resultBean.getList();
        if (items != null && items.size() > 0) {
            for (RollResultPurBean.LuckListBean item : items) {
                int type = item.getType();
                // Only items of type 2 or 112 go into the package, and only when the download
                // manager knows the id; other items are skipped here.
                if (type == 2 || type == 112) {
                    GoodsItemBean goodsItemBean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(item.getId()));
                    if (goodsItemBean != null) {
                        GoodsManager.getInstance().addPackage(goodsItemBean, item.getCount());
                    }
                }
            }
        }

        LevelDataLoader.instance.fetchLevelConfig();
    }

    @Override
    public void showRollMap(HashMap<Integer, String> integerStringHashMap) {
        LoadingDialog.getInstance(this).dismiss();
        prices = integerStringHashMap;
        // The ten-draw label is set directly; the single-draw label goes through refreshRollCounts
        // because it may show a free draw instead of a price.
        rollTenNum.setText(prices.get(10));
        refreshRollCounts();
    }

    private void startRoll(int times) {
        if (times == 1) {
            isSingleRoll = true;
            StatisticsManager.getInstance().trackEvent("roll_egg_one");
            // Counts as free when any type-2 times remain, e.g. 3 remaining gives free = 1; with
            // no times info it counts as 0.
            int remain = GoodsManager.getInstance().getTimesInfoType2() == null ? 0 : GoodsManager.getInstance().getTimesInfoType2().getTimes();
            final int free = remain > 0 ? 1 : 0;
            // A paid single draw needs a type-100 balance of at least the price of 1. For example,
            // price "100" with balance 80 opens the recharge prompt and nothing starts.
            // Integer.valueOf throws if the price text is not a number.
            if (free == 0 && prices != null && GoodsNumManager.getInstance().getType100Num() < Integer.valueOf(prices.get(1))) {
                CommonUtils.showRechargePrompt(this);
                return;
            }

            // Disabled before the request, so a second tap cannot start another draw.
            setRollButtonsEnabled(false);

            SvgaUtils.loadAssetSvga(rollPlayOne, "luck/svga_luck_2.svga", false);
            rollPlayOne.setVisibility(View.VISIBLE);

            rollReady.stopAnimation(false);
            rollReady.setVisibility(View.INVISIBLE);

            // The single draw passes its free flag; the ten draw below always passes 0.
            presenter.showRollCountChange(1, free);
        } else {
            isSingleRoll = false;

            StatisticsManager.getInstance().trackEvent("roll_egg_ten");

            // Ten draws are never free, so only the price of 10 is checked.
            if (prices != null && GoodsNumManager.getInstance().getType100Num() < Integer.valueOf(prices.get(10))) {
                CommonUtils.showRechargePrompt(this);
                return;
            }

            setRollButtonsEnabled(false);

            rollPlayTen.setVisibility(View.VISIBLE);
            SvgaUtils.loadAssetSvga(rollPlayTen, "luck/svga_luck_2.svga", false);

            rollReady.stopAnimation(false);
            rollReady.setVisibility(View.INVISIBLE);

            presenter.showRollCountChange(times, 0);
        }
    }

    /**
     * Does nothing once the activity is destroyed. Otherwise it dims both buttons to half alpha
     * when disabling and sets their enabled flag, which accept and onBackPressed read as the
     * draw-in-progress signal.
     */
    private void setRollButtonsEnabled(boolean enabled) {
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }

        if (enabled) {
            rollOne.setAlpha(1.0F);
            rollTen.setAlpha(1.0F);
            updateLoadingState(false);
        } else {
            rollOne.setAlpha(0.5F);
            rollTen.setAlpha(0.5F);
            updateLoadingState(true);
        }

        rollOne.setEnabled(enabled);
        rollTen.setEnabled(enabled);

        shopToolbarPur.setCk(enabled);
    }

    private void displayRollResult() {
        LogUtils.logWithTag("RollMachineActivity___","展示结果");
        // A missing or empty result counts as a failure: a toast is shown and the draw state
        // reset.
        if (rollResult == null || rollResult.getList() == null || rollResult.getList().size() == 0) {
            ToastHelper.showResShort(R.string.roll_error_no_result);
            resetRollState();
            return;
        }

        // The remaining free times from the result replace the stored count, IntHolder(2) is
        // posted and the labels refreshed, but only when times info was already loaded.
        if (GoodsManager.getInstance().getTimesInfoType2() != null) {
            GoodsManager.getInstance().getTimesInfoType2().setTimes(rollResult.getTimes());
            EventBus.getDefault().post(new IntHolder(2));
            refreshRollCounts();
        }

        if (isSingleRoll) {
            // Created once and reused; its roll-again action starts another single draw after this
            // method has reset the state.
            if (singleResultDialog == null) {
                singleResultDialog = new RollResultPurDialog(this);
                singleResultDialog.setListener(new RollResultPurDialog.RollAgainListener() {
                    @Override
                    public void onRollAgain() {
                        startRoll(1);
                    }
                });
            }
            // A single draw shows only the first item of the list.
            singleResultDialog.showReward(rollResult.getList().get(0));
            singleResultDialog.show();
        } else {
            if (tenResultDialog == null) {
                tenResultDialog = new RollResult10Dialog(this);
            }
            tenResultDialog.setItems(rollResult.getList());
            tenResultDialog.show();
        }

        // Marks new goods on screen and in preferences, and posts NewGoodsEvent for other
        // listeners.
        shopToolbarPur.showPackageRedPoint(true);
        SharedPrefsHelper.getInstance().putBoolean("new_packagegood", true);
        EventBus.getDefault().post(new NewGoodsEvent());

        // Inserts one local chat text per won item, from the roll_broadcast format with the item
        // name.
        for (RollResultPurBean.LuckListBean item : rollResult.getList()) {
            String message = String.format(CommonUtils.getString(R.string.roll_broadcast), item.getName());
            ChatManager.getInstance().insertTextMessageNow(message, null);
        }

        resetRollState();
    }

    private void resetRollState() {
        // Clearing the result first makes the next draw's animation wait for its own answer.
        rollResult = null;
        rollReady.startAnimation();
        rollReady.setVisibility(View.VISIBLE);
        rollPlayOne.stopAnimation(false);
        rollPlayOne.setVisibility(View.INVISIBLE);
        rollPlayTen.stopAnimation(false);
        rollPlayTen.setVisibility(View.INVISIBLE);

        setRollButtonsEnabled(true);
    }

    private void updateLoadingState(boolean loading) {
    }

    private void updateRollPool(boolean inRoom) {
    }

    private void refreshToolbar() {
        shopToolbarPur.refreshFragmentNum();
        shopToolbarPur.refreshGoldNum();
    }

    /**
     * Free times above zero switch the single label to the free text and show the count, e.g. 3
     * shows roll_free_times with 3; zero hides the count. The price of 1 is shown only when prices
     * are loaded and no free draw is left.
     */
    private void refreshRollCounts() {
        boolean hasFree = false;
        if (GoodsManager.getInstance().getTimesInfoType2() != null) {
            if (GoodsManager.getInstance().getTimesInfoType2().getTimes() > 0) {
                rollOneNum.setText(CommonUtils.getString(R.string.roll_free));
                freeRollNum.setText(String.format(CommonUtils.getString(R.string.roll_free_times), GoodsManager.getInstance().getTimesInfoType2().getTimes()));
                freeRollNum.setVisibility(View.VISIBLE);
                hasFree = true;
            } else {
                freeRollNum.setVisibility(View.INVISIBLE);
            }
        }
        if (prices == null)
            return;
        if (!hasFree) {
            rollOneNum.setText(prices.get(1));
        }
    }

    private void releasePresenter() {
    }

    /**
     * Dismisses the loading dialog shown at start and toasts the error code.
     */
    @Override
    public void showRollLeft(int errorCode) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.roll_error), errorCode));
    }
}
