/*
 * Bottom-sheet dialog where the user picks a red-packet coin amount and sends it. The amount comes
 * from the 500 or 1000 chip or from typed text. selectedAmount is the state shared by the chip
 * clicks in accept, the text watcher and refreshSubmitButton. On submit, accept checks the amount
 * against the allowed range and the coin balance from GoodsNumManager. It then sends the request
 * through GiftSendPresenter, posts the returned RedPacketBean to EventBus and closes the dialog.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.gift.contract.PresentSendView
import com.jalvetor.mutter.gift.presenter.GiftSendPresenter
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * The dialog is itself the throttled click Consumer for its four buttons, so every click arrives
 * in accept.
 */
class CreateRedEnvelopes2Dialog(private val activity: AppCompatActivity, private val userId: String) :
    AppCompatDialog(activity, R.style.ActionSheetDialogStyle), Consumer<View> {
    /**
     * Only the tvOk branch of accept uses this presenter. That branch passes its own BaseObserver,
     * so the listener given to the constructor stays unused here.
     */
    private val requester: GiftSendPresenter
    /**
     * Coin amount to send: 500 or 1000 from a chip, the parsed field text, or 0 when the field is
     * empty and no chip is selected.
     */
    private var selectedAmount = 0

    init {
        // The window is set to bottom gravity and full width before the content view is inflated.
        initState()
        setContentView(R.layout.dialog_create_red_envelopes_2_layout)
        initViews()
        // Runs after initViews has set the amount to 500, so the submit button starts with its
        // active background.
        refreshSubmitButton()


        requester = GiftSendPresenter(NoOpPurchaseListener())
    }

    /**
     * Bottom action sheet: full width at the bottom of the screen, closed by a tap outside.
     */
    private fun initState() {
        window?.apply {
            setGravity(android.view.Gravity.BOTTOM)
            setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(true)
    }


    /**
     * Routes throttled clicks by view id; ids not listed here are ignored.
     */
    override fun accept(view: View?) {
        view?.let {
            when (it.id) {
                // The chip is marked selected before the field is cleared. Clearing it fires
                // afterTextChanged with empty text, and that only zeroes selectedAmount when no
                // chip is selected, so 1000 is kept.
                R.id.tvMoney1000 -> {
                    findViewById<TextView>(R.id.tvMoney500)?.isSelected = false
                    findViewById<TextView>(R.id.tvMoney1000)?.isSelected = true

                    findViewById<TextView>(R.id.tvMoney500)?.setTextColor(Color.parseColor("#000000"))
                    findViewById<TextView>(R.id.tvMoney1000)?.setTextColor(Color.parseColor("#ffffff"))

                    selectedAmount = 1000

                    findViewById<EditText>(R.id.etMoney)?.setText("")
                    refreshSubmitButton()
                }
                R.id.tvMoney500 -> {
                    findViewById<TextView>(R.id.tvMoney500)?.isSelected = true
                    findViewById<TextView>(R.id.tvMoney1000)?.isSelected = false

                    findViewById<TextView>(R.id.tvMoney500)?.setTextColor(Color.parseColor("#ffffff"))
                    findViewById<TextView>(R.id.tvMoney1000)?.setTextColor(Color.parseColor("#000000"))

                    selectedAmount = 500
                    findViewById<EditText>(R.id.etMoney)?.setText("")

                    refreshSubmitButton()

                }
                // Text typed in the field overrides the chip. For example, chip 500 with an empty
                // field sends 500, while typing "5" gives 5 and is refused by the range check.
                R.id.tvOk -> {
                    EventTracker.trackEvent(activity, "tools_sendredbag", null, null)
                    val text = findViewById<EditText>(R.id.etMoney)?.text?.toString()
                    if (!TextUtils.isEmpty(text))
                        // Text that does not fit in an Int, such as more than ten digits, counts
                        // as the largest Int and is refused by the range check below.
                        selectedAmount = text!!.toIntOrNull() ?: Int.MAX_VALUE

                    // Both ends of the range are allowed: 10 and 100000 pass, while 9 and 100001
                    // are refused.
                    if (selectedAmount < 10 || selectedAmount > 100000) {
                        CustomToast.showMessage("仅支持10至100000金币")
                        return
                    }
                    val balanceManager = GoodsNumManager.getInstance()
                    // If the type-100 balance is below the amount, the user gets a recharge prompt
                    // and a toast, and nothing is sent.
                    if (balanceManager.getType100Num() < selectedAmount) {
                        AppUtils.showRechargePrompt(activity)
                        CustomToast.showMessage("金币不足")
                        return
                    }
                    // userId must parse as an Int, or toInt throws. The dialog closes on both
                    // success and failure.
                    requester.fetchRedPacketDetail(
                        userId.toInt(),
                        selectedAmount,
                        object : BaseObserver<RedPacketBean>() {
                            override fun onSuccess(redPacketBean: RedPacketBean?) {
                                redPacketBean?.let {
                                    // Other EventBus subscribers receive the created red packet.
                                    // The dialog does not use it itself.
                                    EventBus.getDefault().post(it)
                                }
                                dismiss()
                            }

                            override fun onFailure(e: ApiException?) {
                                e?.let {
                                    when {
                                        // A non-empty server detail message is preferred.
                                        // Otherwise the request_failed_s string is filled with the
                                        // error code.
                                        !TextUtils.isEmpty(it.detail) -> ToastHelper.showFormat(it.detail)
                                        else -> ToastHelper.showFormat(
                                            String.format(
                                                AppUtils.getString(
                                                    R.string.request_failed_s
                                                ), it.code
                                            )
                                        )
                                    }
                                }
                                dismiss()
                            }

                        })
                }
                R.id.tv_recharge -> {
                    // The dialog is closed first, then the wallet screen is started from the
                    // dialog's context.
                    dismiss()
                    context.startActivity(Intent(context, MyWalletPerActivity::class.java))
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initViews() {
        val window = window
        if (null != window) {

            val wlp = window.attributes
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The soft keyboard stays hidden when the sheet appears, even though it contains an
            // EditText.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

            window.attributes = wlp
            window.setGravity(Gravity.BOTTOM)
            //窗口样式
            window.setWindowAnimations(R.style.AnimBottom)
        }

        // Each chip and button is registered only if its view exists in the layout.
        findViewById<TextView>(R.id.tvMoney500)?.let {
            ViewClickUtils.setThrottledClick(it, this)
        }
        findViewById<TextView>(R.id.tvMoney1000)?.let {
            ViewClickUtils.setThrottledClick(it, this)
        }
        findViewById<TextView>(R.id.tvOk)?.let {
            ViewClickUtils.setThrottledClick(it, this)
        }
        findViewById<TextView>(R.id.tv_recharge)?.let {
            ViewClickUtils.setThrottledClick(it, this)
        }
        findViewById<EditText>(R.id.etMoney)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                val t = findViewById<EditText>(R.id.etMoney)?.text?.toString()
                if (TextUtils.isEmpty(t)) {
                    // An empty field resets the amount to 0 only when neither chip is selected,
                    // for example after the user types a number and then deletes it. The !!
                    // assumes both chip views exist in the layout.
                    if (!findViewById<TextView>(R.id.tvMoney500)!!.isSelected) {
                        if (!findViewById<TextView>(R.id.tvMoney1000)!!.isSelected) {
                            selectedAmount = 0
                        }
                    }
                } else {
                    // Any typed text deselects both chips and turns their text black, so the typed
                    // value wins.
                    findViewById<TextView>(R.id.tvMoney500)?.isSelected = false
                    findViewById<TextView>(R.id.tvMoney1000)?.isSelected = false

                    findViewById<TextView>(R.id.tvMoney500)?.setTextColor(Color.parseColor("#000000"))
                    findViewById<TextView>(R.id.tvMoney1000)?.setTextColor(Color.parseColor("#000000"))

                    // Parses on every keystroke; a number too long for an Int is held as the
                    // largest Int so it stays above the accepted range.
                    selectedAmount = t!!.toIntOrNull() ?: Int.MAX_VALUE
                }

                refreshSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // Shows the current coin balance once, when the dialog is built; it is not refreshed
        // later.
        findViewById<TextView>(R.id.tv_coin_count)?.text =
            GoodsNumManager.getInstance().getType100NumText()
        // The 500 chip is the default. Only its selected state is set here; its text color is left
        // as the layout defines it.
        findViewById<TextView>(R.id.tvMoney500)?.isSelected = true
        findViewById<TextView>(R.id.tvMoney1000)?.isSelected = false
        selectedAmount = 500

    }

    /**
     * The background only tells zero from non-zero. A typed 5 shows the active style even though
     * submit refuses it.
     */
    fun refreshSubmitButton() {
        if (selectedAmount > 0) {
            findViewById<TextView>(R.id.tvOk)?.setBackgroundResource(R.drawable.red_envelope_btn_2_bg)
        } else {
            findViewById<TextView>(R.id.tvOk)?.setBackgroundResource(R.drawable.red_envelope_btn_bg)
        }
    }

    /**
     * Only the stored amount changes; the chips and the button background are not touched until
     * refreshSubmitButton or another update runs.
     */
    fun setSelectedAmount(amount: Int) {
        selectedAmount = amount
    }

    /**
     * Empty callbacks that satisfy GiftSendPresenter's constructor. The outcome of the red-packet
     * request comes through the BaseObserver in accept instead.
     */
    internal class NoOpPurchaseListener : PresentSendView {
        override fun onPresentSent(
            presentInfo: PresentInfo?,
            count: Int,
            success: Boolean,
            balInfo: GoodsNumInfoPerBean?
        ) {
        }


        override fun onSendError(type: Int, code: Int, message: String?) {

        }

        override fun onPackageSent(
            packageInfo: PackageInfoPurBean?,
            count: Int,
            success: Boolean,
            balInfo: GoodsNumInfoPerBean?
        ) {
        }
    }
}
