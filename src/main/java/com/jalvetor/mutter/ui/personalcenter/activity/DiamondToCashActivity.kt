/*
 * Runs a screen that turns the user's diamond balance into a cash withdrawal to a bank card or an
 * Alipay account. initViewAndData registers LiveData observers on ToCashViewModel, restores saved
 * payout details and then starts three loads. The loading dialog shown before those loads is
 * dismissed by the goods-count observer. Text watchers and accept keep diamondCount, selectType
 * and the enabled state of the tvToCash button in step with the screen. A tap on tvToCash
 * validates the fields, clamps the amount to its limits, may ask for a trade password, and then
 * calls submitWithdraw. historyList is shared by the history and cancel observers and by
 * HistoryAdapter, which reads it by index.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent
import com.jalvetor.mutter.ui.home.bean.ConvertInfo
import com.jalvetor.mutter.ui.personalcenter.bean.AlipayInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.DiamondWithdrawListPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.IdCardBean
import com.jalvetor.mutter.ui.personalcenter.dialog.TradePwDialog
import com.jalvetor.mutter.ui.personalcenter.viewmodel.ToCashViewModel
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.NumberUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ValidatorUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements Consumer<View> so that every view handed to ViewClickUtils with this as the handler
 * reports its clicks through accept.
 */
class DiamondToCashActivity : BaseActivity(), Consumer<View> {
    /**
     * Every observer below is registered with this activity as its lifecycle owner.
     */
    private val cashViewModel by viewModels<ToCashViewModel>()
    /**
     * HistoryAdapter reads this list directly by position, so any change to it must be followed by
     * notifyDataSetChanged on rvHistory.
     */
    private val historyList = mutableListOf<DiamondWithdrawListPerBean>()

    /**
     * Set by the etInput watcher, by the convert-info observer and by clamping on submit. The
     * password path reads it when the password is entered, not when the button is tapped.
     */
    private var diamondCount = 0 // 钻石个数
    /**
     * Stays 0 until the goods observer runs. A submit before then with any positive amount hits
     * the insufficient-balance clamp.
     */
    private var maxDiamond = 0 // 当前可提现钻石最大值
    private var minDiamond = 0 // 最小可提现
    /**
     * While this is null, the amount label shows 0 and updateSubmitState keeps the button
     * disabled.
     */
    private var convertRate: Double? = null // 兑换计算比率
    /**
     * Created on the first password-protected submit and reused after that. withdrawResult checks
     * whether it exists to choose between dismissing it, warning on it, or showing a toast.
     */
    private var tradePwDialog: TradePwDialog? = null

    /**
     * applyPayTypeViews handles only 0 and 1. This value is saved with the payout details on
     * success and restored at startup.
     */
    var selectType = 0
        private set // 0银行卡 1支付宝
    /**
     * Both photo URLs come either from the saved details or from an IdCardBean event. Submit is
     * refused unless both are non-null.
     */
    var idCardFaceUrl: String? = null
        private set
    var idCardEmblemUrl: String? = null
        private set

    override fun getLayoutId(): Int = R.layout.activity_diamond_to_cash

