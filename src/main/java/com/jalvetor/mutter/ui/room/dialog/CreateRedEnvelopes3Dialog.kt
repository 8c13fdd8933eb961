/*
 * Builds a bottom-anchored dialog where the user picks a red-envelope amount, a count and an
 * opening delay, then sends it through ChatLobbyViewModel. The choices are kept in the
 * activity-scoped CreateRedViewModel. Preset clicks and the two text watchers write packAmount and
 * packCount, and the delay buttons write packType from redPackTimes. The init block must call
 * initViewModel before setupViews, because setupViews and its watchers write into the lateinit
 * createRedViewModel. On confirm, accept checks the values and sends the request. A separate
 * createResultLive observer handles success and failure results.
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
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyViewModel
import com.jalvetor.mutter.ui.home.activity.chatlobby.bean.ChatroomRedPackSendBean
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.viewmodel.CreateRedViewModel
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

/**
 * The dialog is its own click handler: setupViews registers it with
 * ViewClickUtils.setThrottledClick on all seven buttons, and accept dispatches on the clicked
 * view's id.
 */
class CreateRedEnvelopes3Dialog(private val activity: AppCompatActivity) : AppCompatDialog(activity, R.style.num_dialog_style_0329), Consumer<View> {
    /**
     * Obtained from ViewModelProvider(activity), so it is shared across every dialog built on the
     * same activity; initViewModel resets its fields for each new dialog.
     */
    lateinit var createRedViewModel: CreateRedViewModel

    /**
     * Delay choices; entries at indexes 0, 1 and 2 back tvTime0, tvTime1 and tvTime2. This default
     * holds unless the stored config_data supplies a non-empty list, and a 0 entry at index 0 gets
     * the instant-send label.
     */
    private var redPackTimes: List<Int> = listOf(0, 1, 3)

    /**
     * Constructed directly rather than through ViewModelProvider, so it belongs to this dialog
     * instance; lazy, so it is only created on the first confirm.
     */
    val chatLobbyModel: ChatLobbyViewModel by lazy {
        ChatLobbyViewModel(activity.application).apply { bindActivity(activity) }
    }

