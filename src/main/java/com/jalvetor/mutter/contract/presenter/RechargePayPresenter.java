/*
 * Tracks one payment at a time for a recharge amount or an invest item: it requests an order from
 * PayOrderGateway, opens WeChat, a WeChat mini program or Alipay for it, and confirms it through
 * status queries. Both start methods reset the order number, poll count and timer and record their
 * arguments so the tip dialog can restart them. scheduleStatusPolling leads, after 800 ms, to up
 * to four queries a second apart; the result handlers ignore replies for any order other than
 * currentOrderNo. onDestroy stops the timer and handlers, unregisters from events and releases
 * WeChatHelper.
 */
package com.jalvetor.mutter.contract.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.bean.InvestListItemBean;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.contract.api.FriendView;
import com.jalvetor.mutter.contract.api.PayOrderApi;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.AliPayPerResult;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo;
import com.jalvetor.mutter.ui.personalcenter.dialog.InvestTipDialog;
import com.jalvetor.mutter.ui.personalcenter.model.PayOrderGateway;
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent;
import com.jalvetor.mutter.contract.event.StringIntHolder;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.wxapi.wechat.WeChatHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargePayPresenter extends BasePresenter<FriendView> {
    /**
     * Result dialog from handlePaySuccess; one still showing is dismissed before a new one
     * replaces it.
     */
    private CancelFollowDialog rechargeResultDialog;
    private InvestTipDialog investTipDialog;
    private Activity activity;
    private PayOrderApi payModel;
    /**
     * Polling interval subscription; disposed before each payment or polling run, by the tip
     * dialog's answer and when a run ends.
     */
    private Disposable payTimer;
    /**
     * Queries made in the current polling run, capped at 4; both start methods reset it to 0, and
     * the tip dialog forces 4 so startPolling will not start again for that order.
     */
    private int pollCount;
    /**
     * Order being paid: "" after a start method or a confirmed payment, out_trade_no once
     * launchPayment runs, null when Alipay's app is missing. TextUtils.isEmpty treats "" and null
     * alike, which ends polling.
     */
    private String currentOrderNo;
    private boolean isFollowPay;
    /**
     * Amount in the success dialog text: amount / 10 for a recharge, balance + reward for an
     * invest item.
     */
    private int payAmount;
    /**
     * True until the first tick of a polling run, so only that tick queries with
     * checkPaymentStatus set.
     */
    private boolean isPolling = false;
    /**
     * In group mode a confirmed payment shows no result dialog and GoodsNumChangedEvent is
     * ignored.
     */
    private boolean groupMode;

    /**
     * payType, amount, investItem, packageId and isAmountPay keep the last start call for
     * onQuestionClick to repeat.
     */
    int payType;
    int amount;
    InvestListItemBean investItem;
    int packageId;
    /**
     * Read by the delayed runnable from scheduleStatusPolling; while true it does not start
     * polling.
     */
    public boolean isPaused;
    boolean isAmountPay;

    public RechargePayPresenter(Activity activity, FriendView view, boolean groupMode) {
        super(view);
        this.groupMode = groupMode;
        payModel = new PayOrderGateway();
        this.activity = activity;
        WeChatHelper.initApi(activity);
        EventBusUtils.register(this);
    }

    /**
     * Handles a reply that is not a confirmed payment. Only a checking reply (checkPaymentStatus)
     * closes the loading dialog; replies for another order stop there; a checking reply opens the
     * tip dialog only while a timer exists and the dialog is not already showing, which in polling
     * means the first tick's reply.
     */
    private void showRetryDialog(String out_trade_no, boolean checkPaymentStatus, boolean payFailure) {
        if (!ActivityUtils.isActivityDestroyed(activity)) {
            if (checkPaymentStatus) {
                LoadingDialog.getInstance(activity).dismiss();
            }
            if (out_trade_no == null || !out_trade_no.equals(currentOrderNo)) {
                return;
            }
            if (!checkPaymentStatus) return;

            if (payTimer != null && (investTipDialog == null || !investTipDialog.isShowing())) {
                if (investTipDialog == null) {
                    investTipDialog = new InvestTipDialog(activity);
                    investTipDialog.setListener(new InvestTipDialog.InvestTipListener() {
                        // Ends polling for this order (timer null, pollCount 4) and sends one more
                        // query chosen by result: 0 rechecks quietly, so a paid reply notifies the
                        // views without the result dialog; 1 sets userInitiatedCheck, so the reply
                        // is ignored; 2 sets payFailure and showMessage, so a paid reply also
                        // shows the result dialog and any other reply a toast. Other values only
                        // stop polling.
                        @Override
                        public void onResult(int result) {
                            if (payTimer != null) {
                                payTimer.dispose();
                            }
                            payTimer = null;
                            pollCount = 4;
                            if (!TextUtils.isEmpty(currentOrderNo)) {
                                if (result == 0) {
                                    queryPayStatus(currentOrderNo, false, false, false, false);
                                } else if (result == 1) {
                                    queryPayStatus(currentOrderNo, false, false, false, true);
                                } else if (result == 2) {
                                    queryPayStatus(currentOrderNo, false, true, true, false);
                                }
                            }
                        }

                        @Override
                        public void onQuestionClick() {
                            if (isAmountPay) {//充值
                                startRechargePay(payType, amount);
                            } else {
                                startInvestPay(investItem, payType, isFollowPay, packageId);
                            }
                        }
                    });
                }
                investTipDialog.show();
            }
        }
    }

    /**
     * Handles a status-2 reply. The loading dialog closes first, then replies for another order
     * stop. Clearing currentOrderNo at the end makes later replies for the same order fail that
     * match and ends the polling ticks, so success is reported once; e.g. a late reply for order A
     * finds "" and returns.
     */
    private void handlePaySuccess(String out_trade_no, boolean checkPaymentStatus, boolean payFailure) {
        if (!ActivityUtils.isActivityDestroyed(activity)) {
            LoadingDialog.getInstance(activity).dismiss();
            if (out_trade_no == null || !out_trade_no.equals(currentOrderNo)) {
                return;
            }
            if (groupMode) {
                if (!TextUtils.isEmpty(currentOrderNo)) {
                    notifyViews(new Command<FriendView>() {
                        @Override
                        public void execute(FriendView view) {
                            view.showFriendEmpty();
                        }
                    });
                }
            } else {
                // The result dialog needs payFailure, which polling ticks and tip result 2 set;
                // the views are notified either way.
                if (!TextUtils.isEmpty(currentOrderNo) && payFailure) {
                    if (rechargeResultDialog != null && rechargeResultDialog.isShowing()) {
                        rechargeResultDialog.dismiss();
                    }
                    rechargeResultDialog = new CancelFollowDialog(activity);
                    rechargeResultDialog.setAlertText(String.format(CommonUtils.getString(R.string.recharge_success_tip_s), payAmount));
                    rechargeResultDialog.show();
                }
                notifyViews(new Command<FriendView>() {
                    @Override
                    public void execute(FriendView view) {
                        view.showFriendEmpty();
                    }
                });
            }
            currentOrderNo = "";
            if (investTipDialog != null) {
                investTipDialog.result = -1;
                investTipDialog.dismiss();
            }
        }
    }

    /**
     * Type 2 shows nothing, 4 the recharge_work_quick_desc_s toast, any other type the generic
     * failure toast; the Alipay handler passes 2, 4 or 3.
     */
    private void showPayError(int type) {
        switch (type) {
            case 2:
                break;

            case 4:
                ToastHelper.showResShort(R.string.recharge_work_quick_desc_s);
                break;

            default:
                ToastHelper.showResShort(R.string.recharge_failed);
                break;
        }
    }

    /**
     * Runs on a reported success; for a follow pay it sets first to false on the login manager's
     * first-recharge state when that state exists.
     */
    private void clearPendingPay() {
        if (isFollowPay && LoginManager.getInstance().getFirstRechargeState() != null) {
            LoginManager.getInstance().getFirstRechargeState().first = false;
        }
    }

    /**
     * The order number is stored before branching, so it is tracked even when no app opens. Type 2
     * launches a WeChat mini program for adapay_wechat_app, else WeChatHelper.pay; type 3 opens
     * Alipay's app by URL for adapay_ali_app, else runs Alipay's SDK; other types open nothing.
     */
    private void launchPayment(PayOrderPerBean result, int type) {
        currentOrderNo = result.getOut_trade_no();
        switch (type) {
            case 2:
                if ("adapay_wechat_app".equals(result.getRechargePlatform())) {
                    String wechatAppId = result.getAppid();
                    IWXAPI wxPay = WXAPIFactory.createWXAPI(NanApplication.context, wechatAppId);
                    wxPay.registerApp(wechatAppId);
                    WXLaunchMiniProgram.Req wMINIReq = new WXLaunchMiniProgram.Req();
                    wMINIReq.userName = result.getAppletGhAppId(); // 填小程序原始id;
                    wMINIReq.path = result.getPath();
                    wMINIReq.miniprogramType = 0;
                    wxPay.sendReq(wMINIReq);
                } else {
                    WeChatHelper.pay(result);
                }
                break;
            case 3:
                // 判断是否安装了支付宝
                if ("adapay_ali_app".equals(result.getRechargePlatform())) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                        if (!isAlipayInstalled(activity)) {
                            LoadingDialog.getInstance(activity).dismiss();
                            ToastHelper.showShort("请先下载支付宝app");
                            // Without the app the order still goes to checkOrder, then
                            // currentOrderNo is nulled so no polling runs for it.
                            if (!TextUtils.isEmpty(currentOrderNo)) {
                                checkOrder(currentOrderNo);
                            }
                            currentOrderNo = null;
                            return;
                        }
                    }
                    String url = "alipays://platformapi/startapp?saId=10000007&qrcode=" + result.getPay_info();
                    try {
                        Intent mIntent = new Intent();
                        mIntent.setAction(Intent.ACTION_VIEW);
                        mIntent.setData(Uri.parse(url));
                        if (!ActivityUtils.isActivityDestroyed(activity)) {
                            activity.startActivity(mIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    final Activity payActivity = activity;
                    if (payActivity == null) {
                        return;
                    }
                    // PayTask.payV2 blocks until Alipay returns, so it runs on a new thread and
                    // posts its result map to messageHandler as what 1.
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(payActivity);
                            Map<String, String> result2 = alipay.payV2(result.getInfo(), true);
                            Message result0 = new Message();
                            result0.what = 1;
                            result0.obj = result2;
                            if (messageHandler != null) {
                                messageHandler.sendMessage(result0);
                            }
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Starts an invest payment; only payType 2 requires WeChat. Resetting the order number, timer
     * and poll count before the request makes replies about an earlier order stop matching. The
     * loading dialog stays up after a successful order unless isFollowPay is set. Example: balance
     * 60 plus reward 6 gives payAmount 66.
     */
    public void startInvestPay(InvestListItemBean itemBean, final int payType, final boolean isFollowPay, int packageId) {
        //判断是否安装了微信
        if (!WeChatHelper.getApi().isWXAppInstalled() && payType == 2) {
            ToastHelper.showShort(CommonUtils.getString(R.string.please_install_wechat_s));
            return;
        }
        isAmountPay = false;//投资支付
        this.payType = payType;
        investItem = itemBean;
        this.packageId = packageId;
        this.isFollowPay = isFollowPay;

        currentOrderNo = "";
        LoadingDialog.getInstance(activity).show();
        if (payTimer != null) {
            payTimer.dispose();
        }
        pollCount = 0;
        payAmount = itemBean.balance + itemBean.reward;
        payModel.requestPayOrderWithCoupon(payType, 1, itemBean.id, packageId, new BaseObserver<PayOrderPerBean>() {
            @Override
            public void onSuccess(final PayOrderPerBean result) {
                if (isFollowPay && !ActivityUtils.isActivityDestroyed(activity)) {
                    LoadingDialog.getInstance(activity).dismiss();
                }
                launchPayment(result, payType);
            }

            @Override
            public void onFailure(final ApiException e) {
                if (activity != null) {
                    LoadingDialog.getInstance(activity).dismiss();
                }
                notifyViews(new Command<FriendView>() {
                    @Override
                    public void execute(FriendView view) {
                        view.showFriendCount(e.getCode());
                    }
                });

            }
        });
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that builds the
     * presenter, which is where the Alipay thread's result is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Alipay SDK result: the current order goes to checkOrder, then the status chooses
                // feedback: 9000 calls clearPendingPay, 6001 maps to type 2 (silent), 5000 to type
                // 4, and anything else to the generic failure. The views are not notified here;
                // confirmation comes from status queries.
                case 1: {

                    AliPayPerResult payResult = new AliPayPerResult((Map) message.obj);
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.debug("aaaaaaadddddd", "resultStatus:" + resultStatus);
                    if (!TextUtils.isEmpty(currentOrderNo)) {
                        checkOrder(currentOrderNo);
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        clearPendingPay();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showPayError(2);
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        showPayError(4);
                    } else {
                        showPayError(3);
                    }
                    break;
                }
                // Closes the loading dialog and reports code -10 to the views; onDestroy removes
                // pending messages of this kind.
                case 5120: {
                    if (activity != null) {
                        LoadingDialog.getInstance(activity).dismiss();
                    }
                    notifyViews(new Command<FriendView>() {
                        @Override
                        public void execute(FriendView view) {
                            view.showFriendCount(-10);
                        }
                    });
                    break;
                }
            }
        }
    };

    Handler delayHandler = new Handler();

    /**
     * Starts at once and ticks every second on the main thread. Example: from pollCount 0, ticks
     * at 0, 1, 2 and 3 s each send a query and raise it to 4, and the 4 s tick disposes the timer.
     * A tick does not wait for the previous reply, and an empty order number also ends the run.
     */
    void startPolling() {
        if (pollCount >= 4) {
            return;
        }
        if (payTimer != null) {
            payTimer.dispose();
        }
        isPolling = true;
        payTimer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        if (!TextUtils.isEmpty(currentOrderNo) && pollCount < 4) {
                            pollCount++;
                            if (isPolling) {
                                isPolling = false;
                                // Every tick sets payFailure, so a paid reply shows the result
                                // dialog; only the first also sets checkPaymentStatus.
                                queryPayStatus(currentOrderNo, true, true, false, false);
                            } else {
                                queryPayStatus(currentOrderNo, false, true, false, false);
                            }
                        } else {
                            if (payTimer != null) {
                                payTimer.dispose();
                            }
                        }
                    }
                });
    }

    /**
     * checkPaymentStatus and payFailure pass through to the result handlers, showMessage adds a
     * toast for an unpaid or failed reply, and userInitiatedCheck makes both callbacks return at
     * once. Status 2 goes to handlePaySuccess; a null reply or any other status goes to
     * showRetryDialog.
     */
    void queryPayStatus(final String out_trade_no, final boolean checkPaymentStatus, final boolean payFailure, final boolean showMessage, final boolean userInitiatedCheck) {
        RequestApi.getPayOrderStatus(out_trade_no, new BaseObserver<PayOrderStatusInfo>() {
            @Override
            public void onSuccess(final PayOrderStatusInfo data) {
                if (userInitiatedCheck) {
                    return;
                }
                if (data != null && data.getStatus() == 2) {

                    handlePaySuccess(out_trade_no, checkPaymentStatus, payFailure);
                } else {
                    showRetryDialog(out_trade_no, checkPaymentStatus, payFailure);
                    if (showMessage) {
                        if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                            ToastHelper.showShort(data.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(final ApiException e) {
                if (userInitiatedCheck) {
                    return;
                }
                showRetryDialog(out_trade_no, checkPaymentStatus, payFailure);
                if (showMessage && e != null) {
                    if (!TextUtils.isEmpty(e.getDetail())) {
                        ToastHelper.showShort(e.getDetail());
                    } else {
                        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), e.getCode()));
                    }
                }
            }
        });
    }

    /**
     * Both callbacks are empty, so the reply changes nothing in this presenter.
     */
    public void checkOrder(String orderNo) {
        payModel.requestPayToken(orderNo, new BaseObserver() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }

    /**
     * Handlers are cleared, payTimer is disposed and the activity released to avoid work on a
     * destroyed screen.
     */
    public void onDestroy() {
        WeChatHelper.release();
        if (payTimer != null) {
            payTimer.dispose();
            payTimer = null;
        }
        EventBusUtils.unregister(this);
        if (messageHandler != null) {
            messageHandler.removeMessages(5120);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        activity = null;
    }

    /**
     * Number 1 counts as success and calls clearPendingPay; any other number goes to showPayError,
     * e.g. 2 silent, 4 the quick toast, 0 or 3 the generic failure. A pending order is first sent
     * to checkOrder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final StringIntHolder stringIntHolder) {
        if (!TextUtils.isEmpty(currentOrderNo)) {
            checkOrder(currentOrderNo);
        }
        switch (stringIntHolder.number) {
            case 1:
                clearPendingPay();
                break;
            default:
                showPayError(stringIntHolder.number);
                break;
        }
    }

    /**
     * Starts a recharge; only payType 2 requires WeChat. It resets state like startInvestPay but
     * clears isFollowPay and does not itself close the loading dialog after a successful order.
     * payAmount uses integer division: 600 gives 60, 55 gives 5.
     */
    public void startRechargePay(final int payType, int amount) {
        //判断是否安装了微信
        if (!WeChatHelper.getApi().isWXAppInstalled() && payType == 2) {
            ToastHelper.showShort(CommonUtils.getString(R.string.please_install_wechat_s));
            return;
        }
        isAmountPay = true;//充值
        this.payType = payType;
        this.amount = amount;
        this.isFollowPay = false;

        currentOrderNo = "";
        final LoadingDialog loadingDialog = LoadingDialog.getInstance(activity);
        loadingDialog.show();
        if (payTimer != null) {
            payTimer.dispose();
        }
        pollCount = 0;
        payAmount = amount / 10;
        payModel.requestPayOrder(payType, 1, amount, new BaseObserver<PayOrderPerBean>() {
            @Override
            public void onSuccess(final PayOrderPerBean result) {
                launchPayment(result, payType);
            }

            @Override
            public void onFailure(final ApiException e) {
                if (activity != null) {
                    LoadingDialog.getInstance(activity).dismiss();
                }
                notifyViews(new Command<FriendView>() {
                    @Override
                    public void execute(FriendView view) {
                        view.showFriendCount(e.getCode());
                    }
                });

            }
        });
    }

    /**
     * True when some activity resolves a VIEW intent for the alipays scheme; nothing is started.
     */
    public boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Pending callbacks are removed first, so calls less than 800 ms apart give a single start.
     * The runnable rechecks the order and isPaused when it runs, and startPolling itself returns
     * once pollCount has reached 4.
     */
    public void scheduleStatusPolling() {
        if (!TextUtils.isEmpty(currentOrderNo)) {
            if (delayHandler == null) {
                delayHandler = new Handler();
            }
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(currentOrderNo) && !isPaused) {
                        startPolling();
                    }
                }
            }, 800);
        }
    }

    /** GoodsNumManager posts this once it has reloaded the balances (after a recharge is credited). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsNumChangedEvent goodsNumChangedEvent) {
        // Group mode ignores the event; otherwise the views get the same call as after a confirmed
        // payment.
        if (!groupMode) {
            notifyViews(new Command<FriendView>() {
                @Override
                public void execute(FriendView view) {
                    view.showFriendEmpty();
                }
            });
        }
    }
}