    /**
     * The order matters here. The observers exist before the loads start, the watchers are bound
     * before saved text is restored so that restoring fires them, and the adapter is attached
     * before any observer notifies it.
     */
    override fun initViewAndData(savedInstanceState: Bundle?) {
        EventBusUtils.register(this)
        // The toolbar menu item opens the withdrawal bill screen.
        findViewById<BaseToolBar>(R.id.toolbar).setMenu(getString(R.string.withdraw_history)) {
            activityContext.startActivity(BillPerActivity::class.java)
        }

        // rate and minimum are set before setText, so the etInput watcher fires with the new rate.
        // For example, minNum 100 and rate 0.1 put "100" in the field and a label built from 100 ×
        // 0.1. The amount is reset to the minimum on every delivery.
        cashViewModel.convertInfo.observe(this) { info: ConvertInfo? ->
            info?.run {
                this@DiamondToCashActivity.convertRate = convertRate
                minDiamond = minNum
                diamondCount = minNum
                findViewById<TextView>(R.id.tvExchangeRules).text = content
                findViewById<EditText>(R.id.etInput).setText(diamondCount.toString())
            }
            // Rebinds any rows that are already shown.
            if (historyList.isNotEmpty()) {
                findViewById<RecyclerView>(R.id.rvHistory).adapter?.notifyDataSetChanged()
            }
            updateSubmitState()
        }

        // A null or empty list leaves GoodsNumManager unchanged, and maxDiamond is then read from
        // whatever the manager already holds. This observer is the one that closes the loading
        // dialog shown before the initial loads.
        cashViewModel.goodsList.observe(this) { list: List<GoodsNumInfoPerBean>? ->
            if (!list.isNullOrEmpty()) {
                GoodsNumManager.getInstance().setGoodsList(list)
            }
            maxDiamond = GoodsNumManager.getInstance().type101Num
            findViewById<TextView>(R.id.tvBalanceNum).text =
                GoodsNumManager.getInstance().type101NumText
            LoadingDialog.getInstance(this).dismiss()
        }

        // Uses the named observer declared at the end of the class.
        cashViewModel.goodsForBalance.observe(this, GoodsTypeObserver)

        // first is the success flag and second is a result code. The loading dialog is dismissed
        // even when the pair is null.
        cashViewModel.withdrawResult.observe(this) { p: Pair<Boolean, Int>? ->
            LoadingDialog.getInstance(this).dismiss()

            p ?: return@observe
            // On success, the entered fields, photo URLs and pay type are saved under the same
            // uid-based key that is read at startup, and the screen then closes.
            if (p.first) {
                tradePwDialog?.dismiss()
                val bean = AlipayInfoPerBean().apply {
                    account = findViewById<EditText>(R.id.etAliAccount).text.toString().trim()
                    name = findViewById<EditText>(R.id.etAliName).text.toString().trim()
                    idCard = findViewById<EditText>(R.id.etIdCard).text.toString().trim()
                    tel = findViewById<EditText>(R.id.etTel).text.toString().trim()
                    bankAccount = findViewById<EditText>(R.id.etBankAccount).text.toString().trim()
                    bankLocation =
                        findViewById<EditText>(R.id.etBankLocation).text.toString().trim()
                    idCardFaceUrl = this@DiamondToCashActivity.idCardFaceUrl
                    idCardEmblemUrl = this@DiamondToCashActivity.idCardEmblemUrl
                    selectType = this@DiamondToCashActivity.selectType
                }
                // Falls back to an empty uid when no user is logged in.
                val userId = if (LoginManager.getInstance().user == null) "" else LoginManager.getInstance().user.uid
                SharedPrefsHelper.getInstance().putObject("alipay_info_2$userId", bean)
                ToastHelper.showResShort(R.string.withdraw_success)
                finish()
            } else {
                // Code 60036 closes the password dialog and shows a fixed message saying a
                // withdrawal was already made this week.
                if (p.second == 60036) {
                    tradePwDialog?.dismiss()
                    ToastHelper.showFormat("本周已进行过提现")
                    return@observe
                }
                // Code 60041 closes the dialog and shows a fixed message saying today's withdrawal
                // count has been reached.
                if (p.second == 60041) {
                    tradePwDialog?.dismiss()
                    ToastHelper.showFormat("今日已达提现次数")
                    return@observe
                }
                // Code 60044 keeps the password dialog open and calls showWarning on it. With no
                // dialog (the no-password path), it falls back to the generic failure toast.
                if (p.second == 60044) {
                    if (tradePwDialog != null) {
                        tradePwDialog?.showWarning()
                    } else {
                        val s: String = AppUtils.getString(R.string.request_failed_s)
                        val s2 = String.format(s, p.second)
                        ToastHelper.showFormat(s2)
                    }
                    return@observe
                }
                // Any other failure code is formatted into request_failed_s.
                tradePwDialog?.dismiss()
                val s: String = AppUtils.getString(R.string.request_failed_s)
                val s2 = String.format(s, p.second)
                ToastHelper.showFormat(s2)
                return@observe
            }
        }
        // A null or empty result hides groupStatus but leaves historyList as it was. A non-empty
        // result replaces the list's contents.
        cashViewModel.withdrawHistory.observe(this) { list: List<DiamondWithdrawListPerBean>? ->
            if (list.isNullOrEmpty()) {
                findViewById<Group>(R.id.groupStatus).visibility = View.GONE
            } else {
                historyList.clear()
                historyList.addAll(list)
                findViewById<RecyclerView>(R.id.rvHistory).adapter?.notifyDataSetChanged()
                findViewById<Group>(R.id.groupStatus).visibility = View.VISIBLE
            }
        }
        // On success, second is treated as the withdrawal id to remove. On failure, it is treated
        // as an error code.
        cashViewModel.cancelResult.observe(this) { p: Pair<Boolean, Int>? ->
            LoadingDialog.getInstance(this).dismiss()

            // The history is reloaded whatever the result, even when the result is null. The
            // withdrawHistory observer replaces the contents of historyList with each non-empty
            // load.
            cashViewModel.loadWithdrawHistory()
            p ?: return@observe

            // The local removal updates the rows at once, before the reload issued above returns.
            if (p.first) {
                if (historyList.isEmpty()) {
                    findViewById<Group>(R.id.groupStatus).visibility = View.GONE
                } else {
                    historyList.removeAll { it.userWithdrawId == p.second }
                    findViewById<RecyclerView>(R.id.rvHistory).adapter?.notifyDataSetChanged()
                }
            } else {
                // Code 60031 shows withdraw_success2 instead of an error message.
                if (p.second != 60031) {
                    val s: String = AppUtils.getString(R.string.request_failed_s)
                    val s2 = String.format(s, p.second)
                    ToastHelper.showFormat(s2)
                } else {
                    ToastHelper.showFormat(AppUtils.getString(R.string.withdraw_success2))
                }
            }
        }

        // Must run before the restore below, so that setText on the restored fields fires the
        // watchers and updateSubmitState.
        bindListeners()

        // Reads the details saved by a previous successful withdrawal for this uid.
        val userId = if (LoginManager.getInstance().user == null) "" else LoginManager.getInstance().user.uid
        val bean = SharedPrefsHelper.getInstance()
            .getObject("alipay_info_2$userId", AlipayInfoPerBean::class.java)
        bean?.apply {
            findViewById<EditText>(R.id.etAliAccount).setText(account)
            findViewById<EditText>(R.id.etAliName).setText(name)
            findViewById<EditText>(R.id.etIdCard).setText(idCard)
            findViewById<EditText>(R.id.etTel).setText(tel)
            findViewById<EditText>(R.id.etBankAccount).setText(bankAccount)
            findViewById<EditText>(R.id.etBankLocation).setText(bankLocation)
            this@DiamondToCashActivity.idCardFaceUrl = idCardFaceUrl
            this@DiamondToCashActivity.idCardEmblemUrl = idCardEmblemUrl
            this@DiamondToCashActivity.selectType = selectType
            // The upload label changes only when both photo URLs were restored.
            if (idCardFaceUrl != null && idCardEmblemUrl != null) {
                findViewById<TextView>(R.id.upload).text = "重新上传   →     "
            }
        }
        // Runs after selectType is restored, so the checkboxes and visible fields match the saved
        // pay type.
        applyPayTypeViews()

        // Attached before the loads, so the observers' notifyDataSetChanged calls reach an
        // adapter.
        findViewById<RecyclerView>(R.id.rvHistory).adapter = HistoryAdapter()
        // The goods observer dismisses this dialog; the withdraw and cancel observers also dismiss
        // it.
        LoadingDialog.getInstance(this).show()
        cashViewModel.loadConvertInfo()
        cashViewModel.loadWithdrawHistory()
        cashViewModel.loadGoodsNums()
    }