    override fun accept(v: View?) {
        if (v == null) return

        when (v.id) {
            // Clearing etMoney fires the amount watcher with empty text. Because tvMoney500 is
            // already marked selected at that point, the watcher keeps packAmount at 500 instead
            // of zeroing it, so the selected flag must be set before setText.
            R.id.tvMoney500 -> {
                findViewById<TextView>(R.id.tvMoney500).isSelected = true
                findViewById<TextView>(R.id.tvMoney1000).isSelected = false
                findViewById<TextView>(R.id.tvMoney500).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tvMoney1000).setTextColor(Color.parseColor("#A2A2A2"))
                createRedViewModel.packAmount = 500
                findViewById<EditText>(R.id.etMoney).setText("")
                refresh()
            }
            // Same as the 500 preset, with the same ordering need: selected flag first, then
            // clearing the field.
            R.id.tvMoney1000 -> {
                findViewById<TextView>(R.id.tvMoney500).isSelected = false
                findViewById<TextView>(R.id.tvMoney1000).isSelected = true
                findViewById<TextView>(R.id.tvMoney500).setTextColor(Color.parseColor("#A2A2A2"))
                findViewById<TextView>(R.id.tvMoney1000).setTextColor(Color.parseColor("#FFFFFF"))
                createRedViewModel.packAmount = 1000
                findViewById<EditText>(R.id.etMoney).setText("")
                refresh()
            }
            // Each delay button selects itself, greys the other two and stores its entry of
            // redPackTimes. A button is only visible when the list has an entry at that index.
            R.id.tvTime2 -> {
                findViewById<TextView>(R.id.tvTime0).isSelected = false
                findViewById<TextView>(R.id.tvTime1).isSelected = false
                findViewById<TextView>(R.id.tvTime2).isSelected = true
                findViewById<TextView>(R.id.tvTime0).setTextColor(Color.parseColor("#A2A2A2"))
                findViewById<TextView>(R.id.tvTime1).setTextColor(Color.parseColor("#A2A2A2"))
                findViewById<TextView>(R.id.tvTime2).setTextColor(Color.parseColor("#FFFFFF"))
                createRedViewModel.packType = redPackTimes[2]
                refresh()
            }
            R.id.tvTime1 -> {
                findViewById<TextView>(R.id.tvTime0).isSelected = false
                findViewById<TextView>(R.id.tvTime1).isSelected = true
                findViewById<TextView>(R.id.tvTime2).isSelected = false
                findViewById<TextView>(R.id.tvTime0).setTextColor(Color.parseColor("#A2A2A2"))
                findViewById<TextView>(R.id.tvTime1).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tvTime2).setTextColor(Color.parseColor("#A2A2A2"))
                createRedViewModel.packType = redPackTimes[1]
                refresh()
            }
            R.id.tvTime0 -> {
                findViewById<TextView>(R.id.tvTime0).isSelected = true
                findViewById<TextView>(R.id.tvTime1).isSelected = false
                findViewById<TextView>(R.id.tvTime2).isSelected = false
                findViewById<TextView>(R.id.tvTime0).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tvTime1).setTextColor(Color.parseColor("#A2A2A2"))
                findViewById<TextView>(R.id.tvTime2).setTextColor(Color.parseColor("#A2A2A2"))
                createRedViewModel.packType = redPackTimes[0]
                refresh()
            }
            // The dialog is dismissed first, then the wallet screen is opened from the dialog's
            // context.
            R.id.tv_recharge -> {
                dismiss()
                context.startActivity(Intent(context, MyWalletPerActivity::class.java))
            }
            R.id.tvOk -> {
                EventTracker.trackEvent(activity, "tools_sendredbag", null, null)
                // A typed amount overrides the preset, and an empty field keeps whatever the
                // preset or watcher stored. Example: with 1000 selected and the field empty, 1000
                // is sent; if "300" is typed, the range check rejects it.
                var mney = findViewById<EditText>(R.id.etMoney).text.toString()
                if (!TextUtils.isEmpty(mney)) {
                    createRedViewModel.packAmount = mney.toInt()
                }
                // The accepted range is 500 to 100000 inclusive; anything outside shows a toast
                // and stops without sending.
                if (createRedViewModel.packAmount < 500 || createRedViewModel.packAmount > 100000) {
                    CustomToast.showMessage("仅支持500至100000金币")
                    return
                }
                // The count is re-read from the field. An empty field asks for a count, and values
                // below 1 or above 100 are rejected, so only 1 to 100 reaches the request.
                mney = findViewById<EditText>(R.id.etNum).text.toString()
                if (!TextUtils.isEmpty(mney)) {
                    createRedViewModel.packCount = mney.toInt()
                    if (createRedViewModel.packCount >= 1) {
                        if (createRedViewModel.packCount > 100) {
                            CustomToast.showMessage("仅支持1至100个")
                            return
                        }
                    } else {
                        CustomToast.showMessage("仅支持1至100个")
                        return
                    }
                } else {
                    CustomToast.showMessage("请输入个数")
                    return
                }
                // -1 is the "no delay chosen" value set by initViewModel.
                if (createRedViewModel.packType < 0) {
                    CustomToast.showMessage("选择开启时间")
                    return
                }

                // Sends count, delay, amount and the sender's own user info serialized by RoomApi.
                // The observer is tied to the activity's lifecycle, and on each emitted value it
                // refreshes the goods count and closes the dialog.
                chatLobbyModel.requestRedPack(
                    createRedViewModel.packCount,
                    createRedViewModel.packType,
                    createRedViewModel.packAmount,
                    RoomApi.toUserJsonString(UserInfo.BuildSelf())
                ).observe(activity, Observer<ChatroomRedPackSendBean> {
                    GoodsNumManager.getInstance().refreshGoods()
                    dismiss()
                })
            }
        }
    }

    /**
     * The order matters: the ViewModel must exist before the views are wired, and the layout must
     * be set before setupViews calls findViewById.
     */
    init {
        initViewModel()

        setContentView(R.layout.dialog_create_red_envelopes3)

        setupViews()
        refresh()
    }

    /**
     * The ViewModel outlives individual dialogs, so its fields are reset here. Setting
     * createResultLive to null before observing stops a result left from an earlier dialog from
     * being delivered to the new observer at once, and the observer skips null.
     */
    private fun initViewModel() {
        createRedViewModel = ViewModelProvider(activity)[CreateRedViewModel::class.java]
        createRedViewModel.packAmount = 0
        createRedViewModel.packCount = 0
        createRedViewModel.packType = -1
        createRedViewModel.createResultLive.value = null
        createRedViewModel.createResultLive.observe(activity) { bean ->
            if (bean != null) {
                // On success, the coin count is updated from dataInfo.num when present, then the
                // dialog closes. On failure, the dialog stays open and a non-empty retMsg is
                // shown.
                if (bean.requestSuccess()) {
                    if (bean.dataInfo != null) {
                        GoodsNumManager.getInstance().setType100Num(bean.dataInfo.num)
                    }
                    dismiss()
                } else {
                    if (bean.code == 60003) {
                        // error code 60003 opens the recharge prompt
                        CommonUtils.showRechargePrompt(activity)
                    }
                    if (!TextUtils.isEmpty(bean.retMsg)) {
                        CustomToast.showMessage(bean.retMsg)
                    }
                }
            }
        }
    }

    fun refresh() {

    }

    @SuppressLint("SetTextI18n")
    fun setupViews() {
        // Stretches the dialog to full width with content height, pins it to the bottom and keeps
        // the soft keyboard hidden when it opens.
        window?.let {
            val wl = it.attributes
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            it.attributes = wl
            it.setGravity(Gravity.BOTTOM)
        }

        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvMoney500), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvMoney1000), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvOk), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tv_recharge), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvTime0), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvTime1), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvTime2), this)
        // Typing an amount overrides the presets.
        findViewById<EditText>(R.id.etMoney)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    val mney = findViewById<EditText>(R.id.etMoney).text.toString()
                    // An empty field zeroes packAmount only when neither preset is selected. That
                    // way, clearing the field from a preset click keeps the preset, while erasing
                    // a typed value with no preset leaves 0, which the confirm check rejects.
                    if (TextUtils.isEmpty(mney)) {
                        if (!findViewById<TextView>(R.id.tvMoney500).isSelected && !findViewById<TextView>(
                                R.id.tvMoney1000
                            ).isSelected
                        ) {
                            createRedViewModel.packAmount = 0
                        }
                    } else {
                        // A non-empty value deselects and greys both presets, then parses the text
                        // as the amount.
                        findViewById<TextView>(R.id.tvMoney500).isSelected = false
                        findViewById<TextView>(R.id.tvMoney1000).isSelected = false
                        findViewById<TextView>(R.id.tvMoney500).setTextColor(
                            Color.parseColor(
                                "#A2A2A2"
                            )
                        )
                        findViewById<TextView>(R.id.tvMoney1000).setTextColor(
                            Color.parseColor(
                                "#A2A2A2"
                            )
                        )
                        createRedViewModel.packAmount = mney.toInt()
                    }
                    refresh()
                }
            })
        findViewById<EditText>(R.id.etNum)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // Mirrors etNum into packCount, with an empty field stored as 0.
                override fun afterTextChanged(s: Editable) {
                    val mney = findViewById<EditText>(R.id.etNum).text.toString()
                    if (TextUtils.isEmpty(mney)) {
                        createRedViewModel.packCount = 0
                    } else {
                        createRedViewModel.packCount = mney.toInt()
                    }
                    refresh()
                }
            })

        // Shows the current coin balance text from GoodsNumManager.
        findViewById<TextView>(R.id.tv_coin_count).setText(GoodsNumManager.getInstance().getType100NumText())

        // A stored config with a non-empty redPackTimes list replaces the default; a missing
        // config or an empty list keeps the default.
        val configBean = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean::class.java)
        configBean?.redPackTimes?.let { ts ->
            if (ts.size > 0) {
                redPackTimes = ts
            }
        }
        // All three delay buttons are hidden first, then the first min(size, 3) are shown.
        // Example: a two-entry list shows tvTime0 and tvTime1 and leaves tvTime2 hidden.
        findViewById<TextView>(R.id.tvTime0).visibility = View.GONE
        findViewById<TextView>(R.id.tvTime1).visibility = View.GONE
        findViewById<TextView>(R.id.tvTime2).visibility = View.GONE
        if (redPackTimes.size == 1) {
            findViewById<TextView>(R.id.tvTime0).visibility = View.VISIBLE
            // Only the first entry gets the instant label when it is 0; the second and third
            // entries always show their number with the minute suffix.
            if (redPackTimes[0] == 0) {
                findViewById<TextView>(R.id.tvTime0).setText("即时发送")
            } else {
                findViewById<TextView>(R.id.tvTime0).setText(redPackTimes[0].toString() + "分钟")
            }
        } else if (redPackTimes.size == 2) {
            findViewById<TextView>(R.id.tvTime0).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTime1).visibility = View.VISIBLE
            if (redPackTimes[0] == 0) {
                findViewById<TextView>(R.id.tvTime0).setText("即时发送")
            } else {
                findViewById<TextView>(R.id.tvTime0).setText(redPackTimes[0].toString() + "分钟")
            }
            findViewById<TextView>(R.id.tvTime1).setText(redPackTimes[1].toString() + "分钟")
        } else if (redPackTimes.size > 2) {
            findViewById<TextView>(R.id.tvTime0).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTime1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTime2).visibility = View.VISIBLE
            if (redPackTimes[0] == 0) {
                findViewById<TextView>(R.id.tvTime0).setText("即时发送")
            } else {
                findViewById<TextView>(R.id.tvTime0).setText(redPackTimes[0].toString() + "分钟")
            }
            findViewById<TextView>(R.id.tvTime1).setText(redPackTimes[1].toString() + "分钟")
            findViewById<TextView>(R.id.tvTime2).setText(redPackTimes[2].toString() + "分钟")
        }

        // Defaults are the 500 preset and the first delay. These run after the config override, so
        // packType starts at the first configured entry rather than -1.
        findViewById<TextView>(R.id.tvMoney500).isSelected = true
        findViewById<TextView>(R.id.tvMoney500).setTextColor(Color.parseColor("#FFFFFF"))
        findViewById<TextView>(R.id.tvMoney1000).isSelected = false
        createRedViewModel.packAmount = 500
        findViewById<TextView>(R.id.tvTime0).isSelected = true
        findViewById<TextView>(R.id.tvTime0).setTextColor(Color.parseColor("#FFFFFF"))
        findViewById<TextView>(R.id.tvTime1).isSelected = false
        findViewById<TextView>(R.id.tvTime2).isSelected = false
        createRedViewModel.packType = redPackTimes[0]
    }
}
