/*
 * Lets the user pick a meeting gift from a two-column grid, choose a count and send it to the
 * friend set through setFriendInfo. The view model comes from the activity's ViewModelProvider,
 * and observers are registered in the constructor against the activity's lifecycle. A send click
 * stores goodsId and giftNum, shows a loading dialog and calls sendGoodMeet. The goodsNumInfo
 * result then updates the balance, inserts a sent gift message into the chat and dismisses the
 * dialog. goodsId also acts as an in-flight guard: while it is non-null, further send clicks do
 * nothing, and every result clears it. Closing the dialog without a successful send finishes the
 * host activity.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.chat.im.ChatManager
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.ui.cp.bean.GoodsMeetBean
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.present.view.GiftNumPopupWindow
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.viewmodel.SendGoodMeetViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import io.rong.imlib.model.Message

class SendGoodMeetDialog(context: Context, private val activity: AppCompatActivity):BaseDialog(context),
    Consumer<View> {

    private var friendInfo: FriendRelationshipInfo?=null
    private var goods: List<GoodsMeetBean>?=null
    private var adapter: Adapter? = null
    /**
     * Matched by reference in ItemHolder.bind, so only the exact object from the current list is
     * highlighted.
     */
    private var selectedGoods: GoodsMeetBean?=null
    private var giftNumWindow: GiftNumPopupWindow? = null
    lateinit var sendGoodMeetViewModel: SendGoodMeetViewModel

    /**
     * Non-null from the moment a send starts until the goodsNumInfo observer handles the result.
     * While it is set, tv_send_id clicks start no new request.
     */
    private var goodsId: Int? = null
    /**
     * Becomes true only after a successful send. The dismiss listener reads it to decide whether
     * to finish the activity.
     */
    var sent = false
    private var giftNum: Int?= null

    init {
        initViewModel()
    }

    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_send_good_meet, container, false)
    }

    override fun setupViews() {
        // Starts with an empty list so that the non-null assertions in Adapter do not throw before
        // the gift list arrives.
        goods = mutableListOf()
        findViewById<TextView>(R.id.tv_equilibrium_id).text = GoodsNumManager.getInstance().getType100NumText()
        ViewClickUtils.setThrottledClick(findViewById<LinearLayout>(R.id.ll_view_gift_number_id), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tv_send_id), this)
        ViewClickUtils.setThrottledClick(findViewById<LinearLayout>(R.id.ll_view_me_balance_id), this)

        adapter = Adapter()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(this@SendGoodMeetDialog.context, 2)
            adapter = this@SendGoodMeetDialog.adapter
        }
        setOnDismissListener {
            if (!sent)activity.finish()
        }
    }

    /**
     * Created on first use. The chosen number is written into tv_view_gift_number_id, and the send
     * branch reads that text back as the gift count.
     */
    private fun initGiftWindow() {
        giftNumWindow = GiftNumPopupWindow(activity)
        giftNumWindow?.let {
            it.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            it.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            it.setSelectListener { number -> findViewById<TextView>(R.id.tv_view_gift_number_id).text = number.toString() }
        }
    }

    override fun accept(view: View) {
        view.let {
            when(it.id) {
                R.id.ll_view_gift_number_id -> { // 礼物个数
                    if (giftNumWindow == null) {
                        initGiftWindow()
                    }
                    giftNumWindow?.showAtAnchor(findViewById(R.id.ll_view_gift_number_id))
                }
                R.id.ll_view_me_balance_id -> { // 充值
                    context.startActivity(Intent(context, MyWalletPerActivity::class.java))
                }
                R.id.tv_send_id -> {
                    EventTracker.trackEvent(activity, "click_im_meetgift_send", null, null)
                    // With no gift picked, a toast is shown and nothing is sent.
                    selectedGoods ?: kotlin.run {
                        ToastHelper.showResShort(R.string.no_selected_gift)
                        return
                    }
                    // Runs only when no request is pending. The loading dialog shown here is
                    // dismissed by the goodsNumInfo observer.
                    goodsId ?: run {
                        LoadingDialog.getInstance(activity).show()
                        // 保存赠送礼物信息
                        selectedGoods?.let {
                            goodsId = it.goodsId
                            giftNum = findViewById<TextView>(R.id.tv_view_gift_number_id).text.toString().toInt()
                            sendGoodMeetViewModel.sendGoodMeet(friendInfo?.uid.toString(), it.goodsSendId, giftNum)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    fun initViewModel() {
        sendGoodMeetViewModel = ViewModelProvider(activity).get(SendGoodMeetViewModel::class.java)
        // Both LiveData values are cleared before observing. LiveData delivers its last value to a
        // new observer, so this stops a result from an earlier dialog on the same activity from
        // being replayed.
        sendGoodMeetViewModel.goodsMeetList.value = null
        sendGoodMeetViewModel.goodsNumInfo.value = null
        sendGoodMeetViewModel.goodsMeetList.observe(activity) {
            // A null list, such as the reset value above, is ignored.
            if (it != null) {
                goods = it
                adapter?.notifyDataSetChanged()
            }
        }
        sendGoodMeetViewModel.goodsNumInfo.observe(activity) {
            // Runs for every emission, including null, so the loading dialog never stays up after
            // a result.
            LoadingDialog.getInstance(activity).dismiss()
            it?.run {
                if (requestSuccess()) {
                    // 刷新金币个数
                    dataInfo?.run {
                        // Stores the balance returned by the server, which is what setupViews
                        // shows in tv_equilibrium_id.
                        GoodsNumManager.getInstance().setType100Num(num)
                    }
                    // These hold the values captured when the send started. The message is built
                    // only while both are still set.
                    if (goodsId != null && giftNum != null) {
                        val message = CustomTalkHistoryBean.createSelfGiftMessage(goodsId!!, giftNum!!, Message.SentStatus.SENT)
                        ChatManager.getInstance().insertOutgoingPrivateMessageNow(friendInfo?.uid.toString(), Message.SentStatus.SENT, message.toGiftMessage(), null)
                        activity.let { act ->
                            if (act is TalkActivity) {
                                act.addMessageAndScroll(message)
                            }

                        }
                    }
                    sent = true
                    dismiss()
                } else {
                    // Code 60003 opens the recharge prompt. Any other failure code is shown in the
                    // request-failed toast, for example 500 formats into that string.
                    if (code != 60003) {
                        ToastHelper.showFormat(String.format(AppUtils.getString(R.string.request_failed_s), code))
                    } else {
                        AppUtils.showRechargePrompt(activity)
                    }
                }
            }
            // Cleared whatever the outcome, so the user can send again after a failure.
            goodsId = null
            giftNum = null
        }
        // Its result arrives through the goodsMeetList observer.
        sendGoodMeetViewModel.loadApplyFriendGoods()
    }

    /**
     * Reads the dialog's goods list directly, so goods must be non-null whenever the RecyclerView
     * asks for items.
     */
    inner class Adapter: RecyclerView.Adapter<ItemHolder>(){
        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            holder.bind(goods!![position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_send_meet, parent, false))
        }

        override fun getItemCount(): Int {
            return goods!!.size
        }

    }

    inner class ItemHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bind(data: GoodsMeetBean){
            if (selectedGoods === data) { // 选中的礼物
                itemView.findViewById<RoundImageView>(R.id.iv_gif).setBorderWidth(2)
                itemView.findViewById<ImageView>(R.id.iv_select_id).visibility = View.VISIBLE
            } else{
                itemView.findViewById<ImageView>(R.id.iv_select_id).visibility = View.GONE
                itemView.findViewById<RoundImageView>(R.id.iv_gif).setBorderWidth(0)
            }

            // Selecting an item redraws the whole grid, so the previous selection loses its border
            // and check mark.
            itemView.setOnClickListener {
                selectedGoods = data
                adapter!!.notifyDataSetChanged()
            }
            itemView.findViewById<TextView>(R.id.tv_gift_name_id).text = data.goodsName
            itemView.findViewById<TextView>(R.id.tv_price_id).text = data.goodsWorth.toString()
            ImageLoader.loadConvertedImage(
                itemView.context, itemView.findViewById<RoundImageView>(R.id.iv_gif),
                UrlResolver.toImageUrl(data.goodsIoc))
        }
    }


    /**
     * These accessors let outside code read or replace the pending send state that the observer
     * uses to build the chat message.
     */
    fun getGoodsId(): Int? {
        return goodsId
    }

    fun getGiftNum(): Int? {
        return giftNum
    }

    fun setGoodsId(goodsId: Int?) {
        this.goodsId = goodsId
    }

    fun setGiftNum(giftNum: Int?) {
        this.giftNum = giftNum
    }

    fun setFriendInfo(info: FriendRelationshipInfo?) {
        friendInfo = info
    }
}
