/*
 * Confirms an order for one accompany's skill. It loads the accompany through OrderViewModel,
 * shows the profile, unit price and total, and lets the user pick a start time in a three-column
 * picker and a count of 1 to 5 units in a one-column picker. initViewAndData wires the steps in
 * order: it builds the time lists, binds throttled clicks and the remark counter, subscribes to
 * the view model's LiveData, and then requests the detail behind a loading dialog. Submitting
 * opens a coin payment dialog for count × price. Confirming it sends a PlaceOrderBean to
 * placeOrder, and the result comes back through the goodsNum observer.
 */
package com.jalvetor.mutter.ui.play.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.coin.dialog.CoinPayDialog
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.ui.play.bean.PlaceOrderBean
import com.jalvetor.mutter.ui.play.viewmodel.OrderViewModel
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.GenderView
import com.jalvetor.mutter.view.RoundImageView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import io.reactivex.functions.Consumer
import java.util.Calendar

/**
 * Implements Consumer<View> so that ViewClickUtils.setThrottledClick can route every bound view to
 * accept, which dispatches on the view id.
 */
class ConfirmOrderActivity : BaseActivity(), Consumer<View> {
    private lateinit var viewModel: OrderViewModel
    private var accompany: Accompany? = null
    /**
     * 0 stands for the immediate-start choice; on submit, 0 is replaced by the current time at the
     * moment of payment.
     */
    private var selectedTimeMillis: Long = 0
    /**
     * Always between 1 and 5: reset to 1 in setupObservers and set to picker index + 1; it
     * multiplies the accompany price for both the shown total and the charged amount.
     */
    private var orderCount = 0

    /**
     * The three lists stay parallel: hourItems[d] holds the hours for dayItems[d], and
     * minuteItems[d][h] holds the minutes for that hour; the picker reads them by its three option
     * indexes.
     */
    private val dayItems: MutableList<String> = mutableListOf()
    private val hourItems: MutableList<MutableList<String>> = mutableListOf()
    private val minuteItems: MutableList<MutableList<MutableList<String>>> = mutableListOf()
    private val orderCountItems: MutableList<String> = mutableListOf()