    /**
     * Binds the amount watcher, a shared watcher for the fields that updateSubmitState reads, and
     * the click targets.
     */
    private fun bindListeners() {
        // Parses the amount and writes the expected cash value onto tvToCash itself.
        findViewById<EditText>(R.id.etInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty or non-digit text counts as zero and disables the button at once.
                // Digit-only text longer than Int allows also counts as zero.
                if (s.isNullOrEmpty()) {
                    diamondCount = 0
                    findViewById<TextView>(R.id.tvToCash).isEnabled = false
                } else {
                    if (TextUtils.isDigitsOnly(s.toString())) {
                        diamondCount = s.toString().toIntOrNull() ?: 0
                    } else {
                        diamondCount = 0
                        findViewById<TextView>(R.id.tvToCash).isEnabled = false
                    }
                }
                // The product is computed from strings. For example, 250 diamonds at rate 0.01
                // gives 2.5, which is passed through formatMoney. With no rate yet, 0 is shown.
                convertRate?.let {
                    findViewById<TextView>(R.id.tvToCash).text = String.format(
                        getString(R.string.can_withdraw_money),
                        NumberUtils.formatMoney(
                            NumberUtils.multiplyToString(
                                diamondCount.toString(),
                                it.toString()
                            ).toString()
                        )
                    )
                } ?: let {
                    findViewById<TextView>(R.id.tvToCash).text =
                        String.format(getString(R.string.can_withdraw_money), 0)
                }
                // This makes the final enable decision; the earlier disables only cover the case
                // where the text is zero or invalid.
                updateSubmitState()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // One instance is shared by the four fields whose blankness updateSubmitState checks.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        findViewById<EditText>(R.id.etAliAccount).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.etAliName).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.etIdCard).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.etBankAccount).addTextChangedListener(watcher)
        // The add and subtract buttons use a 0 interval so that rapid taps are not dropped. The
        // other targets use the default throttle.
        ViewClickUtils.setThrottledClickWithInterval(findViewById<ImageView>(R.id.actAdd), this, 0)
        ViewClickUtils.setThrottledClickWithInterval(findViewById<ImageView>(R.id.actSub), this, 0)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvDiamondToCoin), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvToCash), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.upload), this)
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.checkbox0), this)
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.checkbox1), this)
    }

    /**
     * Type 0 shows the bank card and bank address fields and hides the Alipay account. Type 1 does
     * the reverse. Any other value changes nothing.
     */
    private fun applyPayTypeViews() {
        if (selectType == 0) {
            findViewById<ImageView>(R.id.checkbox0).isSelected = true
            findViewById<ImageView>(R.id.checkbox1).isSelected = false
            findViewById<View>(R.id.tv_p3).visibility = View.GONE
            findViewById<View>(R.id.etAliAccount).visibility = View.GONE
            findViewById<View>(R.id.tv_p4).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_p5).visibility = View.VISIBLE
            findViewById<View>(R.id.etBankAccount).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_p10).visibility = View.VISIBLE
            findViewById<View>(R.id.etBankLocation).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_p11).visibility = View.VISIBLE
        } else if (selectType == 1) {
            findViewById<ImageView>(R.id.checkbox0).isSelected = false
            findViewById<ImageView>(R.id.checkbox1).isSelected = true
            findViewById<View>(R.id.tv_p3).visibility = View.VISIBLE
            findViewById<View>(R.id.etAliAccount).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_p4).visibility = View.GONE
            findViewById<View>(R.id.tv_p5).visibility = View.GONE
            findViewById<View>(R.id.etBankAccount).visibility = View.GONE
            findViewById<View>(R.id.tv_p10).visibility = View.GONE
            findViewById<View>(R.id.etBankLocation).visibility = View.GONE
            findViewById<View>(R.id.tv_p11).visibility = View.GONE
        }
    }

    /**
     * Enables the button only when some account field is non-blank (checked regardless of
     * selectType), name and ID are non-blank, and both the amount and the rate are positive.
     * Limits, phone, bank address and photos are checked only on tap.
     */
    private fun updateSubmitState() {
        if (findViewById<EditText>(R.id.etAliAccount).text.isNullOrBlank() &&
            findViewById<EditText>(R.id.etBankAccount).text.isNullOrBlank()
        ) {
            findViewById<TextView>(R.id.tvToCash).isEnabled = false
            return
        }
        if (findViewById<EditText>(R.id.etAliName).text.isNullOrBlank() ||
            findViewById<EditText>(R.id.etIdCard).text.isNullOrBlank()
        ) {
            findViewById<TextView>(R.id.tvToCash).isEnabled = false
            return
        }

        if (diamondCount <= 0 || convertRate == null || convertRate!! <= 0) {
            findViewById<TextView>(R.id.tvToCash).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tvToCash).isEnabled = true
        }
    }

    /**
     * Matches the EventBus registration made at the start of initViewAndData.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * Replaces both URLs on every event; a null bean clears both. The label is set to the
     * re-upload text only when both are present, and it is never reset here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: IdCardBean?) {
        val idCardFaceUrl = bean?.idCardFaceUrl
        val idCardEmblemUrl = bean?.idCardEmblemUrl
        this.idCardFaceUrl = idCardFaceUrl
        this.idCardEmblemUrl = idCardEmblemUrl
        if (this.idCardFaceUrl != null && this.idCardEmblemUrl != null) {
            findViewById<TextView>(R.id.upload).text = "重新上传   →     "
        }
    }

    /**
     * Routes each throttled click by view id.
     */
    override fun accept(v: View?) {
        when (v?.id) {
            // Adds 100 through setText, so the watcher updates diamondCount. No upper cap is
            // applied here; the maximum is enforced on submit.
            R.id.actAdd -> {
                findViewById<EditText>(R.id.etInput).setText((diamondCount + 100).toString())
            }

            // Subtracts only when the amount is above 100, so 150 becomes 50 but 100 stays 100.
            // The button therefore never drives the amount to zero or below.
            R.id.actSub -> {
                if (diamondCount > 100) {
                    findViewById<EditText>(R.id.etInput).setText((diamondCount - 100).toString())
                }
            }

            // Switching the pay type does not call updateSubmitState, because the button does not
            // depend on selectType.
            R.id.checkbox0 -> {
                findViewById<ImageView>(R.id.checkbox0).isSelected = true
                findViewById<ImageView>(R.id.checkbox1).isSelected = false
                selectType = 0
                applyPayTypeViews()
            }

            R.id.checkbox1 -> {
                findViewById<ImageView>(R.id.checkbox0).isSelected = false
                findViewById<ImageView>(R.id.checkbox1).isSelected = true
                selectType = 1
                applyPayTypeViews()
            }

            R.id.tvDiamondToCoin -> {
                activityContext.startActivity(DiamondToCoinActivity::class.java)
            }

            // Opens the ID card screen with the current URLs. New URLs come back through onEvent.
            R.id.upload -> {
                ARouter.getInstance().build("/home/idcardactivity")
                    .withString("idCardFaceUrl", idCardFaceUrl)
                    .withString("idCardEmblemUrl", idCardEmblemUrl)
                    .navigation()
            }

            // Validation runs in this order: the fields for the pay type, phone, ID card, maximum,
            // minimum, photos, and then either the password step or a direct submit. The first
            // failure shows a toast and returns.
            R.id.tvToCash -> {
                // The emptiness checks use the untrimmed text, while the values sent are trimmed.
                val bankAccount = findViewById<EditText>(R.id.etBankAccount).text.toString()
                val aliAccount = findViewById<EditText>(R.id.etAliAccount).text.toString()
                val bankLocation = findViewById<EditText>(R.id.etBankLocation).text.toString().trim()
                if (selectType == 0) {
                    if (TextUtils.isEmpty(bankAccount)) {
                        ToastHelper.showFormat("银行卡号为空")
                        return
                    } else {
                        if (!ValidatorUtils.isBankCard(bankAccount)) {
                            ToastHelper.showResShort(R.string.please_enter_valid_bank_card)
                            return
                        } else {
                            if (TextUtils.isEmpty(bankLocation)) {
                                ToastHelper.showFormat("开户行地址为空")
                                return
                            }
                        }
                    }
                } else if (selectType == 1) {
                    if (TextUtils.isEmpty(aliAccount)) {
                        ToastHelper.showFormat("支付宝账号为空")
                        return
                    }
                }

                val tel = findViewById<EditText>(R.id.etTel).text.toString()
                val idCard = findViewById<EditText>(R.id.etIdCard).text.toString()
                if (!ValidatorUtils.isPhoneNumber(tel)) {
                    ToastHelper.showResShort(R.string.please_enter_valid_mobile_number)
                    return
                }
                if (!ValidatorUtils.isIdCard(idCard)) {
                    ToastHelper.showResShort(R.string.please_enter_valid_id)
                    return
                }

                // For example, with a maximum of 500, a minimum of 1000 and an input of 2000, the
                // amount becomes 500, then 1000 because the minimum exceeds the maximum. The field
                // shows 1000 and the insufficient-balance toast appears.
                if (diamondCount > maxDiamond) {
                    diamondCount = maxDiamond
                    if (minDiamond > maxDiamond) {
                        diamondCount = minDiamond
                    }
                    // Setting the text also reruns the watcher. The selection puts the cursor
                    // after the last digit.
                    findViewById<EditText>(R.id.etInput).setText(diamondCount.toString())
                    findViewById<EditText>(R.id.etInput).setSelection(diamondCount.toString().length)
                    ToastHelper.showFormat(AppUtils.getString(R.string.diamond_insufficient_balance))
                    return
                }

                // For example, with a minimum of 100 and an input of 50, the field is reset to 100
                // and the tip is formatted with 100.
                if (diamondCount < minDiamond) {
                    diamondCount = minDiamond
                    findViewById<EditText>(R.id.etInput).setText(diamondCount.toString())
                    findViewById<EditText>(R.id.etInput).setSelection(diamondCount.toString().length)
                    ToastHelper.showFormat(String.format(getString(R.string.min_withdraw_diamond_tip_s), diamondCount))
                    return
                }

                if (idCardFaceUrl == null || idCardEmblemUrl == null) {
                    ToastHelper.showFormat("请上传身份证件照")
                    return
                }

                // Only status 1 leads to the password dialog. Any other value, or no logged-in
                // user, submits directly with a null password.
                val tradePwStatus = LoginManager.getInstance().user?.extractPasswordStatus
                if (tradePwStatus == 1) {
                    // The listener is attached once. It reads the fields, diamondCount and the
                    // URLs at the moment the password is entered.
                    if (tradePwDialog == null) {
                        tradePwDialog = TradePwDialog.newInstance(this)
                        tradePwDialog?.setListener(object : TradePwDialog.OnPasswordListener {
                            override fun onPasswordEntered(password: String) {
                                LoadingDialog.getInstance(this@DiamondToCashActivity).show()
                                // Which account is sent depends on whether checkbox0 is selected.
                                // accept and applyPayTypeViews keep that selection in step with
                                // selectType.
                                cashViewModel.submitWithdraw(
                                    if (!findViewById<ImageView>(R.id.checkbox0).isSelected) findViewById<EditText>(
                                        R.id.etAliAccount
                                    ).text.toString().trim() else "",
                                    findViewById<EditText>(R.id.etAliName).text.toString().trim(),
                                    findViewById<EditText>(R.id.etIdCard).text.toString().trim(),
                                    diamondCount,
                                    findViewById<EditText>(R.id.etTel).text.toString().trim(),
                                    if (findViewById<ImageView>(R.id.checkbox0).isSelected) findViewById<EditText>(
                                        R.id.etBankAccount
                                    ).text.toString().trim() else "",
                                    if (findViewById<ImageView>(R.id.checkbox0).isSelected) findViewById<EditText>(
                                        R.id.etBankLocation
                                    ).text.toString().trim() else "",
                                    password, idCardFaceUrl,
                                    idCardEmblemUrl
                                )
                            }
                        })
                    }
                    tradePwDialog?.show()
                } else {
                    // Same request as the password path, but with no password and using the
                    // aliAccount already read above.
                    LoadingDialog.getInstance(this).show()
                    cashViewModel.submitWithdraw(
                        if (!findViewById<ImageView>(R.id.checkbox0).isSelected) aliAccount.trim() else "",
                        findViewById<EditText>(R.id.etAliName).text.toString().trim(),
                        findViewById<EditText>(R.id.etIdCard).text.toString().trim(),
                        diamondCount,
                        findViewById<EditText>(R.id.etTel).text.toString().trim(),
                        if (findViewById<ImageView>(R.id.checkbox0).isSelected) findViewById<EditText>(
                            R.id.etBankAccount
                        ).text.toString().trim() else "",
                        if (findViewById<ImageView>(R.id.checkbox0).isSelected) findViewById<EditText>(
                            R.id.etBankLocation
                        ).text.toString().trim() else "",
                        null, idCardFaceUrl, idCardEmblemUrl
                    )
                }
            }
        }
    }

    /**
     * Picks the first entry of type 101, stores its count in GoodsNumManager and posts
     * GoodsNumChangedEvent. It updates neither maxDiamond nor the balance text, and a list with no
     * type 101 entry does nothing.
     */
    private val GoodsTypeObserver: Observer<List<GoodsNumInfoPerBean>> =
        Observer { goods: List<GoodsNumInfoPerBean> ->
            goods.firstOrNull { it.type == 101 }?.let {
                GoodsNumManager.getInstance().setType101Num(it.getNum())
                EventBus.getDefault().post(GoodsNumChangedEvent())
            }
        }

    /**
     * Inner, so that the cancel handler can reach cashViewModel.
     */
    inner class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindItem(data: DiamondWithdrawListPerBean) {
            // Shows the time from ct, the money in the description, and balance prefixed with a
            // minus sign.
            itemView.findViewById<TextView>(R.id.tvTime).text = DateUtils.formatFullDateTime(data.ct)
            itemView.findViewById<TextView>(R.id.tvWithdrawDesc).text = "提现${data.money}元"
            itemView.findViewById<TextView>(R.id.tvWithdrawNum).text = "-${data.balance}"
            // Sets a new click handler on every bind. The cancel request is sent from
            // ConfirmDialog's CancelListener callback; the cancelResult observer dismisses the
            // loading dialog and handles the result.
            ViewClickUtils.setThrottledClick(itemView.findViewById<LinearLayout>(R.id.llCallbackWithdraw)) {
                val confirmDialog = ConfirmDialog(itemView.context)
                confirmDialog.setContentText(AppUtils.getString(R.string.confirm_cancel_response_order))
                confirmDialog.setCancelListener(object : ConfirmDialog.CancelListener {
                    override fun onCancel(dialog: ConfirmDialog) {
                        LoadingDialog.getInstance(itemView.context).show()
                        cashViewModel.cancelWithdraw(data.userWithdrawId)
                    }
                })
                confirmDialog.show()
            }
        }
    }

    /**
     * Has no data of its own: the count and the rows follow historyList at the moment they are
     * read.
     */
    inner class HistoryAdapter : RecyclerView.Adapter<HistoryHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): HistoryHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_cash_history, parent, false)
            return HistoryHolder(view)
        }

        override fun onBindViewHolder(
            holder: HistoryHolder,
            position: Int
        ) {
            holder.bindItem(historyList[position])
        }

        override fun getItemCount(): Int {
            return historyList.size
        }

    }

}
