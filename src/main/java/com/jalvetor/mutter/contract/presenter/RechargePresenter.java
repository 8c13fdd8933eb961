/*
 * Runs a recharge purchase: it asks PayOrderGateway for an order, starts payment through
 * WeChatHelper or the Alipay PayTask, and turns the outcome into dialogs, toasts and FriendView
 * callbacks. recharge must run first, because it and startPay store balance, firstRecharge and
 * outTradeNo, which the result handlers read later. Alipay results come back through the handler
 * as message 1, other results arrive as StringIntHolder events on the EventBus, and a
 * PaySuccessEvent closes the flow. A reported success only starts a 30-second timer; if no
 * PaySuccessEvent cancels it, message 5120 dismisses the loading dialog and sends -10 to
 * showFriendCount.
 */
package com.jalvetor.mutter.contract.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.common.bean.InvestListItemBean;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.contract.api.FriendView;
import com.jalvetor.mutter.contract.api.PayOrderApi;
import com.jalvetor.mutter.module.personal.event.PaySuccessEvent;
import com.jalvetor.mutter.contract.event.StringIntHolder;
import com.jalvetor.mutter.ui.personalcenter.bean.AliPayPerResult;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.PayOrderGateway;
import com.jalvetor.mutter.ui.room.dialog.FirstRechargeWalletDialog;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.wxapi.wechat.WeChatHelper;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargePresenter extends BasePresenter<FriendView> {

    private PayOrderApi model;
    private Activity activity;
    /**
     * When true, a PaySuccessEvent only notifies the view and skips the success dialogs.
     */
    private boolean closeOnResult;
    /**
     * Copied from recharge's first argument. It chooses which dialog a PaySuccessEvent shows and
     * whether scheduleTimeout clears the login state's first-recharge flag.
     */
    private boolean firstRecharge;
    /**
     * Set by startPay, and reset to an empty string by showPayError and after a handled
     * PaySuccessEvent. While non-empty, each payment result triggers queryOrder and a
     * PaySuccessEvent shows a dialog.
     */
    private String outTradeNo;
    /**
     * Sum of the item's balance and reward, for example 100 + 20 = 120, formatted into the success
     * dialog text. showPayError resets it to 0.
     */
    private int balance;
    private FirstRechargeWalletDialog firstRechargeDialog;
    private CancelFollowDialog cancelFollowDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Alipay result
                case 1:
                    // msg.obj is the map that payV2 returned on the pay thread.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    AliPayPerResult payResult = new AliPayPerResult(result);
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.d("aaaaaaadddddd" , "resultStatus:" + resultStatus);
                    // The order is queried on the server for every result status, before the
                    // status is checked, as long as an order number is held.
                    if (!TextUtils.isEmpty(outTradeNo)){
                        queryOrder(outTradeNo);
                    }
                    // 判断resultStatus为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A reported success does not end the flow: it arms the timeout and waits
                        // for a PaySuccessEvent.
                        scheduleTimeout();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 6001 maps to reason 2 (cancel_pay toast) and 5000 to reason 4
                        // (re_choose_pay_method toast). Every other status uses reason 3, the
                        // generic failure toast.
                        showPayError(2);
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        showPayError(4);
                    } else {
                        showPayError(3);
                    }
                    break;

                // payment confirmation timed out
                case 5120:
                    // Reached only if scheduleTimeout ran and no PaySuccessEvent removed the
                    // message within 30 seconds.
                    if (activity != null){
                        LoadingDialog.getInstance(activity).dismiss();
                    }
                    notifyViews(view -> view.showFriendCount(-10));
                    break;

                default:
                    break;
            }
        }
    };

    public RechargePresenter(Activity activity, FriendView view , boolean closeOnResult) {
        super(view);
        this.closeOnResult = closeOnResult;
        model = new PayOrderGateway();
        this.activity = activity;
        WeChatHelper.initApi(activity);
        EventBusUtils.register(this);
    }


    /**
     * Stores the order number first so that later results can query it. payType 2 hands the order
     * to WeChatHelper. payType 3 runs payV2 on a new thread, since payV2 waits for the payment to
     * end, and sends the result back to the handler as message 1. Any other value starts nothing.
     */
    private void startPay(final PayOrderPerBean order, int payType) {
        outTradeNo = order.getOut_trade_no();
        switch (payType) {
            // WeChat
            case 2:
                WeChatHelper.pay(order);
                break;
            // Alipay
            case 3:
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(activity);
                        Map<String, String> result = alipay.payV2(order.getInfo(), true);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;

            default:
                break;
        }
    }

    /**
     * Clears outTradeNo and balance and shows one toast: reason 2 for a cancel, reason 4 for
     * choosing another method, and any other value, such as 3, the generic failure.
     * StringIntHolder numbers other than 1 arrive here directly.
     */
    private void showPayError(int reason) {
        if (activity != null){
            LoadingDialog.getInstance(activity).dismiss();
        }
        outTradeNo = "";
        balance = 0;
        switch (reason) {
            case 2:
                ToastHelper.showResShort(R.string.cancel_pay);
                break;

            case 4:
                ToastHelper.showResShort(R.string.re_choose_pay_method);
                break;

            default:
                ToastHelper.showResShort(R.string.pay_failure_try_again);
                break;
        }
    }

    /**
     * Removing any pending 5120 first keeps a single timeout alive, so a repeated success report
     * restarts the 30-second window instead of stacking a second one. When this purchase was
     * marked as a first recharge, it also clears the first-recharge flag on the login state.
     */
    private void scheduleTimeout() {
        handler.removeMessages(5120);
        handler.sendEmptyMessageDelayed(5120, 30 * 1000);

        if (firstRecharge && LoginManager.getInstance().getFirstRechargeState() != null) {
            LoginManager.getInstance().getFirstRechargeState().first = false;
        }
    }

    public void recharge(InvestListItemBean itemBean, int payType , boolean first , int conpouid) {
        firstRecharge = first;
        // The WeChat install check applies only to payType 2; other pay types skip it.
        if (!WeChatHelper.getApi().isWXAppInstalled() && payType == 2) {
            ToastHelper.showShort(CommonUtils.getString(R.string.not_have_wx));
            return;
        }

        // The loading dialog stays up until a failure, an error toast, the timeout or a
        // PaySuccessEvent dismisses it. The one exception is a first recharge, where a successful
        // order dismisses it at once.
        LoadingDialog.getInstance(activity).show();
        balance = itemBean.balance + itemBean.reward;
        // The order request carries payType, a fixed 1, the item id and the coupon id.
        model.requestPayOrderWithCoupon(payType, 1, itemBean.id, conpouid,new BaseObserver<PayOrderPerBean>() {
            @Override
            public void onFailure(ApiException ex) {
                if (activity != null){
                    LoadingDialog.getInstance(activity).dismiss();
                }
                notifyViews(view -> view.showFriendCount(ex.getCode()));
            }

            @Override
            public void onSuccess(PayOrderPerBean order) {
                if (first && !ActivityUtils.isDestroyed(activity)){
                    LoadingDialog.getInstance(activity).dismiss();
                }
                startPay(order, payType);
            }
        });
    }

    public void queryOrder(String mOutTradeNo) {
        // Sends the order number to requestPayToken. Neither outcome changes presenter state or
        // notifies the view.
        model.requestPayToken(mOutTradeNo, new BaseObserver() {
            @Override
            public void onFailure(ApiException ex) {

            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /**
     * Runs on the main thread. Number 1 is handled like status 9000 in the handler and arms the
     * timeout; any other number goes straight to showPayError as its reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringIntHolder holder) {
        if (!TextUtils.isEmpty(outTradeNo)) {
            queryOrder(outTradeNo);
        }
        if (holder.number == 1) {
            scheduleTimeout();
        } else {
            showPayError(holder.number);
        }
    }

    /**
     * Ends the flow by dismissing the loading dialog and cancelling the pending 5120 timeout. With
     * closeOnResult, the view gets showFriendEmpty only if an order number is held. Otherwise, a
     * first recharge shows a FirstRechargeWalletDialog and any other purchase shows a
     * CancelFollowDialog with the stored balance, each replacing a dialog of the same kind that is
     * still showing, and the view is notified in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent event) {
        if (activity != null){
            LoadingDialog.getInstance(activity).dismiss();
        }
        if (handler != null) {
            handler.removeMessages(5120);
        }
        if (closeOnResult) {
            if (!TextUtils.isEmpty(outTradeNo)) {
                notifyViews(view -> view.showFriendEmpty());
                // Clearing the order number means a second PaySuccessEvent for the same purchase
                // does not notify the view again.
                outTradeNo = "";
            }
            return;
        }
        if (!TextUtils.isEmpty(outTradeNo)){
            if (firstRecharge){
                if(firstRechargeDialog != null && firstRechargeDialog.isShowing()){
                    firstRechargeDialog.dismiss();
                }
                firstRechargeDialog = new FirstRechargeWalletDialog(activity);
                firstRechargeDialog.show();
            } else {
                if(cancelFollowDialog != null && cancelFollowDialog.isShowing()){
                    cancelFollowDialog.dismiss();
                }
                cancelFollowDialog = new CancelFollowDialog(activity);
                // With balance 120, for example, the pay_success_balance format string receives
                // 120 as its argument.
                cancelFollowDialog.setAlertText(String.format(CommonUtils.getString(R.string.pay_success_balance) , balance));
                cancelFollowDialog.show();
            }
            outTradeNo = "";
        }
        notifyViews(view -> view.showFriendEmpty());
    }

}