    /**
     * Returns local time shifted by dayOffset days with the clock set to the given hour and minute
     * and seconds zeroed; for example, dayOffset 1, hour 9, minute 30 gives tomorrow 09:30:00.000,
     * and Calendar.add handles month and year rollover.
     */
    private fun buildTimeMillis(selectedHour: Int, selectedMinute: Int, dayOffset: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset)
        calendar.set(Calendar.HOUR_OF_DAY, selectedHour)
        calendar.set(Calendar.MINUTE, selectedMinute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Rebuilt on every open of the count picker because accompany may have loaded since; skill
     * type 1 and type 2 each pick their own unit text, while any other type, or no accompany yet,
     * leaves the unit empty.
     */
    private fun initOrderCountItems() {
        orderCountItems.clear()
        var unitStr = ""
        when(accompany?.skillInfo?.type) {
            1 -> {
                unitStr = "局"
            }
            2 -> {
                unitStr = "半小时"
            }
        }
        for (i in 1..5) {
            orderCountItems.add("${i}单(单位:$unitStr)")
        }
    }

    /**
     * Rebuilds all three lists from the current clock in 15-minute slots; it runs at startup and
     * again each time the time picker opens, so slots that have already passed drop out.
     */
    private fun initTimeItems() {
        dayItems.clear()
        hourItems.clear()
        minuteItems.clear()
        val currentTime = System.currentTimeMillis()
        var currentHour = DateUtils.formatWithPattern(currentTime, "HH").toInt()
        val currentMinute = DateUtils.formatWithPattern(currentTime, "mm").toInt()
        // The first day entry is always the immediate-start choice, paired with one empty hour and
        // one empty minute so the picker keeps three columns for it.
        dayItems.add("立即开始")
        var chHourItems = mutableListOf<String>()
        var chMinuteItems = mutableListOf<MutableList<String>>()
        chHourItems.add("")
        chMinuteItems.add(mutableListOf(""))
        hourItems.add(chHourItems)
        minuteItems.add(chMinuteItems)
        // From 23:45 through 23:59 no quarter slot is left today, so only the "明天" entry is added,
        // with all 24 hours and four minutes each.
        if (currentHour == 23 && currentMinute in 45..59) {
            dayItems.add("明天")
            chHourItems = mutableListOf()
            chMinuteItems = mutableListOf()
            for (i in 0..23) {
                chHourItems.add("${i}")
                chMinuteItems.add(mutableListOf("0", "15", "30", "45"))
            }
            hourItems.add(chHourItems)
            minuteItems.add(chMinuteItems)
        } else {
            dayItems.add("今天")
            dayItems.add("明天")
            // The iteration with i == 1 builds today's slots, which are appended right after the
            // placeholder so they line up with "今天"; each later iteration appends a full day of
            // 0–23 with every quarter.
            for (i in 1..dayItems.size) {
                chHourItems = mutableListOf()
                chMinuteItems = mutableListOf()
                // At minute 45 or later the current hour has no slot left, so today's list starts
                // at the next hour; for example, at 14:50 it starts at 15 with 0, 15, 30 and 45.
                // The 23:45 case is handled above, so the hour never passes 23 here.
                if (currentMinute in 45..59) {
                    currentHour++
                }
                if (i == 1) {
                    for (j in currentHour..23) {
                        chHourItems.add("${j}")
                        val minuteNumList = mutableListOf<String>()
                        // Worked example at 14:20: hour 14 offers 30 and 45, and hours 15 to 23
                        // offer all four quarters.
                        if (j == currentHour) { // 当前小时
                            if (currentMinute in 45..59) {
                                minuteNumList.add("0")
                                minuteNumList.add("15")
                                minuteNumList.add("30")
                                minuteNumList.add("45")
                            } else if (currentMinute in 0..14) {
                                minuteNumList.add("15")
                                minuteNumList.add("30")
                                minuteNumList.add("45")
                            } else if (currentMinute in 15..29) {
                                minuteNumList.add("30")
                                minuteNumList.add("45")
                            } else if (currentMinute in 30..44) {
                                minuteNumList.add("45")
                            }
                        } else {
                            minuteNumList.add("0")
                            minuteNumList.add("15")
                            minuteNumList.add("30")
                            minuteNumList.add("45")
                        }
                        chMinuteItems.add(minuteNumList)
                    }
                } else {
                    for (j in 0..23) {
                        chHourItems.add("${j}")
                        chMinuteItems.add(mutableListOf("0", "15", "30", "45"))
                    }
                }
                hourItems.add(chHourItems)
                minuteItems.add(chMinuteItems)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupObservers() {
        if (dayItems[0] == "立即开始") {
            findViewById<TextView>(R.id.selectedTime).text = "立即开始"
            selectedTimeMillis = 0
        } else {
            // A minute of "0" is shown as ":00", so the text reads like 今天15:00 and not 15:0.
            if (minuteItems[0][0][0] == "0") {
                findViewById<TextView>(R.id.selectedTime).text = "${dayItems[0]}${hourItems[0][0]}:00"
            } else {
                findViewById<TextView>(R.id.selectedTime).text =
                    "${dayItems[0]}${hourItems[0][0]}:${minuteItems[0][0][0]}"
            }
            if (dayItems[0] == "今天") {
                selectedTimeMillis = buildTimeMillis(hourItems[0][0].toInt(), minuteItems[0][0][0].toInt(), 0)
            } else if (dayItems[0] == "明天") {
                selectedTimeMillis = buildTimeMillis(hourItems[0][0].toInt(), minuteItems[0][0][0].toInt(), 1)
            }
        }
        orderCount = 1
        // Receives the result of loadAccompany and always dismisses its loading dialog; a null
        // value leaves the views as they are, while a non-null value is stored for later price and
        // submit use.
        viewModel.accompany.observe(this, object : Observer<Accompany?> {
            override fun onChanged(it: Accompany?) {
                LoadingDialog.getInstance(this@ConfirmOrderActivity).dismiss()
                if (it != null) {
                    accompany = it
                    ImageLoader.loadImageWithFallback(this@ConfirmOrderActivity, findViewById<RoundImageView>(R.id.userPic),
                        UrlResolver.toImageUrl(it.userInfo?.avatar), R.mipmap.icon_default_head)
                    findViewById<TextView>(R.id.userName).text = it.userInfo?.userName
                    findViewById<TextView>(R.id.gameName).text = it.skillInfo?.name
                    findViewById<GenderView>(R.id.userSex).setSex(it.userInfo?.sex?: 0)
                    // A missing birthday falls back to 0L for both the age and the constellation.
                    val formatAge = String.format(CommonUtils.getString(R.string.age), DateUtils.getAge(it.userInfo?.birthday?:0L))
                    val constellation = DateUtils.getConstellationOfMillis(it.userInfo?.birthday?:0L)
                    // The city is appended only when it is non-empty, so no trailing separator is
                    // shown.
                    if (TextUtils.isEmpty(it.userInfo?.city)) {
                        findViewById<TextView>(R.id.userAge).text = "${formatAge}·${constellation}"
                    } else {
                        findViewById<TextView>(R.id.userAge).text = "${formatAge}·${constellation}·${it.userInfo?.city}"
                    }
                    // Fills the unit price and a default order label that matches
                    // orderCountItems[0]; the count and total start at one unit, in line with
                    // orderCount = 1.
                    when (it.skillInfo?.type) {
                        1 -> {
                            findViewById<TextView>(R.id.singlePrice).text = "${it.price}金币/局"
                            findViewById<TextView>(R.id.selectedOrder).text = "1单(单位:局)"
                        }
                        2 -> {
                            findViewById<TextView>(R.id.singlePrice).text = "${it.price}金币/半小时"
                            findViewById<TextView>(R.id.selectedOrder).text = "1单(单位:半小时)"
                        }
                    }
                    findViewById<TextView>(R.id.count).text = "1"
                    findViewById<TextView>(R.id.coins).text = "${it.price}金币"
                }
            }
        })
        // Receives the placeOrder result. A num of -101 opens the recharge prompt and keeps the
        // page open; any other non-null result stores num in GoodsNumManager as type100Num, shows
        // a toast and closes the page.
        viewModel.goodsNum.observe(this, object : Observer<GoodsNumInfoPerBean?> {
            override fun onChanged(it: GoodsNumInfoPerBean?) {
                LoadingDialog.getInstance(this@ConfirmOrderActivity).dismiss()
                if (it != null) {
                    if (it.num == -101) {
                        CommonUtils.showRechargePrompt(this@ConfirmOrderActivity)
                        return
                    }
                    CustomToast.showMessage("下单成功")
                    GoodsNumManager.getInstance().type100Num = it.num
                    this@ConfirmOrderActivity.onBackPressed()
                }
            }
        })
    }

    /**
     * Each view's clicks are throttled and delivered to accept.
     */
    private fun setClickListeners(vararg views: View) {
        for (v in views) {
            ViewClickUtils.setThrottledClick(v, this)
        }
    }

    /**
     * The dialog shown here is dismissed by the accompany observer once the detail arrives.
     */
    private fun loadAccompany(skillId: Int, userId: Int) {
        LoadingDialog.getInstance(this).show()
        viewModel.loadAccompanyDetail(skillId, userId)
    }

    /**
     * Skill ids 1 to 5 each send an expo_commit event with their own page_from value; any other
     * id, including the default 0, sends nothing.
     */
    private fun trackPageFrom(skillId: Int) {
        when (skillId) {
            1 -> EventTracker.trackEvent(this, "expo_commit", "page_from", "wangzherongyao")
            2 -> EventTracker.trackEvent(this, "expo_commit", "page_from", "hepingjingying")
            3 -> EventTracker.trackEvent(this, "expo_commit", "page_from", "nuanxinshudong")
            4 -> EventTracker.trackEvent(this, "expo_commit", "page_from", "lianmaihongshui")
            5 -> EventTracker.trackEvent(this, "expo_commit", "page_from", "jiaoxingfuwu")
        }
    }

    /**
     * Binds the four clickable views and keeps the remark counter in step with the text length
     * shown against 50.
     */
    fun initViews()
    {
        setClickListeners(findViewById(R.id.back), findViewById(R.id.timePicker), findViewById(R.id.orderCount),
            findViewById(R.id.submitOrder))
        findViewById<EditText>(R.id.inputRemarks).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // When the text is cleared the counter shows 0/50.
                if (s.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.wordsCount).text = "0/50"
                    return
                }
                findViewById<TextView>(R.id.wordsCount).text = "${s.length}/50"
            }

        })
    }

