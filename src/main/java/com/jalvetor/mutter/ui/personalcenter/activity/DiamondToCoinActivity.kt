/*
 * Converts a diamond balance into coins. As the user types a count, it is checked against the
 * minimum and the balance, and the coin result is previewed using the conversion rate. The count
 * is then submitted through the view model, with a trade password dialog first when the logged-in
 * user's password status is 1. The view model's LiveData feed results back: convertInfo sets the
 * rate and minimum, convertSuccess rereads the balance from GoodsNumManager, goodsList closes the
 * screen after a successful exchange, and convertStatus reports failures. convertRate, minNum and
 * diamondBalance are shared by the text watcher and the click handler, which run on null or 0
 * values until those observers fill them in. requestConvertType is called only after every
 * observer is attached.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.ui.home.bean.ConvertInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.dialog.TradePwDialog
import com.jalvetor.mutter.ui.personalcenter.viewmodel.ToCoinViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.NumberUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

/**
 * 钻石兑平台币
 */
class DiamondToCoinActivity : BaseActivity(), Consumer<View> {
    /** 兑换步长  */
    private val exchangeStep: Short = 20

    /** 兑换比率  */
    private var convertRate: Double? = null
    /** 最少兑换数量  */
    private var minNum = 0
    /** 钻石余额  */
    private var diamondBalance = 0

    /**
     * viewModels() ties the view model to this activity, so its LiveData outlive configuration
     * changes and are observed with this activity as lifecycle owner.
     */
    private val viewModel: ToCoinViewModel by viewModels()

    /**
     * Created on the first exchange press that needs a password and reused after that; the result
     * observers dismiss it or warn through it and cope with it being null when no password was
     * asked for.
     */
    private var passwordDialog: TradePwDialog? = null


