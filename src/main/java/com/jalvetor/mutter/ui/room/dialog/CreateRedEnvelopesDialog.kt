/*
 * Runs a bottom-sheet dialog for creating a red envelope. The user picks an amount, a count and an
 * opening delay, and those values are written into an activity-scoped CreateRedViewModel, which
 * sends the request. Clicks from the throttled views all go to accept. The two text watchers keep
 * packAmount and packCount in step with typed input and refresh the confirm button's look through
 * updateOkButton. The outcome comes back through createResultLive, whose observer is attached only
 * while the dialog is started. Construction order matters: the ViewModel is reset and observed
 * first, then the layout is inflated, then initView applies the default selections.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.room.activity.RedPackIntroduceActivity
import com.jalvetor.mutter.ui.room.viewmodel.CreateRedViewModel
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

/**
 * Acts as its own click Consumer, so every throttled view routes to accept, which switches on the
 * view id.
 */
class CreateRedEnvelopesDialog(private val activity: AppCompatActivity) : AppCompatDialog(activity, R.style.HouseManageDialog), Consumer<View> {
    /**
     * Comes from the activity's ViewModelProvider, so the same instance outlives this dialog and
     * is shared with any later dialog created on the same activity.
     */
    lateinit var createRedViewModel: CreateRedViewModel

    // Selectable opening delays in minutes; 0 means sent immediately
    private var redPackTimes: MutableList<Int> = mutableListOf(0, 1, 3)

    private lateinit var resultObserver: Observer<BaseBean<GoodsNumInfoPerBean>?>

    /**
     * initViewModel must run before initView, because initView writes straight into
     * createRedViewModel, which would otherwise still be uninitialized.
     */
    init {
        initViewModel()
        setContentView(R.layout.layout_dialog_red_envelopes__create)
        initView()
        updateOkButton()
    }

    private fun initViewModel() {
        createRedViewModel =
            ViewModelProvider(activity).get(CreateRedViewModel::class.java)
        // Resets the shared state, since a previous dialog on the same activity may have left an
        // amount, count, type or result behind; packType -1 marks no delay as chosen until
        // initView picks the first one.
        createRedViewModel.packAmount = 0
        createRedViewModel.packCount = 0
        createRedViewModel.packType = -1
        // Clearing the result before observing matters because LiveData hands its current value to
        // a new observer; a leftover success would otherwise dismiss this dialog at once.
        createRedViewModel.createResultLive.value = null
        // The observer is tied to the activity's lifecycle, and is removed when this dialog
        // stops and added again when it starts.
        resultObserver =
            Observer<BaseBean<GoodsNumInfoPerBean>?> { response ->
                if (response != null) {
                    // On success the returned num becomes the new balance in GoodsNumManager and
                    // the dialog closes; a success with no dataInfo still closes it without
                    // touching the balance.
                    if (response.requestSuccess()) {
                        response.dataInfo?.apply {
                            GoodsNumManager.getInstance().setType100Num(num)
                        }
                        this@CreateRedEnvelopesDialog.dismiss()
                    } else {
                        // Code 60003 also opens the recharge prompt; the server message, when
                        // non-empty, is shown in every failure case.
                        if (response.code == 60003) {
                            CommonUtils.showRechargePrompt(activity)
                        }
                        if (!TextUtils.isEmpty(response.retMsg)) {
                            CustomToast.showMessage(response.retMsg)
                        }
                    }
                }
            }
        // Observing again in onStart with the same owner and observer is a no-op in LiveData, so
        // the pair of calls never registers the observer twice.
        createRedViewModel.createResultLive.observe(activity, resultObserver)
    }

    override fun onStart() {
        super.onStart()
        createRedViewModel.createResultLive.observe(activity, resultObserver)
    }

    override fun onStop() {
        createRedViewModel.createResultLive.removeObserver(resultObserver)
        super.onStop()
    }