    /**
     * Order matters: the view model must exist before setupObservers and loadAccompany, and the
     * time lists must be built before setupObservers reads them; a missing extra makes its id 0.
     */
    override fun initViewAndData(bundle: Bundle?) {
        val skillId = intent.getIntExtra("skill_id", 0)
        val userId = intent.getIntExtra("user_id", 0)
        viewModel = ViewModelProvider(this).get(OrderViewModel::class.java)
        initTimeItems()
        initViews()
        setupObservers()
        loadAccompany(skillId, userId)
        trackPageFrom(skillId)
    }

    override fun getLayoutId(): Int = R.layout.activity_confirm_order

    @SuppressLint("SetTextI18n")
    override fun accept(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.timePicker -> {
                CustomToast.showMessage("下单前请先和主播沟通")
                // Lists are rebuilt right before the picker is built, so the slots match the
                // moment it opens.
                initTimeItems()
                OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                    // The indexes select from the parallel lists; for example, at 14:20, options
                    // (1, 0, 0) picks 今天 14:30 and calls buildTimeMillis with offset 0.
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        if (dayItems[options1] == "立即开始") {
                            findViewById<TextView>(R.id.selectedTime).text = "立即开始"
                            selectedTimeMillis = 0
                        } else {
                            if (minuteItems[options1][options2][options3] == "0") {
                                findViewById<TextView>(R.id.selectedTime).text = "${dayItems[options1]}${hourItems[options1][options2]}:00"
                            } else {
                                findViewById<TextView>(R.id.selectedTime).text =
                                    "${dayItems[options1]}${hourItems[options1][options2]}:${minuteItems[options1][options2][options3]}"
                            }
                            // Only the "今天" and "明天" labels produce a timestamp; any other
                            // non-immediate label leaves selectedTimeMillis unchanged.
                            if (dayItems[options1] == "今天") {
                                selectedTimeMillis = buildTimeMillis(hourItems[options1][options2].toInt(), minuteItems[options1][options2][options3].toInt(), 0)
                            } else if (dayItems[options1] == "明天") {
                                selectedTimeMillis = buildTimeMillis(hourItems[options1][options2].toInt(), minuteItems[options1][options2][options3].toInt(), 1)
                            }
                        }
                    }
                })
                    .setSelectOptions(40, 40, 40)
                    .setTitleText("时间选择")
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setTitleColor(ContextCompat.getColor(this, R.color.color_321206))
                    .setCancelColor(ContextCompat.getColor(this, R.color.color_6d6051))
                    .setContentTextSize(16)
                    .setSubCalSize(16)
                    .setSubmitColor(CommonUtils.getColor(R.color.color_ff6797))
                    .setLineSpacingMultiplier(2.6f)
                    .setTextColorCenter(CommonUtils.getColor(R.color.color_321206))
                    .setTextColorOut(CommonUtils.getColor(R.color.color_9d9d9d))
                    .setLabels("", "时", "分钟")
                    .setSelectOptions(0, 0, 0)
                    .isCenterLabel(false)
                    .build<String>().run {
                        // The nested lists let the picker change the hour and minute columns to
                        // match the chosen day and hour.
                        this.setPicker(dayItems, hourItems, minuteItems)
                        this.show()
                    }
            }
            R.id.orderCount -> {
                initOrderCountItems()
                OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        // Index 0..4 maps to 1..5 units; for example, with price 20, index 2 gives
                        // 3 units and a total of 60, and the price counts as 0 until accompany has
                        // loaded.
                        findViewById<TextView>(R.id.selectedOrder).text = orderCountItems[options1]
                        findViewById<TextView>(R.id.count).text = (options1 + 1).toString()
                        findViewById<TextView>(R.id.coins).text = "${(accompany?.price?:0) * (options1 + 1)}金币"
                        orderCount = options1 + 1
                    }
                })
                    .setTitleText("单数选择")
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setTitleColor(ContextCompat.getColor(this, R.color.color_321206))
                    .setCancelColor(ContextCompat.getColor(this, R.color.color_6d6051))
                    .setContentTextSize(16)
                    .setSubCalSize(16)
                    .setSubmitColor(CommonUtils.getColor(R.color.color_ff6797))
                    .setLineSpacingMultiplier(2.6f)
                    .setTextColorCenter(CommonUtils.getColor(R.color.color_321206))
                    .setTextColorOut(CommonUtils.getColor(R.color.color_9d9d9d))
                    .build<String>().run {
                        this.setPicker(orderCountItems)
                        this.show()
                    }
            }
            R.id.submitOrder -> {
                // Computed at tap time from the current count and price; with no accompany loaded,
                // the amount is 0.
                val total = orderCount * (accompany?.price?: 0)
                val payDialog = CoinPayDialog(this)
                payDialog.setAmount(total)
                payDialog.show()
                // onPay runs only when the user confirms in the dialog, so the bean reads the
                // count, remark and time as they are at that moment.
                payDialog.setCallback(object : CoinPayDialog.OnPayConfirmListener {
                    override fun onPay() {
                        val placeOrderBean = PlaceOrderBean()
                        placeOrderBean.userId = accompany?.userInfo?.uid?: 0
                        placeOrderBean.skillId = accompany?.skillInfo?.skillId?: 0
                        // Skill type 1 is sent as billType 2; every other type, including null, is
                        // sent as 1.
                        placeOrderBean.billType = if (accompany?.skillInfo?.type == 1) 2 else 1
                        placeOrderBean.orderNum = orderCount
                        placeOrderBean.serviceType = 1
                        placeOrderBean.remark = findViewById<EditText>(R.id.inputRemarks).text.toString()
                        // The immediate-start choice (0) becomes the current time, and both cases
                        // are formatted with DateUtils' second-precision format.
                        placeOrderBean.startTime = DateUtils.formatWithFormat(if (selectedTimeMillis == 0L) System.currentTimeMillis()
                        else selectedTimeMillis, DateUtils.newDateSecondFormat())
                        // The goodsNum observer dismisses this dialog when the order result
                        // arrives.
                        LoadingDialog.getInstance(this@ConfirmOrderActivity).show()
                        viewModel.placeOrder(placeOrderBean)
                    }
                })
            }
        }
    }
}
