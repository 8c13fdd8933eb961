/*
 * Runs the wallet screen: it shows two balances, a list of fixed recharge packages, a free-amount
 * entry and a choice of pay method, and it starts payments through RechargePayPresenter.
 * initViewAndData fills the package list from GoodsDownloadManager, creates the presenters,
 * selects pay type 2 and asks GoodsNumPresenter for balances while a loading dialog shows. The
 * GoodsNumView callbacks then store the result in GoodsNumManager and refresh the balances and the
 * list. A purchase from a row or from the custom amount first checks health mode and the debug
 * channel. It then fetches a pop-up decision from WebFirstRechargeViewModel and pays either at
 * once or after the user confirms a SwindleDialog. The selected payType and the parsed
 * customAmount are shared state that these payment paths read, and onPause and onResume switch the
 * presenter's pause flag and restart its status polling.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.bean.InvestListItemBean;
import com.jalvetor.mutter.common.bean.OverallItemBean;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.contract.api.CacheApi;
import com.jalvetor.mutter.contract.api.FriendView;
import com.jalvetor.mutter.contract.api.GoodsNumView;
import com.jalvetor.mutter.contract.presenter.GoodsNumPresenter;
import com.jalvetor.mutter.contract.presenter.RechargePayPresenter;
import com.jalvetor.mutter.ui.home.activity.ShanDePayWebViewActivity;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.room.bean.SwindlePopUpBean;
import com.jalvetor.mutter.ui.room.dialog.SwindleDialog;
import com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeViewModel;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.NumberUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的钱包
 */
@Route(path = "/mine/ui/decoratemyself/mywallet")
public class MyWalletPerActivity extends BaseActivity implements Consumer<View>, FriendView, GoodsNumView {

    @BindView(R.id.recharge_tip)
    TextView rechargeTip;
    @BindView(R.id.coin_balance)
    TextView coinBalance;
    @BindView(R.id.coin_container)
    LinearLayout coinContainer;
    @BindView(R.id.diamond_balance)
    TextView diamondBalance;
    @BindView(R.id.diamond_container)
    LinearLayout diamondContainer;

    /**
     * The pay-method rows take the clicks, and the two *Select images show whether payType 2 or
     * payType 3 is active.
     */
    @BindView(R.id.weChat)
    ImageView weChat;
    @BindView(R.id.we_chat_select)
    ImageView weChatSelect;
    @BindView(R.id.rl_we_chat)
    RelativeLayout rlWeChat;