    override fun accept(view: View?) {
        when (view?.id) {
            R.id.ivIntroduce -> {
                context.startActivity(Intent(context, RedPackIntroduceActivity::class.java))
            }
            // Selection and packAmount are set before the text is cleared, so the etMoney watcher
            // that fires on setText("") sees a preset selected and keeps the amount instead of
            // zeroing it.
            R.id.tvMoney500 -> {
                findViewById<TextView>(R.id.tvMoney500).isSelected = true
                findViewById<TextView>(R.id.tvMoney1000).isSelected = false
                createRedViewModel.packAmount = 500
                findViewById<EditText>(R.id.etMoney).setText("")
                updateOkButton()
            }
            R.id.tvMoney1000 -> {
                findViewById<TextView>(R.id.tvMoney500).isSelected = false
                findViewById<TextView>(R.id.tvMoney1000).isSelected = true
                createRedViewModel.packAmount = 1000
                findViewById<EditText>(R.id.etMoney).setText("")
                updateOkButton()
            }
            R.id.tvOk -> {
                EventTracker.trackEvent(activity, "tools_sendredbag", null, null)
                val etTextMoney = findViewById<EditText>(R.id.etMoney)
                val textMoney = etTextMoney.text.toString()
                if (!TextUtils.isEmpty(textMoney)) {
                    // Typed text overrides any preset. Text that isn't a valid Int, such as
                    // "99999999999", becomes Int.MAX_VALUE and so fails the upper bound below with
                    // the range message rather than throwing.
                    createRedViewModel.packAmount = textMoney.toIntOrNull() ?: Int.MAX_VALUE
                }

                // Accepts 500 to 100000 inclusive; the checks run amount, then count, then delay,
                // and stop at the first failure without sending.
                if (createRedViewModel.packAmount < 500 || createRedViewModel.packAmount > 100000) {
                    CustomToast.showMessage("仅支持500至100000金币")
                    return
                }

                val etTextNum = findViewById<EditText>(R.id.etNum)
                val textNum = etTextNum.text.toString()
                if (TextUtils.isEmpty(textNum)) {
                    CustomToast.showMessage("请输入个数")
                    return
                }
                // Same Int.MAX_VALUE fallback: unparsable count text is rejected by the 1 to 100
                // range check.
                createRedViewModel.packCount = textNum.toIntOrNull() ?: Int.MAX_VALUE

                if (createRedViewModel.packCount < 1 || createRedViewModel.packCount > 100) {
                    CustomToast.showMessage("仅支持1至100个")
                    return
                }

                if (createRedViewModel.packType < 0) {
                    CustomToast.showMessage("选择开启时间")
                    return
                }

                // The dialog stays open here; it is dismissed only when the observer receives a
                // successful response.
                createRedViewModel.createRedPack()
            }
            R.id.tv_recharge -> {
                dismiss()
                context.startActivity(Intent(context, MyWalletPerActivity::class.java))
            }
            // Buttons past the list's size are GONE, so tvTime1 and tvTime2 can only be clicked
            // when redPackTimes has at least two or three entries, which keeps these indexes in
            // range.
            R.id.tvTime0 -> {
                findViewById<TextView>(R.id.tvTime0).isSelected = true
                findViewById<TextView>(R.id.tvTime1).isSelected = false
                findViewById<TextView>(R.id.tvTime2).isSelected = false
                createRedViewModel.packType = redPackTimes[0]

                updateOkButton()
            }
            R.id.tvTime1 -> {
                findViewById<TextView>(R.id.tvTime0).isSelected = false
                findViewById<TextView>(R.id.tvTime1).isSelected = true
                findViewById<TextView>(R.id.tvTime2).isSelected = false
                createRedViewModel.packType = redPackTimes[1]

                updateOkButton()
            }
            R.id.tvTime2 -> {
                findViewById<TextView>(R.id.tvTime0).isSelected = false
                findViewById<TextView>(R.id.tvTime1).isSelected = false
                findViewById<TextView>(R.id.tvTime2).isSelected = true
                createRedViewModel.packType = redPackTimes[2]

                updateOkButton()
            }
        }

    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        // Full width, wrapped height and bottom gravity place the dialog as a sheet at the bottom
        // of the screen, with the keyboard hidden when it opens.
        val window = window
        if (window != null) {
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            window.attributes = lp
            window.setGravity(Gravity.BOTTOM)
        }

        ViewClickUtils.setThrottledClick(findViewById(R.id.tvMoney500), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.tvMoney1000), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.tvOk), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.tv_recharge), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.tvTime0), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.tvTime1), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.tvTime2), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.ivIntroduce), this)
        val etMoney = findViewById<EditText>(R.id.etMoney)
        etMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val etTextMoney = findViewById<EditText>(R.id.etMoney)
                val textMoney = etTextMoney.text.toString()
                // Empty text resets the amount to 0 only when no preset is chosen, so clearing
                // after a preset click keeps 500 or 1000. Once the user types, both presets are
                // deselected, so clearing later yields 0 and dims the confirm button.
                if (TextUtils.isEmpty(textMoney)) {
                    if (!findViewById<TextView>(R.id.tvMoney500).isSelected && !findViewById<TextView>(R.id.tvMoney1000).isSelected) {
                        createRedViewModel.packAmount = 0
                    }
                } else {
                    findViewById<TextView>(R.id.tvMoney500).isSelected = false
                    findViewById<TextView>(R.id.tvMoney1000).isSelected = false
                    createRedViewModel.packAmount = textMoney.toIntOrNull() ?: Int.MAX_VALUE
                }
                updateOkButton()
            }

        })
        val etNum = findViewById<EditText>(R.id.etNum)
        etNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val etTextNum = findViewById<EditText>(R.id.etNum)
                val textNum = etTextNum.text.toString()
                if (TextUtils.isEmpty(textNum)) {
                    createRedViewModel.packCount = 0
                } else {
                    // Unparsable text gives Int.MAX_VALUE, which counts as set here, so the button
                    // looks enabled; the range check in accept still rejects it.
                    createRedViewModel.packCount = textNum.toIntOrNull() ?: Int.MAX_VALUE
                }
                updateOkButton()
            }

        })

        findViewById<TextView>(R.id.tvMoney500).isSelected = false
        findViewById<TextView>(R.id.tvMoney1000).isSelected = false

        findViewById<TextView>(R.id.tvTime0).isSelected = false
        findViewById<TextView>(R.id.tvTime1).isSelected = false
        findViewById<TextView>(R.id.tvTime2).isSelected = false

        // Shows the current balance held by GoodsNumManager, the same value the success observer
        // updates.
        findViewById<TextView>(R.id.tv_coin_count).text =
            GoodsNumManager.getInstance().getType100NumText()

        val config = SharedPrefsHelper.getInstance()
            .getObject("config_data", ConfigBean::class.java)
        // The stored config replaces the default delays only when it has at least one entry, so
        // redPackTimes is never empty and redPackTimes[0] below is always valid.
        if (config != null && config.redPackTimes != null && config.redPackTimes.size > 0) {
            redPackTimes = config.redPackTimes
        }

        // All three are hidden, then one is shown per list entry, up to three; entries beyond the
        // third get no button. Only the first slot shows the immediate label for 0, while later
        // slots always show minutes.
        findViewById<TextView>(R.id.tvTime0).visibility = View.GONE
        findViewById<TextView>(R.id.tvTime1).visibility = View.GONE
        findViewById<TextView>(R.id.tvTime2).visibility = View.GONE
        if (redPackTimes.size == 1) {
            findViewById<TextView>(R.id.tvTime0).visibility = View.VISIBLE
            if (redPackTimes[0] == 0) {
                findViewById<TextView>(R.id.tvTime0).text = "即时发送"
            } else {
                findViewById<TextView>(R.id.tvTime0).text = "${redPackTimes[0]}分钟"
            }
        } else if (redPackTimes.size == 2) {
            findViewById<TextView>(R.id.tvTime0).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTime1).visibility = View.VISIBLE
            if (redPackTimes[0] == 0) {
                findViewById<TextView>(R.id.tvTime0).text = "即时发送"
            } else {
                findViewById<TextView>(R.id.tvTime0).text = "${redPackTimes[0]}分钟"
            }
            findViewById<TextView>(R.id.tvTime1).text = "${redPackTimes[1]}分钟"
        } else if (redPackTimes.size > 2) {
            findViewById<TextView>(R.id.tvTime0).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTime1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTime2).visibility = View.VISIBLE
            if (redPackTimes[0] == 0) {
                findViewById<TextView>(R.id.tvTime0).text = "即时发送"
            } else {
                findViewById<TextView>(R.id.tvTime0).text = "${redPackTimes[0]}分钟"
            }
            findViewById<TextView>(R.id.tvTime1).text = "${redPackTimes[1]}分钟"
            findViewById<TextView>(R.id.tvTime2).text = "${redPackTimes[2]}分钟"
        }


        // 500 and the first delay are preselected, so with the default list packType becomes 0.
        // Only the count is left to enter, which is why the first updateOkButton call shows the
        // dimmed background.
        findViewById<TextView>(R.id.tvMoney500).isSelected = true
        findViewById<TextView>(R.id.tvMoney1000).isSelected = false
        createRedViewModel.packAmount = 500

        findViewById<TextView>(R.id.tvTime0).isSelected = true
        findViewById<TextView>(R.id.tvTime1).isSelected = false
        findViewById<TextView>(R.id.tvTime2).isSelected = false

        createRedViewModel.packType = redPackTimes[0]

    }

    // The confirm button looks enabled only when amount, count and opening time are all set
    fun updateOkButton() {
        // Any unset value picks the dimmed drawable, checked in the order amount, count, type. The
        // button stays clickable in both looks, so accept does the real validation.
        if (createRedViewModel.packAmount <= 0)
            findViewById<TextView>(R.id.tvOk).setBackgroundResource(R.drawable.shape_gold9d_r_23dp)
        else if (createRedViewModel.packCount <= 0)
            findViewById<TextView>(R.id.tvOk).setBackgroundResource(R.drawable.shape_gold9d_r_23dp)
        else if (createRedViewModel.packType < 0)
            findViewById<TextView>(R.id.tvOk).setBackgroundResource(R.drawable.shape_gold9d_r_23dp)
        else findViewById<TextView>(R.id.tvOk).setBackgroundResource(R.drawable.shape_gold_r_23dp)

    }

}
