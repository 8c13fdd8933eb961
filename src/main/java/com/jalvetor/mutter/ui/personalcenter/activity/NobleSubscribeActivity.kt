/*
 * Runs the order-confirmation screen for buying a noble tier for the logged-in user or an optional
 * beneficiary, paid with coins, WeChat or Alipay. The tier and beneficiary come from the intent,
 * and requestNobleInfo starts the flow. Its observer looks up the goods item to set coinPrice,
 * which gates the pay button. Tapping pay records payChannel and asks the view model for an order,
 * and the payOrder observer then routes it to the matching SDK. Results come back through
 * uiHandler (Alipay) or a StringIntHolder event, and both share outTradeNo and the 30-second
 * timeout message.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import com.alipay.sdk.app.PayTask
import com.jalvetor.mutter.R
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.bean.GoodsItemBean
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.contract.event.StringIntHolder
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHolder
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.room.RoomMicController
import com.jalvetor.mutter.ui.personalcenter.bean.AliPayPerResult
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean
import com.jalvetor.mutter.ui.personalcenter.dialog.NobleExpireDialog
import com.jalvetor.mutter.ui.personalcenter.viewmodel.NobleSubscribeViewModel
import com.jalvetor.mutter.ui.register.bean.NobleOrder
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.wxapi.wechat.WeChatHelper
import java.util.Calendar
import java.util.Date
import kotlin.concurrent.thread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NobleSubscribeActivity : BaseActivity() {
    /**
     * Order number of the payment in progress. pay sets it, and onPayFinished and
     * startPollingTimeout clear it, so any later result for the same order skips the
     * finishRecharge report.
     */
    private var outTradeNo: String? = null

    private val viewModel: NobleSubscribeViewModel by viewModels()

    /**
     * Overwritten from the intent in initViewAndData, which falls back to 12 when the extra is
     * absent.
     */
    private var nobleType = 0

    private var benefitUser: UserInfo? = null

    /**
     * Holds the room id read from RoomMicController at creation and is passed unchanged to
     * requestPay and requestOrder.
     */
    private var roomMode = 0

    /**
     * Set only by showGoodsInfo as worth * 10 and stays 0 until goods are found, which keeps the
     * pay button inert. For example, worth 300 gives coinPrice 3000.
     */
    private var coinPrice = 0
    /**
     * Channel of the last request: 0 for coins, 2 for WeChat, 3 for Alipay. The payOrder observer
     * reads it to pick the SDK, so it must be set when the request is sent.
     */
    private var payChannel = 0

    override fun getLayoutId() = R.layout.activity_noble_subscribe

    @SuppressLint("SetTextI18n")
    override fun initViewAndData(bundle: Bundle?) {
        findViewById<BaseToolBar>(R.id.toolbar).setTitle(getString(R.string.order_confirm))
        registerEventBus()

        // The debug channel leaves only the coin option. The nobleInfo observer re-shows WeChat
        // only outside this channel, and Alipay is never re-shown.
        if (ChannelUtils.isDebugChannel()) {
            findViewById<Group>(R.id.groupWeChat).setVisibility(View.GONE)
            findViewById<RadioButton>(R.id.rbChannelWechat).setVisibility(View.GONE)
            findViewById<Group>(R.id.groupAli).setVisibility(View.GONE)
            findViewById<RadioButton>(R.id.rbChannelAli).setVisibility(View.GONE)
        }

        val roomInfo = RoomMicController.getInstance().roomId
        roomMode = roomInfo

        //获取跳转过来参数
        val intent = this.intent
        if (intent != null) {
            nobleType = intent.getIntExtra(NOBLE_TYPE, 12)
            // The safe cast leaves benefitUser null for a missing or non-UserInfo extra, and
            // requests then send uid 0.
            benefitUser = intent.getSerializableExtra(BENEFIT_USER) as? UserInfo
        }

        val userInfo = LoginManager.getInstance().user
        if (userInfo != null) {
            ImageLoader.loadImageWithFallback(
                this,
                findViewById<RoundImageView>(R.id.ivAvatar),
                UrlResolver.toImageUrl(userInfo.avatar),
                R.mipmap.ic_pic_default_oval
            )
            findViewById<TextView>(R.id.tvName).setText(userInfo.userName)
            // Shows the current tier, which the purchase will replace, with its expiry day. MONTH
            // is zero-based, hence the +1, so a March 5 timestamp prints 3月5日, and the time is
            // always shown as 00:00 whatever the timestamp holds.
            userInfo.nobleInfo?.let {
                findViewById<Group>(R.id.groupCurNoble).setVisibility(View.VISIBLE)
                ImageLoader.loadImageWithFallback(
                    this,
                    findViewById<ImageView>(R.id.ivCurNoble),
                    it.nobleIcon,
                    R.mipmap.ic_pic_default_oval
                )
                val calendar = Calendar.getInstance()
                calendar.setTime(Date(it.expireTimeStamp))
                findViewById<TextView>(R.id.tvCurNoble).setText(
                    (it.nobleName
                            + "被覆盖，原有效期至" + (calendar.get(Calendar.MONTH) + 1)
                            + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日00:00")
                )
            }?:run{
                findViewById<Group>(R.id.groupCurNoble).setVisibility(View.GONE)
            }
        }
        findViewById<TextView>(R.id.tvCoin).setText(
            "金币" + GoodsNumManager.getInstance().type100NumText
        )
        if (benefitUser != null) {
            findViewById<RoundImageView>(R.id.ivBenefit).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvBenefitName).setText(benefitUser!!.userName)

            ImageLoader.loadImageWithFallback(
                this,
                findViewById<RoundImageView>(R.id.ivBenefit),
                UrlResolver.toImageUrl(benefitUser!!.avatar),
                R.mipmap.ic_pic_default_oval
            )
        } else {
            findViewById<RoundImageView>(R.id.ivBenefit).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvBenefitName).setText("无受益用户")
        }


        // Each row only checks its radio button. The pay handler decides the channel by testing
        // WeChat, then Alipay, and otherwise falls back to coins.
        findViewById<View>(R.id.delegateCoin).setOnClickListener {
            findViewById<RadioButton>(R.id.rbChannelCoin).setChecked(true)
        }
        findViewById<View>(R.id.delegateWechat).setOnClickListener {
            findViewById<RadioButton>(R.id.rbChannelWechat).setChecked(true)
        }
        findViewById<View>(R.id.delegateAli).setOnClickListener {
            findViewById<RadioButton>(R.id.rbChannelAli).setChecked(true)
        }
        findViewById<TextView>(R.id.tvPay).setOnClickListener {
            // Ignores taps until showGoodsInfo has found a price.
            if (coinPrice <= 0) {
                return@setOnClickListener
            }
            if (findViewById<RadioButton>(R.id.rbChannelWechat).isChecked) {
                val isInstalled = WeChatHelper.getApi().isWXAppInstalled
                if (!isInstalled) {
                    ToastHelper.showLong(CommonUtils.getString(R.string.please_install_wechat_s))
                    return@setOnClickListener
                }
                if (coinPrice > 0) {
                    viewModel.requestPay(
                        nobleType,
                        benefitUser?.uid ?: 0,
                        roomMode,
                        coinPrice,
                        2
                    )
                    payChannel = 2
                    LoadingDialog.getInstance(this@NobleSubscribeActivity).show()
                }

            } else if (findViewById<RadioButton>(R.id.rbChannelAli).isChecked) {
                if (coinPrice > 0) {
                    viewModel.requestPay(
                        nobleType,
                        benefitUser?.uid ?: 0,
                        roomMode,
                        coinPrice,
                        3
                    )
                    payChannel = 3
                    LoadingDialog.getInstance(this@NobleSubscribeActivity).show()
                }
            } else if (GoodsNumManager.getInstance()
                    .type100Num < coinPrice / 10
            ) {
                //余额不足
                val intent =
                    Intent(this@NobleSubscribeActivity, MyWalletPerActivity::class.java)
                startActivity(intent)
            } else {
                // The coin order's reply goes to NoopOrderObserver, so nothing on this screen
                // reacts to it directly.
                viewModel.requestOrder(nobleType, benefitUser?.uid ?: 0, roomMode)
                payChannel = 0
                LoadingDialog.getInstance(this@NobleSubscribeActivity).show()
            }
        }
        // Tier types 14 and above hide WeChat. Lower types re-show it unless the debug channel hid
        // it. The tier's goodsId is then looked up in the downloaded goods to fill in prices and
        // coinPrice.
        viewModel.nobleInfo.observe(this) {
            findViewById<TextView>(R.id.tvTips).setText("开通即奖励" + it.returnNum + "金币，立刻到账")
            ImageLoader.loadImageWithFallback(
                this@NobleSubscribeActivity,
                findViewById<ImageView>(R.id.ivNoble),
                it.icon,
                0
            )
            findViewById<TextView>(R.id.tvNobleName).setText(it.name + "（30日）")
            if (it.type >= 14) {
                findViewById<Group>(R.id.groupWeChat).setVisibility(View.GONE)
                findViewById<RadioButton>(R.id.rbChannelWechat).setVisibility(View.GONE)
            } else if (!ChannelUtils.isDebugChannel()) {
                findViewById<Group>(R.id.groupWeChat).setVisibility(View.VISIBLE)
                findViewById<RadioButton>(R.id.rbChannelWechat).setVisibility(View.VISIBLE)
            }
            val data =
                GoodsDownloadManager.getInstance().findGoodsById(it.goodsId.toString())
            showGoodsInfo(data)
        }
        // The order LiveData still needs an observer to be registered, but this one ignores every
        // value.
        viewModel.nobleOrder.observe(this, NoopOrderObserver)
        viewModel.payOrder.observe(this) {
            pay(it, payChannel)
        }
        // Only a true value enables pay and dismisses the loading dialog, while false or null
        // disables the button.
        viewModel.loadingState.observe(this) {
            findViewById<TextView>(R.id.tvPay).isEnabled = (it == true)
            if (it == true) {
                LoadingDialog.getInstance(this@NobleSubscribeActivity).dismiss()
            }
        }
        // Triggers the first nobleInfo value, which fills the tier section and the price.
        viewModel.requestNobleInfo(nobleType)
    }

    private object NoopOrderObserver : Observer<NobleOrder> {
        override fun onChanged(order: NobleOrder) {
        }
    }

    /**
     * Receives message 1 with the Alipay result map from the worker thread in pay, and message
     * 5120 when the 30-second timeout posted by startPollingTimeout expires.
     */
    private val uiHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            if (ActivityUtils.isActivityDestroyed(this@NobleSubscribeActivity)) {
                return
            }
            when (msg.what) {
                1 -> {
                    // The unchecked cast yields null when obj is not a map, and AliPayPerResult
                    // receives that null as is.
                    val result = msg.obj as? Map<String, String>
                    val aliPayPerResult = AliPayPerResult(result)
                    val resultStatus = aliPayPerResult.getResultStatus()

                    // The order is reported through finishRecharge before the status is judged,
                    // whatever the outcome, and the reply is ignored.
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        RequestApi.finishRecharge(
                            outTradeNo!!,
                            object : BaseObserver<Any>() {
                                override fun onSuccess(data: Any?) {
                                }

                                override fun onFailure(e: ApiException) {
                                }
                            })
                    }

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startPollingTimeout()
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        onPayFinished(2)
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        onPayFinished(4)
                    } else {
                        onPayFinished(3)
                    }
                }
                // Arrives 30 s after startPollingTimeout unless a newer call or onDestroy removed
                // it first.
                5120 -> {
                    LoadingDialog.getInstance(this@NobleSubscribeActivity).dismiss()
                    ToastHelper.showLong("获取订单状态失败")
                }
            }
        }
    }

    /**
     * Codes follow the handler and StringIntHolder mapping: 2 is cancel, 4 is the quick-desc
     * message, and anything else is failure. Posting true to loadingState re-enables the pay
     * button for another try.
     */
    private fun onPayFinished(result: Int) {
        if (ActivityUtils.isActivityDestroyed(this)) {
            return
        }
        LoadingDialog.getInstance(this@NobleSubscribeActivity).dismiss()
        outTradeNo = null
        when (result) {
            2 -> ToastHelper.showResShort(R.string.recharge_cancel)
            4 -> ToastHelper.showResShort(R.string.recharge_work_quick_desc_s)
            else -> ToastHelper.showResShort(R.string.recharge_failed)
        }
        viewModel.loadingState.postValue(true)
    }

    /**
     * Clearing before re-posting keeps only one pending 5120 message when results repeat. Unlike
     * onPayFinished, this leaves the pay button in its current state.
     */
    private fun startPollingTimeout() {
        if (ActivityUtils.isActivityDestroyed(this)) {
            return
        }
        outTradeNo = null
        uiHandler.removeMessages(5120)
        uiHandler.sendEmptyMessageDelayed(5120, 30 * 1000L)
    }


    /**
     * Null orders and channel 0 do nothing. outTradeNo is stored before the SDK starts so any
     * result path can report it. Alipay's payV2 call blocks, so it runs on a new thread and hands
     * its result to uiHandler as message 1.
     */
    private fun pay(orderRequest: PayOrderPerBean?, payType: Int) {
        if (orderRequest == null) {
            return
        }
        outTradeNo = orderRequest.out_trade_no
        when (payType) {
            2 -> WeChatHelper.pay(orderRequest)
            3 -> {
                thread {

                    val task = PayTask(this@NobleSubscribeActivity)
                    val result = task.payV2(orderRequest.info, true)
                    val msg = Message()
                    msg.what = 1
                    msg.obj = result
                    uiHandler.sendMessage(msg)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showGoodsInfo(data: GoodsItemBean?) {
        if (data == null) {
            return
        }

        findViewById<TextView>(R.id.tvCoinCount).text = "${data.worth}金币"
        findViewById<TextView>(R.id.tvWechatCount).text = "${data.worth / 10}元"
        findViewById<TextView>(R.id.tvAliCount).text = "${data.worth / 10}元"
        coinPrice = data.worth * 10
    }

    /**
     * Drops any pending timeout. handleMessage also checks for destruction to cover messages that
     * are already queued.
     */
    override fun onDestroy() {
        uiHandler.removeMessages(5120)
        super.onDestroy()
    }

    /**
     * Uses the same number codes as the Alipay branch. 1 starts the timeout, and any other value
     * goes to onPayFinished, after the order has been reported through finishRecharge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StringIntHolder) {
        if (!TextUtils.isEmpty(outTradeNo)) {
            RequestApi.finishRecharge(outTradeNo!!, object : BaseObserver<Any>() {
                override fun onSuccess(data: Any?) {
                }

                override fun onFailure(e: ApiException) {
                }
            })
        }
        if (event.number == 1) {
            startPollingTimeout()
        } else {
            onPayFinished(event.number)
        }
    }

    /**
     * Refreshes the goods counts, then shows NobleExpireDialog with the event's message, and the
     * screen finishes when the dialog is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomMessageHolder) {
        GoodsNumManager.getInstance().refreshGoods()
        LoadingDialog.getInstance(this@NobleSubscribeActivity).dismiss()
        val dialog = NobleExpireDialog(this@NobleSubscribeActivity)
        dialog.setNobleInfo(event.message)
        dialog.setOnDismissListener { finish() }
        dialog.show()
    }

    companion object {
        private const val NOBLE_TYPE = "NOBLE_TYPE"
        private const val BENEFIT_USER = "BENEFIT_USER"
        /**
         * The beneficiary may be null. It is stored as an extra that initViewAndData reads back
         * with getSerializableExtra.
         */
        fun start(context: Context, nobleType: Int, info: UserInfo?) {
            val intent = Intent(context, NobleSubscribeActivity::class.java)
            intent.putExtra(NOBLE_TYPE, nobleType)
            intent.putExtra(BENEFIT_USER, info)
            context.startActivity(intent)
        }

    }
}