    @BindView(R.id.alipay)
    ImageView alipay;
    @BindView(R.id.alipay_select)
    ImageView alipaySelect;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout rlAliPay;
    /**
     * Opens a separate web pay page (see accept). Unlike the two pay-method rows, it stays visible
     * on the debug channel.
     */
    @BindView(R.id.pay_2)
    RelativeLayout pay2;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.base_toolbar)
    BaseToolBar baseToolBar;
    /**
     * customPrice is the free-amount input. tvCustomPrice shows the matching price and starts the
     * charge; it is enabled only while the input parses to a positive number.
     */
    @BindView(R.id.custom_price)
    EditText customPrice;
    @BindView(R.id.tv_custom_price)
    TextView tvCustomPrice;
    @BindView(R.id.custom_wealth_num)
    TextView customWealthNum;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;

    private WalletChiliAdapter walletAdapter;

    /**
     * Shared with the adapter. It is set once in initViewAndData and may be null, which
     * getItemCount treats as an empty list.
     */
    private List<InvestListItemBean> goodsList;
    /**
     * Starts at 0, so the first selectPayType(2) in initViewAndData gets past that method's
     * equality check and marks the selection.
     */
    private int payType;// 2: 微信, 3: 支付宝
    private RechargePayPresenter rechargePresenter;//充值支付功能类
    private HealthLimitDialog healthDialog;

    /**
     * Declared as CacheApi but holds a GoodsNumPresenter; only loadGoodsNum is called on it.
     */
    private CacheApi walletLoader;
    /**
     * Holds the last value that onCustomPriceChanged parsed successfully; resetCustomPrice leaves
     * it unchanged.
     */
    private int customAmount;

    /**
     * Hides the toolbar line and adds a bill menu entry that opens BillPerActivity through
     * openBillPage.
     */
    @Override
    protected void setupToolBar(BaseToolBar baseToolBar) {
        baseToolBar.hideLine();
        baseToolBar.setStyle(0);
        baseToolBar.setMenu(getString(R.string.bill), this::openBillPage);
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet_per;
    }

    /**
     * Returns early when the type is already selected. Otherwise it stores the type and flips the
     * two selection images. Only 2 and 3 change the images; any other value is stored and the
     * images stay as they were.
     */
    private void selectPayType(int payType) {
        if (this.payType == payType) {
            return;
        }
        this.payType = payType;
        switch (payType) {
            case 3:
                alipaySelect.setSelected(true);
                weChatSelect.setSelected(false);
                break;
            case 2:
                alipaySelect.setSelected(false);
                weChatSelect.setSelected(true);
                break;
        }
    }

    /**
     * Adapter over goodsList. As an inner class it can reach the activity's list, payType and
     * presenter. It is refreshed with notifyDataSetChanged, never with per-item updates.
     */
    public class WalletChiliAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.bind(goodsList.get(position));
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_chili, parent, false));
        }

        @Override
        public int getItemCount() {
            return goodsList == null ? 0 : goodsList.size();
        }
    }

    /**
     * One package row. Holders are reused across positions, so bind resets the tag view and both
     * flags each time it runs.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coin_num)
        TextView coinNum;
        @BindView(R.id.wealth_num)
        TextView wealthNum;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.tag)
        TextView tag;

        /**
         * purchase reads hasPlatformTag later, so the flag must match the item last bound to this
         * holder. popUpChecked is set to false in bind and again before paying while a first
         * recharge is needed.
         */
        private boolean popUpChecked;
        private boolean hasPlatformTag;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final InvestListItemBean item) {

            // A zero reward shows only the balance; otherwise balance and reward are joined by " +
            // ". Example: balance 60 and reward 6 show both formatted figures, and the wealth line
            // below gets 66.
            if (item.reward == 0) {
                coinNum.setText(NumberUtils.formatGrouped(item.balance, 0));
            } else {
                coinNum.setText(NumberUtils.formatGrouped(item.balance, 0)
                        + " + " + NumberUtils.formatGrouped(item.reward, 0));
            }
            wealthNum.setText(String.format(CommonUtils.getString(R.string.add_wealth_num_s), item.balance + item.reward));

            // The price is divided by 100 only for display, so 600 becomes 6.0 before formatting.
            // The pop-up check below receives getPrice unchanged.
            float rmb = item.getPrice() / 100f;

            price.setText(String.format(CommonUtils.getString(R.string.yuan_s_s), NumberUtils.formatGrouped(rmb, 0)));

            popUpChecked = false;

            // The tag appears only while a first recharge is needed and the item's platform text
            // contains "3" but not "2": "3" shows it, while "2,3" or empty text does not. In all
            // other cases it is set INVISIBLE, so it keeps its space in the row.
            if (LoginManager.getInstance().needsFirstRecharge()) {
                if (!TextUtils.isEmpty(item.platform) && item.platform.contains("3") && !item.platform.contains("2")) {
                    tag.setVisibility(View.VISIBLE);
                    tag.setBackgroundResource(R.drawable.num_bg_0238);
                    tag.setText(CommonUtils.getString(R.string.only_alipay_s));
                    hasPlatformTag = true;
                } else {
                    tag.setVisibility(View.INVISIBLE);
                    hasPlatformTag = false;
                }
            } else {
                hasPlatformTag = false;
                tag.setVisibility(View.INVISIBLE);
            }

            // Click order: health mode shows the limit dialog and stops; the debug channel opens
            // the web pay page; otherwise the pop-up decision for this price is fetched, and
            // purchase runs at once or after the user confirms. The health dialog is created once
            // and reused.
            ViewClickUtils.setThrottledClick(price, v -> {

                if (HealthyHelper.instance().isHealthyModelOpen()) {

                    if (healthDialog == null) {
                        healthDialog = HealthLimitDialog.create(MyWalletPerActivity.this);
                    }
                    healthDialog.show();
                } else {

                    if (ChannelUtils.isDebugChannel()) {
                        openPayH5();
                    } else {

                        // A new view model is created and bound to the activity on every click.
                        // The callback uses the item passed to this bind call.
                        WebFirstRechargeViewModel viewModel = new WebFirstRechargeViewModel(getApplication());
                        viewModel.bindActivity(MyWalletPerActivity.this);
                        viewModel.fetchSwindlePopUp(item.getPrice()).observe(MyWalletPerActivity.this, bean -> {
                            if (bean.getCheckPopUp()) {
                                new SwindleDialog(MyWalletPerActivity.this)
                                        .setConfirmText(bean.getPopUpMessage())
                                        .setConfirmButtonText(R.string.confirm)
                                        .setCancelButtonText(R.string.cancel_1)
                                        .setConfirmListener(dialog -> {
                                            purchase(item);
                                        })
                                        .show();
                            } else {
                                purchase(item);
                            }
                        });
                    }
                }

            });

        }

        /**
         * A row tagged for pay type 3 refuses any other selected type with a toast. Every other
         * case calls startInvestPay with the current payType, popUpChecked and 0, and first resets
         * popUpChecked to false while a first recharge is needed.
         */
        private void purchase(InvestListItemBean item) {

            if (hasPlatformTag) {
                if (payType != 3) {
                    ToastHelper.showShort(CommonUtils.getString(R.string.this_select_only_alipay_s));
                } else {
                    if (LoginManager.getInstance().needsFirstRecharge()) {
                        popUpChecked = false;
                    }
                    rechargePresenter.startInvestPay(item, payType, popUpChecked, 0);
                }
            } else {
                if (LoginManager.getInstance().needsFirstRecharge()) {
                    popUpChecked = false;
                }
                rechargePresenter.startInvestPay(item, payType, popUpChecked, 0);
            }
        }
    }

    /**
     * Opens the address resolved for "app_h5_pay" in an external viewer. Any exception, such as no
     * app handling the intent, is dropped without feedback.
     */
    public void openPayH5() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(UrlResolver.resolveHost("app_h5_pay")));
            startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Order matters here. The adapter must exist before goodsList is loaded and the list
     * refreshed. rechargePresenter must exist before selectPayType and before the balance load,
     * whose callbacks end in refreshBalances.
     */
    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        walletAdapter = new WalletChiliAdapter();
        recyclerView.setAdapter(walletAdapter);

        baseToolBar.setBackgroundToolbar(R.color.num_text_0204);


        ViewClickUtils.setThrottledClick(coinContainer, this);
        ViewClickUtils.setThrottledClick(tvCustomPrice, this);
        ViewClickUtils.setThrottledClick(diamondContainer, this);
        ViewClickUtils.setThrottledClickWithInterval(rlWeChat, this, 0);
        ViewClickUtils.setThrottledClickWithInterval(rlAliPay, this, 0);
        ViewClickUtils.setThrottledClick(pay2, this);


        // Takes the package list cached in GoodsDownloadManager. If it is null, the list stays
        // empty.
        goodsList = GoodsDownloadManager.getInstance().getInvestList();

        walletAdapter.notifyDataSetChanged();


        // The recharge contact text falls back to an empty string when the overall item or its
        // text is missing.
        OverallItemBean item = GoodsDownloadManager.getInstance().getOverallItem();
        if (item != null && item.getRecharge_contact_info() != null) {
            rechargeTip.setText(item.getRecharge_contact_info());
        } else {
            rechargeTip.setText("");
        }

        rechargePresenter = new RechargePayPresenter(this, this, false);
        walletLoader = new GoodsNumPresenter(this);

        selectPayType(2);

        customPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onCustomPriceChanged(s);
            }
        });

        resetCustomPrice();

        // The loading dialog is dismissed in showGoodsTotal and showGoodsNum.
        LoadingDialog.getInstance(this).show();
        walletLoader.loadGoodsNum();

        // On the debug channel both pay-method rows are hidden, because every payment path there
        // opens openPayH5 instead.
        if (ChannelUtils.isDebugChannel()) {
            rlWeChat.setVisibility(View.GONE);
            rlAliPay.setVisibility(View.GONE);
        }

    }

    /**
     * Empty input, unparsable input (including text too long for an int), zero and negative values
     * restore the placeholder labels. A positive value shows one tenth of it as the price and the
     * raw value as wealth: "60" shows price 6.0 and wealth 60.
     */
    private void onCustomPriceChanged(Editable s) {
        if (s == null || TextUtils.isEmpty(s.toString())) {
            resetCustomPrice();
            return;
        } else {
            String str = s.toString();
            try {
                customAmount = Integer.parseInt(str);
                if (customAmount > 0) {
                    tvCustomPrice.setText(String.format(CommonUtils.getString(R.string.yuan_s_s),
                            NumberUtils.formatGrouped(customAmount / 10d, 0)));
                    customWealthNum.setText(String.format(CommonUtils.getString(R.string.add_wealth_num_s), customAmount));
                    tvCustomPrice.setEnabled(true);
                } else {
                    resetCustomPrice();
                }
            } catch (Exception e) {
                resetCustomPrice();
            }
        }
    }

    /**
     * Disables the buy label, shows a price of 0 and puts back the tip text.
     */
    private void resetCustomPrice() {
        tvCustomPrice.setEnabled(false);
        tvCustomPrice.setText(String.format(CommonUtils.getString(R.string.yuan_s_s), "0"));
        customWealthNum.setText(CommonUtils.getString(R.string.support_ten_num_tip_s));
    }

    private void openBillPage(View v) throws Exception {
        activityContext.startActivity(BillPerActivity.class);
    }

    /**
     * Error callback: the value -10 gets a fixed order-status message, and any other value is
     * shown through request_failed_s.
     */
    @Override
    public void showFriendCount(int count) {
        if (count == -10) {
            ToastHelper.showShort("获取订单状态失败");
        } else {
            ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), count));
        }
    }

    /**
     * An empty result still refreshes the screen from whatever GoodsNumManager already holds.
     */
    @Override
    public void showFriendEmpty() {
        refreshBalances();
    }

    @Override
    public void showGoodsTotal(int total) {
        LoadingDialog.getInstance(this).dismiss();
        refreshBalances();
    }

    /**
     * Stores the fresh list in GoodsNumManager before refreshBalances reads it back, so these two
     * calls must stay in this order.
     */
    @Override
    public void showGoodsNum(List<GoodsNumInfoPerBean> data) {
        LoadingDialog.getInstance(this).dismiss();

        GoodsNumManager.getInstance().setGoodsList(data);
        refreshBalances();
    }

    /**
     * Reads both balance texts from GoodsNumManager, refreshes the package list, and then enables
     * or disables each container. When a type is prohibited, its action label is set INVISIBLE.
     */
    private void refreshBalances() {
        coinBalance.setText(GoodsNumManager.getInstance().getType100NumText());
        diamondBalance.setText(GoodsNumManager.getInstance().getType101NumText());

        if (walletAdapter != null) {
            walletAdapter.notifyDataSetChanged();
        }

        if (GoodsNumManager.getInstance().isType101Prohibited()) {
            diamondContainer.setEnabled(false);
            tvCash.setVisibility(View.INVISIBLE);
        } else {
            diamondContainer.setEnabled(true);
            tvCash.setVisibility(View.VISIBLE);
        }
        if (GoodsNumManager.getInstance().isType100Prohibited()) {
            coinContainer.setEnabled(false);
            tvExchange.setVisibility(View.INVISIBLE);

        } else {
            coinContainer.setEnabled(true);
            tvExchange.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void accept(View v) throws Exception {
        // Single click handler for every view registered with this Consumer. Unlisted ids fall
        // through to default and do nothing.
        switch (v.getId()) {
            case R.id.rl_we_chat:
                selectPayType(2);
                break;
            case R.id.rl_ali_pay:
                selectPayType(3);
                break;
            case R.id.diamond_container:
                activityContext.startActivity(DiamondToCashActivity.class);
                break;
            case R.id.coin_container:
                activityContext.startActivity(DiamondToCoinActivity.class);
                break;
            // Opens ShanDePayWebViewActivity on the "third_party" address, with a fixed title and
            // DATA_IS_SCREEN set to false.
            case R.id.pay_2: {
                Intent intent = new Intent(this, ShanDePayWebViewActivity.class);
                intent.putExtra("DATA_URL", UrlResolver.resolveHost("third_party"));
                intent.putExtra("DATA_TITLE", "我的钱包");
                intent.putExtra("DATA_IS_SCREEN", false);
                startActivity(intent);
            }
            break;

            // Applies the same health-mode and debug-channel gates as a package row, then checks
            // customAmount in order: it must be a multiple of 10, at most 1000000, and not above
            // 30000 while pay type 2 is chosen. Example: 40000 is refused with type 2 and passes
            // with type 3.
            case R.id.tv_custom_price:
                if (HealthyHelper.instance().isHealthyModelOpen()) {
                    if (healthDialog == null) {
                        healthDialog = HealthLimitDialog.create(MyWalletPerActivity.this);
                    }
                    healthDialog.show();
                    return;
                }

                if (ChannelUtils.isDebugChannel()) {
                    openPayH5();
                    return;
                }

                if (customAmount % 10 != 0) {
                    ToastHelper.showShort(String.format(CommonUtils.getString(R.string.exchange_num_must_even_d_s), 10));
                    return;
                } else if (customAmount > 1000000) {
                    ToastHelper.showShort(String.format(CommonUtils.getString(R.string.max_input_gold_num_s), 1000000));
                    return;
                } else if (customAmount > 30000 && payType == 2) {
                    ToastHelper.showShort(String.format(CommonUtils.getString(R.string.money_big_only_alipay_desc_s), 3000));
                    return;
                }

                WebFirstRechargeViewModel viewModel = new WebFirstRechargeViewModel(getApplication());
                viewModel.bindActivity(MyWalletPerActivity.this);
                // The pop-up check receives customAmount * 100, so 60 becomes 6000.
                viewModel.fetchSwindlePopUp(customAmount * 100).observe(MyWalletPerActivity.this, bean -> {
                    handlePopUp(bean);
                });
                break;
            default:
                break;
        }
    }

    /**
     * When a pop-up is required, the charge waits for the user to confirm; otherwise it starts at
     * once. Both paths send customAmount * 10, so 60 becomes 600.
     */
    private void handlePopUp(SwindlePopUpBean bean) {
        if (bean.getCheckPopUp()) {
            new SwindleDialog(this)
                    .setConfirmText(bean.getPopUpMessage())
                    .setConfirmButtonText(R.string.confirm)
                    .setCancelButtonText(R.string.cancel_1)
                    .setConfirmListener(dialog -> {
                        rechargeAfterConfirm(dialog);
                    })
                    .show();
        } else {
            rechargePresenter.startRechargePay(payType, customAmount * 10);
        }
    }

    /**
     * payType and customAmount are read at the moment of confirmation, not when the dialog opened.
     */
    private void rechargeAfterConfirm(SwindleDialog dialog) {
        rechargePresenter.startRechargePay(payType, customAmount * 10);
    }

    /**
     * The null check covers an activity destroyed before initViewAndData created the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rechargePresenter != null) {
            rechargePresenter.onDestroy();
        }
    }

    /**
     * isPaused is set here and cleared in onResume, which also calls scheduleStatusPolling, so
     * polling restarts each time the screen comes back to the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (rechargePresenter != null) {
            rechargePresenter.isPaused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (rechargePresenter != null) {
            rechargePresenter.isPaused = false;
            rechargePresenter.scheduleStatusPolling();
        }
    }
}
