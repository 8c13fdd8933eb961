/*
 * Shows the details of one order and lets the user act on it from this screen. initViewAndData
 * resets the views to a neutral layout, reads the order id from the intent, attaches the LiveData
 * observers and asks the view model for the order. Each successful load stores the order on the
 * view model, rebinds every view through bindOrder and starts the view model's countdown.
 * bindOrder first restores a full baseline with applyPendingState, then uses orderSource and
 * orderStatus to add a status-specific look and click handlers. Each action shows the loading
 * dialog and calls the view model; its result observer dismisses the dialog, reloads the order and
 * posts an OrderDetailStatusChange.
 */
package com.jalvetor.mutter.ui.play.activity

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.ui.play.bean.Order
import com.jalvetor.mutter.ui.play.bean.OrderDetailStatusChange
import com.jalvetor.mutter.ui.play.bean.OrderStatusChange
import com.jalvetor.mutter.ui.play.viewmodel.OrderDetailsViewModel
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderDetailsActivity : BaseActivity() {
    /**
     * Created on first access, which is inside observeViewModel during initViewAndData. The view
     * model is scoped to this activity through ViewModelProvider, so it survives configuration
     * changes. The observers read the current order from it rather than from the activity.
     */
    private val viewModel:OrderDetailsViewModel by lazy{
        ViewModelProvider(this)[OrderDetailsViewModel::class.java]
    }
    /**
     * Set only in bindOrder, from the loaded order, so it is null until the first successful load.
     * Every view model action and the cancel picker pass it along with orderId, and they read it
     * at click time, not at bind time.
     */
    var orderSource:String?=null
        private set
    /**
     * Read from the "ORDER_ID" extra that start() writes. It is null if the activity was launched
     * without that extra. It is used for every view model request, for the copy button and for
     * matching incoming OrderStatusChange events.
     */
    var orderId:String?=null
        private set
    override fun getLayoutId(): Int {
        return R.layout.activity_order_details
    }

    /**
     * The order of steps matters. The baseline layout is applied before any data arrives, so no
     * status-specific views show while loading. The observers are attached before getOrder, so the
     * reply reaches bindOrder. The loading dialog shown here is dismissed by the orderDetail
     * observer on any non-null or null emission.
     */
    override fun initViewAndData(bundle: Bundle?) {
        registerEventBus()
        // Passing true keeps the arrow hidden until an order has actually been bound.
        applyPendingState(true)
        orderId=intent.getStringExtra("ORDER_ID")
        observeViewModel()
        LoadingDialog.getInstance(this).show()
        viewModel.getOrder(orderId)
    }

    /**
     * Returns the second step line and the second and third step badges to their inactive look and
     * hides their finish marks. It also emphasises the first step description as bold at 13dip,
     * where applyPendingState leaves it normal at 12dip. The status branches that stay on the
     * first step (20, 30, 31) call it after the baseline.
     */
    private fun resetStateViews() {
        findViewById<TextView>(R.id.tvStateLine1).setBackgroundResource(R.color.num_bg_0147)
        findViewById<TextView>(R.id.tvStateLine2).setBackgroundResource(R.color.num_bg_0147)
        findViewById<TextView>(R.id.tvState2).setBackgroundResource(R.drawable.num_bg_01ac)
        findViewById<TextView>(R.id.tvState3).setBackgroundResource(R.drawable.num_bg_01ac)
        findViewById<TextView>(R.id.tvStateFinish2).visibility = View.GONE
        findViewById<TextView>(R.id.tvStateFinish3).visibility = View.GONE
        findViewById<TextView>(R.id.tvStateDes1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        findViewById<TextView>(R.id.tvStateDes1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
    }

    /**
     * Restores every view that any status branch in bindOrder changes: step progress, state texts,
     * timer rows and texts, margins, buttons, cancel notes, the top block, the arrow and the
     * toolbar menu. bindOrder runs it before every branch, so a reload that moves the order to
     * another status does not keep leftovers from the previous one. Any view a branch changes must
     * also be reset here.
     */
    private fun applyPendingState(showArrow: Boolean) {
        findViewById<TextView>(R.id.tvStateLine1).setBackgroundResource(R.color.num_bg_0147)
        findViewById<TextView>(R.id.tvStateLine2).setBackgroundResource(R.color.num_bg_0147)
        findViewById<TextView>(R.id.tvState2).setBackgroundResource(R.drawable.num_bg_01ac)
        findViewById<TextView>(R.id.tvState3).setBackgroundResource(R.drawable.num_bg_01ac)
        findViewById<TextView>(R.id.tvStateFinish2).visibility = View.GONE
        findViewById<TextView>(R.id.tvStateFinish3).visibility = View.GONE
        findViewById<TextView>(R.id.tvOrderState).visibility = View.GONE
        findViewById<TextView>(R.id.tvOrderState).text = ""
        findViewById<TextView>(R.id.tvStateDes1).text = "待接单"
        findViewById<TextView>(R.id.tvStateDes1).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        findViewById<TextView>(R.id.tvStateDes2).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        findViewById<TextView>(R.id.tvStateDes3).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        findViewById<TextView>(R.id.tvStateDes1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        findViewById<TextView>(R.id.tvStateDes2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        findViewById<TextView>(R.id.tvStateDes3).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        // Both timer rows start hidden. The margin of lyOrderTime goes back to 33dp because the 30
        // and 31 branches of the "0" source move it to 8dp.
        findViewById<LinearLayout>(R.id.lyOrderTime1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lyOrderTime).visibility = View.GONE
        val orderTimeLy = findViewById<LinearLayout>(R.id.lyOrderTime)
        (orderTimeLy.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(leftMargin, DisplayUtils.dpToPx(33.0f), rightMargin, bottomMargin)
        }
        // Default timer wording with the auto-complete suffix. The branches overwrite these texts
        // where they need different wording.
        findViewById<TextView>(R.id.tvOrderLeftTime).text = "订单将在"
        findViewById<TextView>(R.id.tvOrderRightTime).text = "后超时，超时后订单自动完成"
        // Shows the countdown text and hides the start-time text, because the 31 branches swap
        // these two.
        findViewById<TextView>(R.id.txOrderTime).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txOrderStartTime).visibility = View.GONE
        // The main button is hidden and its top margin, background and text colour are restored.
        // Branches 30 and 31 change the margin to 9dp, and branch 31 changes the background.
        findViewById<Button>(R.id.btnOrderState).visibility = View.GONE
        (findViewById<Button>(R.id.btnOrderState).layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(leftMargin, DisplayUtils.dpToPx(22.0f), rightMargin, bottomMargin)
        }
        findViewById<Button>(R.id.btnOrderState).setBackgroundResource(R.drawable.num_bg_0298)
        findViewById<Button>(R.id.btnOrderState).setTextColor(ContextCompat.getColor(this,R.color.num_text_0204))
        findViewById<Button>(R.id.btnOrderStateLeft).visibility = View.GONE
        findViewById<Button>(R.id.btnOrderStateRight).visibility = View.GONE
        // Cancellation notes are hidden and topCl is shown again, undoing what the 60 branches do.
        findViewById<TextView>(R.id.tvOrderCancel1).visibility = View.GONE
        findViewById<TextView>(R.id.tvOrderCancel2).visibility = View.GONE
        findViewById<ImageView>(R.id.ivArrow).visibility = View.GONE
        findViewById<TextView>(R.id.txOrderState).visibility = View.GONE
        findViewById<TextView>(R.id.txOrderState).text = "下单用户确认中"
        findViewById<ConstraintLayout>(R.id.topCl).visibility = View.VISIBLE
        // true hides the arrow and false shows it. initViewAndData passes true and bindOrder
        // passes false, so the arrow appears only after an order is bound. It was already hidden a
        // few lines above, so only the false case changes anything.
        if (showArrow) {
            findViewById<ImageView>(R.id.ivArrow).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ivArrow).visibility = View.VISIBLE
        }
        // The toolbar menu is styled and then hidden. Only the branches that offer cancel or
        // refund make it visible again and set its text and click handler.
        findViewById<BaseToolBar>(R.id.toolbar).setMenuColor(R.color.num_text_00e9)
        findViewById<BaseToolBar>(R.id.toolbar).setMenuSize(12)
        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.visibility = View.GONE
    }

    /**
     * Marks the first two steps as reached. It fills the first line, activates the second badge,
     * shows its finish mark and bolds the first two descriptions at 13dip, while the third step
     * stays inactive. Statuses 40, 41 and 42 use it.
     */
    private fun applyInProgressState() {
        findViewById<TextView>(R.id.tvStateLine1).setBackgroundResource(R.color.num_text_00d1)
        findViewById<TextView>(R.id.tvStateLine2).setBackgroundResource(R.color.num_bg_0147)
        findViewById<TextView>(R.id.tvState2).setBackgroundResource(R.drawable.num_bg_01a3)
        findViewById<TextView>(R.id.tvState3).setBackgroundResource(R.drawable.num_bg_01ac)
        findViewById<TextView>(R.id.tvStateFinish2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvStateFinish3).visibility = View.GONE
        findViewById<TextView>(R.id.tvStateDes1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        findViewById<TextView>(R.id.tvStateDes2).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        findViewById<TextView>(R.id.tvStateDes1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        findViewById<TextView>(R.id.tvStateDes2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
    }

    /**
     * Marks all three steps as reached: both lines and both badges are active, both finish marks
     * show, and all three descriptions are bold at 13dip. Statuses 50, 51 and 52 use it.
     */
    private fun applyFinishedState() {
        findViewById<TextView>(R.id.tvStateLine1).setBackgroundResource(R.color.num_text_00d1)
        findViewById<TextView>(R.id.tvStateLine2).setBackgroundResource(R.color.num_text_00d1)
        findViewById<TextView>(R.id.tvState2).setBackgroundResource(R.drawable.num_bg_01a3)
        findViewById<TextView>(R.id.tvState3).setBackgroundResource(R.drawable.num_bg_01a3)
        findViewById<TextView>(R.id.tvStateFinish2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvStateFinish3).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvStateDes1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        findViewById<TextView>(R.id.tvStateDes2).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        findViewById<TextView>(R.id.tvStateDes3).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        findViewById<TextView>(R.id.tvStateDes1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        findViewById<TextView>(R.id.tvStateDes2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        findViewById<TextView>(R.id.tvStateDes3).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
    }

    /**
     * Opens a single-column picker over five fixed reasons. On submit, options1 is the chosen
     * index into that same list, so the reason text itself is sent to cancelOrder together with
     * orderId and orderSource. For example, picking the third entry gives options1 = 2 and sends
     * list[2]. The loading dialog shown here is dismissed by the cancelOrderResult observer.
     */
    private fun showCancelReasonDialog() {
        val list = ArrayList<String>().apply {
            add("大神未响应")
            add("大神正在接单")
            add("信息填写有误")
            add("尝试性操作")
            add("我不想玩了")
        }
        val dialog = OptionsPickerBuilder(this@OrderDetailsActivity) { options1, _, _, _->
            LoadingDialog.getInstance(this@OrderDetailsActivity).show()
            viewModel.cancelOrder(orderId,orderSource, list[options1])
        }
            .setTitleText("取消理由")
            .setTitleBgColor(Color.WHITE)
            .setBgColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.num_text_00e7))
            .setCancelColor(ContextCompat.getColor(this, R.color.num_text_00cb))
            .setContentTextSize(16)
            .setSubCalSize(16)
            .setSubmitColor(CommonUtils.getColor(R.color.num_accent_0183))
            .setLineSpacingMultiplier(2.6f)
            .setTextColorCenter(CommonUtils.getColor(R.color.num_text_00e7))
            .setTextColorOut(CommonUtils.getColor(R.color.num_text_007e))
            .build<String>()

        // Preselects index 2, the third reason. The index must stay within 0..4 for this
        // five-entry list.
        dialog.setSelectOptions(2)
        dialog.setPicker(list)
        dialog.show()
    }

    /**
     * Fills every order view and then applies the status-specific layout. A null order leaves the
     * screen in whatever state it already had.
     */
    @SuppressLint("SetTextI18n")
    private fun bindOrder(order: Order?) {
        order?.let {
           // Stored before any click handler is bound, because those handlers read the field when
           // clicked.
           orderSource=it.orderSource
            // Resets all status views to the baseline and shows the arrow; the when blocks below
            // then change only what differs.
            applyPendingState(false)
            it.toUserInfo?.let {  user->
                findViewById<TextView>(R.id.tvUserName).setText( user.userName,)
            }

            it.skillInfo?.let {  skillInfo->
                findViewById<TextView>(R.id.tvSkill).setText( skillInfo.name,)
                ImageLoader.loadImageWithFallback(this@OrderDetailsActivity,findViewById(R.id.ivSkill),
                    UrlResolver.toImageUrl(skillInfo.icon+""),R.mipmap.ic_pic_default_oval)
            }

            // Builds the quantity label from orderNum and billType. For example, orderNum 3 with
            // billType "1" gives "3单 (单位:半小时)", with "2" gives "3单 (单位:局)", and any other value
            // gives just "3单".
            when(it.billType){
                "1"-> findViewById<TextView>(R.id.tvSkillNum).text="${it.orderNum}单 (单位:半小时)"
                "2"-> findViewById<TextView>(R.id.tvSkillNum).text="${it.orderNum}单 (单位:局)"
                else->findViewById<TextView>(R.id.tvSkillNum).text="${it.orderNum}单"
            }
            // Only serviceType "1" gets a tag. Every other value writes an empty string, so a
            // reload clears a tag left by an earlier bind.
            when(it.serviceType){
                "1"-> findViewById<TextView>(R.id.tvServiceType).text="[语音连麦]"
                else->findViewById<TextView>(R.id.tvServiceType).text=""
            }


            // totalCoin is shown as is, followed by the coin suffix.
            findViewById<TextView>(R.id.tvCoinNum).text="${it.totalCoin}金币"

            // The visible number comes from orderNo, while the copy button below copies orderId,
            // the id this screen was opened with.
            findViewById<TextView>(R.id.tvOrderId).text=it.orderNo
            findViewById<TextView>(R.id.tvOrderTime).text=DateUtils.formatWithFormat(it.startTimeStamp,DateUtils.newDateMinuteFormat())
            // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
            // "无".
            if (!TextUtils.isEmpty(it.remark)){
                findViewById<TextView>(R.id.tvOrderDes).text=it.remark
            }else findViewById<TextView>(R.id.tvOrderDes).text="无"

            // The handler is bound on every bind, and the value copied is the orderId field as it
            // is at click time.
            ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvOrderCopy),
                Consumer<View> {
                    val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText(null, orderId + ""))
                    ToastHelper.showFormat("复制成功")
                })

            // For orderSource "0", the name row opens the authentication profile for the order's
            // skill and user. Otherwise it opens the personal centre of toUserInfo. If toUserInfo
            // is null, this bind sets no handler on the row.
            if("0"==it.orderSource){
               ViewClickUtils.setThrottledClick(findViewById<View>(R.id.vWUserName), AuthProfileClickListener(it,this@OrderDetailsActivity))
            }else{
                it.toUserInfo?.let {  info1->
                    ViewClickUtils.setThrottledClick(findViewById<View>(R.id.vWUserName), PersonalCenterClickListener(info1,this@OrderDetailsActivity))
                }
            }
            // order source "0": the order was placed by the current user
            if ("0"==it.orderSource){
                // An orderStatus with no branch here keeps the baseline layout from
                // applyPendingState. Branches 20, 30 and 31 start with resetStateViews, 40 to 42
                // with applyInProgressState, and 50 to 52 with applyFinishedState.
                when(it.orderStatus){
                    // Shows the waiting text and the timer with the auto-cancel suffix. The
                    // toolbar menu becomes the cancel action, which opens the reason picker.
                    20->{
                        resetStateViews()
                        findViewById<TextView>(R.id.tvOrderState).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState).text="等待大神接单中"
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderRightTime).text="后超时，超时后订单自动取消"
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.text="取消订单"
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.visibility=View.VISIBLE
                        ViewClickUtils.setThrottledClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu, Consumer<View> {
                            showCancelReasonDialog()
                        })
                    }
                    // Hides the whole top progress block and shows the two cancellation notes. No
                    // buttons or menu are offered.
                    60->{
                        findViewById<ConstraintLayout>(R.id.topCl).visibility=View.GONE
                        findViewById<TextView>(R.id.tvOrderCancel1).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderCancel2).visibility=View.VISIBLE
                    }
                    // Moves the timer row up to 8dp and the main button to 9dp. The button calls
                    // startOrder, whose reply reaches startOrderResult. The toolbar still offers
                    // cancel through the reason picker.
                    30->{
                        resetStateViews()
                        findViewById<TextView>(R.id.tvStateDes1).text="待开始"
                        findViewById<TextView>(R.id.tvOrderState).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState).text="大神已接单"
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.VISIBLE
                        (findViewById<LinearLayout>(R.id.lyOrderTime).layoutParams as ViewGroup.MarginLayoutParams).apply {
                            setMargins(leftMargin, DisplayUtils.dpToPx(8.0f), rightMargin, bottomMargin)
                        }
                        findViewById<TextView>(R.id.tvOrderLeftTime).text="订单有效时间为"
                        findViewById<TextView>(R.id.tvOrderRightTime).text="，抓紧时间立即开始"
                        findViewById<Button>(R.id.btnOrderState).visibility=View.VISIBLE
                        (findViewById<Button>(R.id.btnOrderState).layoutParams as ViewGroup.MarginLayoutParams).apply {
                            setMargins(leftMargin, DisplayUtils.dpToPx(9.0f), rightMargin, bottomMargin)
                        }
                        findViewById<Button>(R.id.btnOrderState).text="立即开始"
                        ViewClickUtils.setThrottledClick(findViewById<Button>(R.id.btnOrderState), Consumer<View> {
                            LoadingDialog.getInstance(this).show()
                            viewModel.startOrder(orderId,orderSource)
                        })

                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.visibility=View.VISIBLE
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.text="取消订单"
                        ViewClickUtils.setThrottledClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu,
                            Consumer<View> {
                                showCancelReasonDialog()
                            })
                    }
                    // Same layout as status 30, but the countdown is replaced by the start time
                    // from startTimeStamp. The main button gets another background and is bound to
                    // NoOpClickListener, so pressing it does nothing. Cancel stays available from
                    // the toolbar.
                    31->{
                        resetStateViews()
                        findViewById<TextView>(R.id.tvStateDes1).text="待开始"

                        findViewById<TextView>(R.id.tvOrderState).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState).text="大神已接单"
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.VISIBLE
                        (findViewById<LinearLayout>(R.id.lyOrderTime).layoutParams as ViewGroup.MarginLayoutParams).apply {
                            setMargins(leftMargin, DisplayUtils.dpToPx(8.0f), rightMargin, bottomMargin)
                        }
                        findViewById<TextView>(R.id.tvOrderLeftTime).text="订单将在"
                        findViewById<TextView>(R.id.tvOrderRightTime).text="开始"
                        findViewById<TextView>(R.id.txOrderTime).visibility=View.GONE
                        findViewById<TextView>(R.id.txOrderStartTime).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.txOrderStartTime).text=
                            DateUtils.formatWithFormat(it.startTimeStamp,DateUtils.newMonthDayTimeFormat())

                        findViewById<Button>(R.id.btnOrderState).visibility=View.VISIBLE
                        (findViewById<Button>(R.id.btnOrderState).layoutParams as ViewGroup.MarginLayoutParams).apply {
                            setMargins(leftMargin, DisplayUtils.dpToPx(9.0f), rightMargin, bottomMargin)
                        }
                        findViewById<Button>(R.id.btnOrderState).text="立即开始"
                        findViewById<Button>(R.id.btnOrderState).setBackgroundResource(R.drawable.num_bg_02f6)
                        findViewById<Button>(R.id.btnOrderState).setTextColor(ContextCompat.getColor(this,R.color.num_text_0204))

                        ViewClickUtils.setThrottledClick(findViewById<Button>(R.id.btnOrderState), NoOpClickListener)

                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.visibility=View.VISIBLE
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.text="取消订单"
                        ViewClickUtils.setThrottledClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu,
                            Consumer<View> {
                                showCancelReasonDialog()
                            })
                    }
                    // Shows the confirm text and a button that calls completeOrder, whose reply
                    // reaches completeOrderResult. The toolbar menu becomes the refund action,
                    // which opens RefundActivity.
                    40->{
                        applyInProgressState()
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.GONE
                        findViewById<TextView>(R.id.tvOrderState).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState).text="确认订单完成"
                        findViewById<Button>(R.id.btnOrderState).visibility=View.VISIBLE
                        findViewById<Button>(R.id.btnOrderState).text="确认完成"
                        ViewClickUtils.setThrottledClick(findViewById<Button>(R.id.btnOrderState), Consumer<View> {
                            LoadingDialog.getInstance(this).show()
                            viewModel.completeOrder(orderId,orderSource)
                        })

                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.visibility=View.VISIBLE
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.text="退款"
                        ViewClickUtils.setThrottledClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu,
                            Consumer<View> {
                                activityContext.startActivity(RefundActivity::class.java)
                            })
                    }
                    // Shows both timer rows and the refund menu. The main button stays hidden from
                    // the baseline.
                    41->{
                        applyInProgressState()
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.lyOrderTime1).visibility=View.VISIBLE
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.visibility=View.VISIBLE
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.text="退款"
                        ViewClickUtils.setThrottledClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu,
                            Consumer<View> {
                                activityContext.startActivity(RefundActivity::class.java)
                            })
                    }
                    // Looks the same as status 40, but the button only shows a toast through
                    // CompleteToastClickListener and sends no request.
                    42->{
                        applyInProgressState()
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.GONE
                        findViewById<TextView>(R.id.tvOrderState).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState).text="确认订单完成"
                        findViewById<Button>(R.id.btnOrderState).visibility=View.VISIBLE
                        findViewById<Button>(R.id.btnOrderState).text="确认完成"
                        ViewClickUtils.setThrottledClick(findViewById<Button>(R.id.btnOrderState), CompleteToastClickListener)

                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.visibility=View.VISIBLE
                        findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu.text="退款"
                        ViewClickUtils.setThrottledClick(findViewById<BaseToolBar>(R.id.toolbar).toolBarMenu,
                            Consumer<View> {
                                activityContext.startActivity(RefundActivity::class.java)
                            })
                    }
                    // Shows the completed text and a reorder button. ConfirmOrderClickListener
                    // captures this order and opens ConfirmOrderActivity for the same skill and
                    // user.
                    50,51,52->{
                        applyFinishedState()
                        findViewById<TextView>(R.id.tvOrderState).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState).text="订单已完成"

                        findViewById<Button>(R.id.btnOrderState).visibility=View.VISIBLE
                        findViewById<Button>(R.id.btnOrderState).text="再来一单"
                        ViewClickUtils.setThrottledClick(findViewById<Button>(R.id.btnOrderState), ConfirmOrderClickListener(it, this@OrderDetailsActivity))
                    }
                }
             }else{
                // Status handling when orderSource is not "0". The actions offered here differ
                // from the "0" side: refuse, accept and confirm instead of cancel, start, complete
                // and refund.
                when(it.orderStatus){
                    // Shows refuse (left) and accept (right) buttons. The countDownToOrder
                    // observer keeps rewriting the right button's label with the remaining time.
                    // Each button shows the loading dialog and calls the view model.
                    20->{
                        resetStateViews()
                        findViewById<TextView>(R.id.tvOrderState).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState).text="等待接单中"
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.GONE
                        findViewById<Button>(R.id.btnOrderStateLeft).visibility=View.VISIBLE
                        findViewById<Button>(R.id.btnOrderStateRight).visibility=View.VISIBLE
                        ViewClickUtils.setThrottledClick(findViewById<Button>(R.id.btnOrderStateLeft), Consumer<View> {
                            LoadingDialog.getInstance(this).show()
                            viewModel.refuseOrder(orderId,orderSource)
                        })
                        ViewClickUtils.setThrottledClick(findViewById<Button>(R.id.btnOrderStateRight), Consumer<View> {
                            LoadingDialog.getInstance(this).show()
                            viewModel.acceptOrder(orderId,orderSource)
                        })
                    }
                    // Same cancelled layout as on the "0" side: the top block is hidden and the
                    // cancellation notes are shown.
                    60->{
                        findViewById<ConstraintLayout>(R.id.topCl).visibility=View.GONE
                        findViewById<TextView>(R.id.tvOrderCancel1).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderCancel2).visibility=View.VISIBLE
                    }
                    // Only the validity timer and its wording change. No button or menu is
                    // offered.
                    30->{
                        resetStateViews()
                        findViewById<TextView>(R.id.tvStateDes1).text="待开始"
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderLeftTime).text="订单有效时间为"
                        findViewById<TextView>(R.id.tvOrderRightTime).text="，等待下单用户开始订单"
                    }
                    // Replaces the countdown with the formatted start time. No actions are
                    // offered.
                    31->{
                        resetStateViews()
                        findViewById<TextView>(R.id.tvStateDes1).text="待开始"
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderLeftTime).text="订单将在"
                        findViewById<TextView>(R.id.tvOrderRightTime).text="开始"
                        findViewById<TextView>(R.id.txOrderTime).visibility=View.GONE

                        findViewById<TextView>(R.id.txOrderStartTime).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.txOrderStartTime).text=
                            DateUtils.formatWithFormat(it.startTimeStamp,DateUtils.newMonthDayTimeFormat())
                    }
                    // Uses the timer row's left text as an explanation and hides the countdown.
                    // The button calls confirmOrder, whose reply reaches confirmOrderResult.
                    40->{
                        applyInProgressState()
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderLeftTime).text="发起订单完成确认，对方确认后订单完成"
                        findViewById<TextView>(R.id.tvOrderRightTime).text=""
                        findViewById<TextView>(R.id.txOrderTime).visibility=View.GONE
                        findViewById<Button>(R.id.btnOrderState).visibility=View.VISIBLE
                        findViewById<Button>(R.id.btnOrderState).text="发起确认"
                        ViewClickUtils.setThrottledClick(findViewById<Button>(R.id.btnOrderState), Consumer<View> {
                            LoadingDialog.getInstance(this@OrderDetailsActivity).show()
                            viewModel.confirmOrder(orderId,orderSource)
                        })
                    }
                    // Shows both timer rows with no actions.
                    41->{
                        applyInProgressState()
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.lyOrderTime1).visibility=View.VISIBLE
                    }
                    // Shows the timer row, the state text and the baseline "下单用户确认中" line in
                    // txOrderState.
                    42->{
                        applyInProgressState()
                        findViewById<LinearLayout>(R.id.lyOrderTime).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState).text="您已发起订单确认"
                        findViewById<TextView>(R.id.txOrderState).visibility=View.VISIBLE
                    }
                    // Shows the completed text only. Unlike the "0" side, there is no reorder
                    // button.
                    50,51,52->{
                        applyFinishedState()
                        findViewById<TextView>(R.id.tvOrderState).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tvOrderState).text="订单已完成"
                    }
                }
            }
        }
    }


    /**
     * All observers use this activity as the LifecycleOwner, so LiveData delivers only while the
     * activity is started and removes them when it is destroyed.
     */
    @SuppressLint("SetTextI18n")
    fun observeViewModel() {
    // The loading dialog is dismissed on every emission. A null or unsuccessful result leaves the
    // views as they were and shows no message.
    viewModel.orderDetail.observe(this, Observer {
        LoadingDialog.getInstance(this).dismiss()
        if (it != null) {
            if (it.requestSuccess()) {
                // Stored on the view model before binding, because the countdown observers and the
                // result observers read viewModel.order rather than the emitted value.
                viewModel.order = it.dataInfo
                bindOrder(viewModel.order)
                viewModel.startCountDown()
            }
        }
    })

    // remaining order time, shown as hours and minutes
    viewModel.countDownToOrder.observe(this) {
        // Shows the remaining order time from orderCountDown, in seconds. Negative values are
        // clamped to 0 and written back to the order. (orderCountDown / 60) % 60 gives the minutes
        // past the full hours, and orderCountDown / 3600 gives the full hours. For example, 3725
        // gives sec = 62 % 60 = 2 and min = 1, so the text is "1时2分", while 125 gives min = 0 and
        // just "2分".
        viewModel.order?.let {
            if (it.orderCountDown <= 0){
                it.orderCountDown=0
            }
            val sec = (it.orderCountDown / 60) % 60
            val min=  it.orderCountDown/3600
            if (min==0L){
                findViewById<TextView>(R.id.txOrderTime).text = "${sec}分"
            }else{
                findViewById<TextView>(R.id.txOrderTime).text = "${min}时"+"${sec}分"
            }
        }
    }

    // remaining time to accept the order, shown as (mm:ss) on the accept button
    viewModel.countDownToOrder.observe(this) {
        // This second observer is on the same countDownToOrder LiveData, so each emission updates
        // both txOrderTime and the accept button. It reads countDownToOrder in seconds, clamped at
        // 0. For example, 125 gives minutes 2 and sec 5, so the label is "接单(02:05)". %02d is only
        // a minimum width, so 6000 seconds prints "(100:00)".
        viewModel.order?.let {
            if (it.countDownToOrder <= 0){
                it.countDownToOrder=0
            }
            val sec = it.countDownToOrder % 60
            val seconds: String
            val minutes: Long = it.countDownToOrder/ 60
            seconds = String.format("(%02d:%02d)", minutes, sec)
            findViewById<Button>(R.id.btnOrderStateRight).text = "接单$seconds"
        }
    }
    // Reply to the refuse button on the non-"0" side, status 20. Like every action observer below,
    // it ignores the emitted value: it dismisses the dialog, reloads the order and posts
    // OrderDetailStatusChange with orderId and the source of the currently stored order.
    viewModel.refuseOrderResult.observe(this, Observer {
        LoadingDialog.getInstance(this).dismiss()
        viewModel.getOrder(orderId)
        EventBus.getDefault().post(OrderDetailStatusChange(orderId,viewModel.order?.orderSource))
    })
    // Reply to the start button in status 30 on the "0" side.
    viewModel.startOrderResult.observe(this, Observer {
        LoadingDialog.getInstance(this).dismiss()
        viewModel.getOrder(orderId)
        EventBus.getDefault().post(OrderDetailStatusChange(orderId,viewModel.order?.orderSource))
    })
    // Reply to the confirm-complete button in status 40 on the "0" side.
    viewModel.completeOrderResult.observe(this, Observer {
        LoadingDialog.getInstance(this).dismiss()
        viewModel.getOrder(orderId)
        EventBus.getDefault().post(OrderDetailStatusChange(orderId,viewModel.order?.orderSource))
    })
    // Reply to the cancel reason picker. Besides the shared reload and event, any non-null result
    // opens TalkActivity with the counterpart's uid, as long as the stored order has toUserInfo.
    viewModel.cancelOrderResult.observe(this, Observer {
        LoadingDialog.getInstance(this).dismiss()
        viewModel.getOrder(orderId)
        EventBus.getDefault().post(OrderDetailStatusChange(orderId,viewModel.order?.orderSource))
        if (it!=null){
            viewModel.order?.toUserInfo?.let {  userInfo->
                TalkActivity.start(this, userInfo.uid.toString())
            }
        }
    })
    // Reply to the confirm button in status 40 on the non-"0" side.
    viewModel.confirmOrderResult.observe(this, Observer {
        LoadingDialog.getInstance(this).dismiss()
        viewModel.getOrder(orderId)
        EventBus.getDefault().post(OrderDetailStatusChange(orderId,viewModel.order?.orderSource))
    })
    // Reply to the accept button in status 20 on the non-"0" side.
    viewModel.acceptOrderResult.observe(this, Observer {
        LoadingDialog.getInstance(this).dismiss()
        viewModel.getOrder(orderId)
        EventBus.getDefault().post(OrderDetailStatusChange(orderId,viewModel.order?.orderSource))
    })

}



    /**
     * Bound to the start button in status 31 on the "0" side, so taps are consumed without any
     * action.
     */
    private object NoOpClickListener : Consumer<View> {
        override fun accept(t: View) = Unit
    }

    /**
     * Bound to the button in status 42 on the "0" side. It only shows a toast and sends no
     * request.
     */
    private object CompleteToastClickListener : Consumer<View> {
        override fun accept(t: View) {
            ToastHelper.showFormat("确认完成")
        }
    }

    /**
     * Captures the order bound at the time the handler was set. A click opens the authentication
     * profile only when both skillInfo and toUserInfo are present; otherwise it does nothing.
     */
    private class AuthProfileClickListener(
        private val order: Order,
        private val activity: OrderDetailsActivity
    ) : Consumer<View> {
        override fun accept(t: View) {
            order.skillInfo?.let { skillInfo ->
                order.toUserInfo?.let { userInfo ->
                  AuthenticationProfileActivity.start(activity, skillInfo.skillId, userInfo.uid)
                }
            }
        }
    }

    /**
     * Captures the bound order and opens ConfirmOrderActivity with the skill id under "skill_id"
     * and the user uid under "user_id". If either skillInfo or toUserInfo is null, a click does
     * nothing.
     */
    private class ConfirmOrderClickListener(
        private val order: Order,
        private val activity: OrderDetailsActivity
    ) : Consumer<View> {
        override fun accept(t: View) {
            order.skillInfo?.let { skillInfo ->
                order.toUserInfo?.let { userInfo ->
                    val intent = Intent(activity, ConfirmOrderActivity::class.java)
                    intent.putExtra("skill_id", skillInfo.skillId)
                    intent.putExtra("user_id", userInfo.uid)
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Delivered on the main thread. It reloads only when the event's orderNo equals this screen's
     * orderId. A null orderId is checked first, so it never matches and the !! below is only
     * reached with a non-null value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrderStatusChange) {
        if (orderId!=null&&orderId==event.orderNo){
            viewModel.getOrder(orderId!!)
        }
    }

    /**
     * Opens the personal centre for the bound user. The bundle carries the page type 11536 and the
     * uid converted to a String under "DATA_USER_ID", and the activity is launched through the
     * base class's activityContext.
     */
    private class PersonalCenterClickListener(
        private val user: User,
        private val activity: OrderDetailsActivity
    ) : Consumer<View> {
        override fun accept(t: View?) {
            val bundle = Bundle()
            bundle.putInt("DATA_PAGE_TYPE", 11536)
            bundle.putString("DATA_USER_ID", user.uid.toString())
            activity.activityContext.startActivity(PersonalCenterActivity::class.java, bundle)
        }
    }

    /**
     * Launch helper that writes the "ORDER_ID" extra read in initViewAndData. A null orderId is
     * passed through unchanged.
     */
    companion object {
        fun start(context: Context, orderId: String?) {
            val intent = Intent(context, OrderDetailsActivity::class.java)
            intent.putExtra("ORDER_ID", orderId)
            context.startActivity(intent)
        }
    }
}