    override fun initViewAndData(savedInstanceState: Bundle?) {
        // 标题栏 账单入口
        findViewById<BaseToolBar>(R.id.toolbar).setMenu(getString(R.string.bill)) {
            activityContext.startActivity(BillPerActivity::class.java)
        }
        // 默认不可点击
        val btnExchange = findViewById<Button>(R.id.btnExchange)
        // Stays disabled until afterTextChanged finds a count that is at least minNum and not
        // above diamondBalance.
        btnExchange.isEnabled = false
        findViewById<EditText>(R.id.etExchangeCount).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Empty text resets both preview labels to 0 and disables the button.
                if (editable == null || editable.isEmpty()) {
                    findViewById<TextView>(R.id.tvCoinGet).text = 0.toString()
                    findViewById<TextView>(R.id.tvWealthGet).text = 0.toString()
                    findViewById<Button>(R.id.btnExchange).isEnabled = false
                    return
                }
                val parseDouble = editable.toString().toDouble()
                if (parseDouble == 0.0) {
                    // Clearing the field fires this watcher again with empty text, which then
                    // takes the empty branch above.
                    findViewById<EditText>(R.id.etExchangeCount).setText("")
                    findViewById<TextView>(R.id.tvCoinGet).text = 0.toString()
                    findViewById<TextView>(R.id.tvWealthGet).text = 0.toString()
                    findViewById<Button>(R.id.btnExchange).isEnabled = false
                    return
                }

                // The preview changes only once a positive rate is known; for example, 100
                // diamonds at a rate of 2 shows 200 in both labels, which always show the same
                // product.
                convertRate?.let {
                    if (it > 0) {
                        val multiplyToLong = NumberUtils.multiplyToLong(parseDouble.toString(), it.toString())
                        findViewById<TextView>(R.id.tvCoinGet).text = multiplyToLong.toString()
                        findViewById<TextView>(R.id.tvWealthGet).text = multiplyToLong.toString()
                    }
                }
                // 最小兑换数量
                if (parseDouble < minNum) {
                    // Below the minimum the preview is still updated, but the button stays off.
                    btnExchange.isEnabled = false
                    return
                }
                // An amount over the balance is replaced with the balance itself; setText runs
                // this watcher again on the capped value, which then enables the button if it
                // meets minNum.
                if (parseDouble > diamondBalance) {
                    findViewById<EditText>(R.id.etExchangeCount).setText(diamondBalance.toString())
                    try {
                        // Moves the cursor to the end of the replaced text; any exception from
                        // setSelection is swallowed.
                        findViewById<EditText>(R.id.etExchangeCount).setSelection(
                            diamondBalance.toString().length
                        )
                    } catch (ignored: Exception) {
                    }
                    return
                }
                btnExchange.isEnabled = true
            }
        })

        // 兑换比率
        viewModel.convertInfo.observe(this, Observer<ConvertInfo?> {
            // Null emissions are ignored, so rate and minimum keep their previous values.
            if (it == null) return@Observer
            findViewById<TextView>(R.id.tvExchangeRules).text = it.content
            // Until this runs, convertRate is null (no preview) and minNum is 0 (no minimum or
            // remainder checks).
            convertRate = it.convertRate
            minNum = it.minNum
            findViewById<EditText>(R.id.etExchangeCount).hint =
                String.format(AppUtils.getString(R.string.exchange_num_must_even_d_s), minNum)
        })

        // 所有物品列表
        viewModel.goodsNumList.observe(this, Observer<List<GoodsNumInfoPerBean>?> {
            // 为null 或者为空 不处理
            if (it.isNullOrEmpty()) return@Observer
            // Only a non-empty list replaces the goods list held by GoodsNumManager.
            GoodsNumManager.getInstance().setGoodsList(it)
        })

        // 刷新个人余额
        viewModel.convertSuccess.observe(this, Observer<Boolean?> {
            if (it == true) {
                // The balance is reread from GoodsNumManager's type101Num and shown with digit
                // grouping and no decimals; diamondBalance is set nowhere else.
                diamondBalance = GoodsNumManager.getInstance().type101Num
                findViewById<TextView>(R.id.tvDiamondBalance).text =
                    NumberUtils.formatGrouped(diamondBalance.toDouble(), 0)
            }
        })

        // Handles a successful diamondToCoin: closes the loading and password dialogs, applies the
        // returned goods, shows a toast and finishes the activity.
        viewModel.goodsList.observe(this, Observer<List<GoodsNumInfoPerBean>?> {
            LoadingDialog.getInstance(this@DiamondToCoinActivity).dismiss()
            passwordDialog?.dismiss()
            AppUtils.applyGoodsRewards(it)
            // The success toast reuses the preview text from tvCoinGet; when that is empty or "0"
            // (for example, no rate was known), a generic success message is shown instead.
            val s = findViewById<TextView>(R.id.tvCoinGet).text.toString()
            if (s.isNotEmpty() && s != "0") {
                ToastHelper.showFormat(String.format(getString(R.string.exchange_gold_success_s), s))
            } else {
                ToastHelper.showResShort(R.string.diamond_exchange_wealth_success)
            }
            finish()
        })

        viewModel.convertStatus.observe(this, Observer<Int?> {
            if (it == null) return@Observer
            val code = it
            LoadingDialog.getInstance(this@DiamondToCoinActivity).dismiss()
            // Code 60044 keeps the password dialog open and shows a warning in it so the user can
            // try again; with no dialog it falls back to the failure toast.
            if (code == 60044) {
                // 在交易密码框中提示
                passwordDialog?.showWarning() ?: ToastHelper.showResShort(R.string.diamond_exchange_wealth_failed)

            } else {
                passwordDialog?.dismiss()
                ToastHelper.showResShort(R.string.diamond_exchange_wealth_failed)
            }
        })

        // Both views send their clicks to accept through a throttled listener, which limits rapid
        // repeat clicks.
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvAllIn), this)
        ViewClickUtils.setThrottledClick(findViewById<Button>(R.id.btnExchange), this)

        // 获取兑换比率
        viewModel.requestConvertType()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_diamond_ro_wealth
    }

    override fun accept(view: View) {
        when (view.id) {
            // 兑换
            R.id.btnExchange -> {
                val etExchangeCount = findViewById<EditText>(R.id.etExchangeCount)
                if (TextUtils.isEmpty(etExchangeCount.text.toString())) return
                // Parsed as an Int here, whereas the watcher parses the same text as a Double.
                val exchangeCount = etExchangeCount.text.toString().toInt()
                // A minNum of 0, the default until the convert info arrives, skips this remainder
                // check. When it is non-zero, a count such as 130 with minNum
                // 20 is cut down to 120 and the user has to press again.
                if (minNum > 0 && exchangeCount % minNum != 0) {
                    ToastHelper.showFormat(String.format(AppUtils.getString(R.string.exchange_num_must_even_d_s), minNum))
                    val i = exchangeCount % minNum
                    val exchangeMinCount = exchangeCount - i
                    findViewById<EditText>(R.id.etExchangeCount).setText(exchangeMinCount.toString())
                    try {
                        findViewById<EditText>(R.id.etExchangeCount).setSelection(
                            exchangeMinCount.toString().length
                        )
                    } catch (ignored: Exception) {
                    }
                    return
                }
                // Only a logged-in user whose extractPasswordStatus is 1 is asked for the trade
                // password; anyone else submits at once with a null password.
                if (LoginManager.getInstance().user != null && LoginManager.getInstance().user?.extractPasswordStatus == 1) {
                    // 判断是否设置交易密码
                    if (passwordDialog == null) {
                        // 弹出交易密码框
                        passwordDialog = TradePwDialog.newInstance(this@DiamondToCoinActivity)
                    }
                    // 每次都用当前输入的数量
                    passwordDialog?.setListener(object : TradePwDialog.OnPasswordListener {
                        override fun onPasswordEntered(password: String) {
                            // The loading dialog shown here is dismissed by the goodsList observer
                            // on success or the convertStatus observer on failure.
                            LoadingDialog.getInstance(this@DiamondToCoinActivity).show()
                            viewModel.diamondToCoin(exchangeCount, password)
                        }
                    })
                    passwordDialog?.show()
                } else {
                    LoadingDialog.getInstance(this@DiamondToCoinActivity).show()
                    viewModel.diamondToCoin(exchangeCount, null)

                }


            }
            // 全部兑换
            R.id.tvAllIn -> {
                // A balance below the minimum cannot fill the field, so the user gets an error
                // toast and the text is left unchanged.
                if (diamondBalance < minNum) {
                    ToastHelper.showResShort(R.string.convert_exge_err)
                    return
                }
                // This rounds down to a multiple of minNum, or to the fixed step of 20 while minNum
                // is 0, so a balance of 135 with minNum 20 fills in 120.
                val step = if (minNum > 0) minNum else exchangeStep.toInt()
                val m = diamondBalance - diamondBalance % step
                findViewById<EditText>(R.id.etExchangeCount).setText(m.toString())
                try {
                    findViewById<EditText>(R.id.etExchangeCount).setSelection(
                        m.toString().length
                    )
                } catch (ignored: Exception) {
                }
            }
        }

    }
}
