/*
 * Lets a room manager choose which mic seats track a per-seat star-value tally, and turn that
 * tally on, off or reset it. On construction the dialog copies each seat's id and tally state from
 * the shared RoomMicController into its own Mic list, which the grid adapter shows and the user
 * edits by tapping. The three action buttons read that edited list, build a comma-separated id
 * string and call RoomApi. Only a successful state change writes back into the controller's seats
 * and room, then posts a VolumeEvent. Which buttons show depends on whether the room's tally is
 * already on.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.event.VolumeEvent
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.ApiObserver
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.room.RoomMicController
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.Mic
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.c.CenterImageSpan
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Acts as its own throttled click Consumer, so every button tap lands in accept and is routed by
 * view id.
 */
class RoomFireSettingDialog(private val activity: AppCompatActivity) :
    AppCompatDialog(activity, R.style.num_dialog_style_0329), Consumer<View> {
    /**
     * Working copies of the controller's seats; taps change only these objects, so closing the
     * dialog without acting leaves the controller's seats untouched.
     */
    private val mics: MutableList<Mic> = ArrayList()

    /**
     * How many seats had the tally on when the dialog opened; accept compares the count of
     * deselected seats against it.
     */
    private var initFireCount = 0

    init {
        setContentView(R.layout.dialog_room_fire_setting)
        initViews()

        // Runs after initViews has installed the adapter, which reads mics through getItemCount,
        // so the rows come from this filled list. If the controller has no seat list, mics stays
        // empty and the grid has no items.
        RoomMicController.getInstance().mics?.forEach { activityMic ->
            val mic = Mic()
            mic.countFireState = activityMic.countFireState
            mic.micId = activityMic.micId
            // Seats already tallying are remembered through isInitShowFire, which later limits
            // what can be toggled while the tally is on and decides which seats count as
            // deselected.
            if (mic.countFireState == 1) {
                initFireCount++
                mic.isInitShowFire = true
            }
            mics.add(mic)
        }
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the same Mic objects the
     * grid edits.
     */
    fun getMics() : MutableList<Mic>{
        return mics
    }

    /**
     * Sizes the window as a full-width sheet pinned to the bottom, builds the two description
     * texts, picks the button set from the room's current tally state, wires the buttons and
     * chooses a grid layout by room type.
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun initViews() {
        val window = window
        window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            it.attributes = layoutParams
            it.setGravity(Gravity.BOTTOM)
        }
        findViewById<RecyclerView>(R.id.rvSelection)?.adapter = SelectionAdapter()

        val spannableAll = SpannableStringBuilder()
        spannableAll.append("开启星光值后，开始累计每个麦位的礼物收益\n关闭或清空星光值时，累计收益重置为0 \n星光值第一获得皇冠加冕")
        // The "[icon]" placeholder is six characters that the image span draws over, so start and
        // end mark exactly that range at the end of the text.
        val start = spannableAll.length
        spannableAll.append("[icon]")
        val end = spannableAll.length
        val drawable = activity.resources.getDrawable(R.mipmap.fire_example1)
        // Bounds must be set before the drawable goes into the span, otherwise it has zero size
        // and draws nothing.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val imageSpan = CenterImageSpan(drawable)
        spannableAll.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvDes)?.text = spannableAll

        val tvDes1 =
            SpannableStringBuilder("选择要操作星光值的麦位，点击下方按钮进行${"清空星光值"}或${"关闭星光值"}的操作")
        // The span offsets are hard-coded to this 34-character text: 0–20 is the leading sentence,
        // 20–25 and 26–31 are the two five-character action names in the num_text_00d1 color,
        // 25–26 is the joining character and 31–34 the tail. Editing the text means recounting
        // these offsets.
        tvDes1.setSpan(
            ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0204)),
            0,
            20,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvDes1.setSpan(
            ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_00d1)),
            20,
            25,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvDes1.setSpan(
            ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0204)),
            25,
            26,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvDes1.setSpan(
            ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_00d1)),
            26,
            31,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvDes1.setSpan(
            ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0204)),
            31,
            34,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        findViewById<TextView>(R.id.tvDes1)?.text = tvDes1

        // With no room loaded the dialog falls back to the tally-off layout with the open button.
        val room = RoomMicController.getInstance().room
        if (room == null) {
            updateFireViews(false)
        } else {
            updateFireViews(room.isFire)
        }

        ViewClickUtils.setThrottledClick(
            findViewById<TextView>(R.id.tvOpenFire),
            this
        )
        ViewClickUtils.setThrottledClick(
            findViewById<TextView>(R.id.tvRemoveFireNum),
            this
        )
        ViewClickUtils.setThrottledClick(
            findViewById<TextView>(R.id.tvDeleteFire),
            this
        )

        // Room types 5 and 6 use four columns with the first seat spanning the whole row; type 7
        // uses four equal columns; other types get no layout manager from this code.
        when (RoomMicController.getInstance().roomType) {
            5, 6 -> {
                val layoutManager = GridLayoutManager(context, 4)
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position == 0) { //下标为0时占满一行
                            4
                        } else {
                            1
                        }
                    }
                }
                findViewById<RecyclerView>(R.id.rvSelection)?.layoutManager =
                    layoutManager
            }
            7 -> {
                findViewById<RecyclerView>(R.id.rvSelection)?.layoutManager =
                    GridLayoutManager(context, 4)
            }
        }
    }

    /**
     * The two states mirror each other: when on, only the close and clear actions plus the
     * selection hint show; when off, only the open action plus the explanatory text and example
     * image.
     */
    private fun updateFireViews(isFire: Boolean) {
        if (isFire) {
            findViewById<TextView>(R.id.tvOpenFire)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvRemoveFireNum)?.visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tvDeleteFire)?.visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tvDes)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv)?.visibility = View.GONE
            findViewById<ImageView>(R.id.img)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvDes1)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTitle1)?.text = "选择要关闭或清空星光值的麦位"
        } else {
            findViewById<TextView>(R.id.tvOpenFire)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRemoveFireNum)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvDeleteFire)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvDes)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvDes1)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvTitle1)?.text = "选择展示星光值的麦位"
        }
    }

    /**
     * Every branch first joins the chosen seat ids into a string like "1,3" with no trailing
     * comma, using first to skip the separator before the first id.
     */
    override fun accept(t: View?) {
        when (t?.id) {
            R.id.tvDeleteFire -> {
                var micNums = ""
                var first = true
                var hasSelected = 0

                // Collects seats that were tallying at open time but have since been deselected;
                // hasSelected counts them.
                mics.forEach {
                    if (it.countFireState != 1 && it.isInitShowFire) {
                        if(!first){
                            micNums += ","
                        }
                        micNums += "${it.micId}"
                        first = false
                        hasSelected++
                    }
                }

                // When the deselected count equals initFireCount the prompt to pick a seat is
                // shown and nothing is sent. Example: three seats tallied at open and the user
                // deselects one, so hasSelected is 1 and the flow goes on to confirmation.
                if(hasSelected == initFireCount){
                    ToastHelper.showFormat("请选择麦位")
                    return
                }

                var confirmDialog = ConfirmDialog(activity)
                confirmDialog.setContentText(
                    CommonUtils.getString(R.string.close_fire_confirm_s)
                )
                // The request is sent from the confirm dialog's CancelListener callback. With
                // nothing deselected the whole room tally is switched off; otherwise setFireState
                // gets isFire true and the deselected ids, without clearing crowns.
                confirmDialog.setCancelListener(object : ConfirmDialog.CancelListener {
                    override fun onCancel(dialog: ConfirmDialog?) {
                        if(hasSelected == 0){
                            //关闭星光值
                            setFireState(false, micNums, false)
                        }else{
                            //关闭指定麦星光值
                            setFireState(true, micNums, false)
                        }
                    }
                })
                confirmDialog.show()
            }
            R.id.tvOpenFire -> {
                var micNums = ""
                var first = true

                // Sends every seat currently marked, so an empty selection stops with a prompt
                // before any request.
                mics.forEach {
                    if (it.countFireState == 1) {
                        if(!first){
                            micNums += ","
                        }
                        micNums += "${it.micId}"
                        first = false
                    }
                }

                if(micNums.isEmpty()){
                    ToastHelper.showFormat("请选择麦位")
                    return
                }

                //开启指定麦位星光值
                setFireState(true, micNums, true)
            }
            R.id.tvRemoveFireNum -> {
                var micNums = ""
                var first = true

                // Same selection rule as opening: the seats currently marked are the ones whose
                // values get cleared.
                mics.forEach {
                    if (it.countFireState == 1) {
                        if(!first){
                            micNums += ","
                        }
                        micNums += "${it.micId}"
                        first = false
                    }
                }

                if(micNums.isEmpty()){
                    ToastHelper.showFormat("请选择麦位")
                    return
                }

                val confirmDialog = ConfirmDialog(activity)
                confirmDialog.setContentText(
                    CommonUtils.getString(R.string.clear_fire_confirm_s)
                )
                // Clearing goes through sendFireMics, which changes no local state and only
                // dismisses on reply.
                confirmDialog.setCancelListener(object : ConfirmDialog.CancelListener {
                    override fun onCancel(dialog: ConfirmDialog?) {
                        sendFireMics(micNums)
                    }
                })
                confirmDialog.show()
            }
        }
    }

    /**
     * 修改房间星光值状态
     */
    private fun setFireState(isFire:Boolean, micIds:String?, isClear:Boolean) {
        // Keys "56" and "59" are passed through as given; the flag is sent as the string "true" or
        // "false", and the seat id list is added only when the tally is being turned on.
        val extraInfo = JSONObject()
        extraInfo.put("56", if(isFire) "true" else "false")
        if(isFire){
            extraInfo.put("59", micIds)
        }

        // Only on success are the shared room and seats updated, so a failed request leaves the
        // controller as it was.
        RoomApi.updateRoomAdminWithCover(null, UserInfo.BuildSelf(), extraInfo, object :
            ApiObserver<Any>() {
            override fun onSuccess(data: Any?) {
                RoomMicController.getInstance().room?.let { room ->
                    room.isFire = isFire
                    if(isFire){
                        if(micIds != null){
                            // Seat matching compares strings: micIds "1,3" splits into ["1","3"],
                            // so seat 3 becomes 1 and seat 2 becomes 0. Every controller seat not
                            // in the list is set to 0.
                            val micIdSplit = micIds.split(",")
                            RoomMicController.getInstance().mics?.let { micList ->
                                for(mic in micList){
                                    if(micIdSplit.contains("${mic.micId}")){
                                        mic.countFireState = 1
                                    }else{
                                        mic.countFireState = 0
                                    }
                                    // isClear is true only on the open path, so opening resets
                                    // every seat's crown to 0 while narrowing the list keeps
                                    // crowns.
                                    if(isClear){
                                        mic.setIsCrown(0)
                                    }
                                }
                            }
                        }
                    }

                    // The event is posted only when the controller has a room; it carries 1 for on
                    // and 2 for off.
                    val volumeEvent = VolumeEvent(if (isFire) 1 else 2)
                    EventBus.getDefault().post(volumeEvent)
                }

                // The owner's room copy in LoginManager is kept in step so its isFire matches the
                // controller's.
                if (RoomMicController.getInstance().isRoomOwner) {
                    LoginManager.getInstance().room?.let { loginRoom ->
                        loginRoom.isFire = isFire
                    }
                }

                // Skips dismiss when the hosting activity is already gone.
                if (ActivityUtils.isActivityDestroyed(context)) {
                    return
                }
                dismiss()
            }

            override fun onFailure(exception: ApiException?) {
                if (ActivityUtils.isActivityDestroyed(context)) {
                    return
                }
                // A toast with the error code appears only when an exception object is passed; the
                // dialog closes either way.
                exception?.let {
                    ToastHelper.showFormat(
                        String.format(
                            CommonUtils.getString(R.string.request_failed_s),
                            exception.code
                        )
                    )
                }
                dismiss()
            }
        })
    }

    /**
     * 清除指定麦星光值
     */
    private fun sendFireMics(micNums:String?) {
        // Room id and type are read when the request is sent, not when the dialog opened.
        val roomId = RoomMicController.getInstance().roomId
        val roomType = RoomMicController.getInstance().roomType

        // The third argument is passed as the fixed value 0. Success and failure both just close
        // the dialog, with no toast and no local change.
        RoomApi.cleanMicrophoneFire(
            roomId,
            roomType,
            0,
            micNums,
            object : BaseObserver<Any>() {
                override fun onSuccess(data: Any?) {
                    if (ActivityUtils.isActivityDestroyed(context)) {
                        return
                    }
                    dismiss()
                }

                override fun onFailure(exception: ApiException?) {
                    if (ActivityUtils.isActivityDestroyed(context)) {
                        return
                    }
                    dismiss()
                }
            })
    }

    /**
     * Labels each grid cell by room type and position, and toggles the seat's mark on tap.
     */
    inner class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mic: Mic, position: Int) {
            with(itemView) {

                // Types 5 and 7 show a fixed label for position 0 and the position number for the
                // rest, so the second cell reads "1". Type 6 sets labels for positions 0 to 4
                // only; other types show position plus one.
                when (RoomMicController.getInstance().roomType) {
                    5, 7 -> {
                        if (position == 0) {
                            findViewById<TextView>(R.id.tvMicName).text = "大头"
                        } else {
                            findViewById<TextView>(R.id.tvMicName).text = "$position"
                        }
                    }
                    6 -> {
                        when(position){
                            0 -> findViewById<TextView>(R.id.tvMicName).text = "${position + 1}"
                            1 -> findViewById<TextView>(R.id.tvMicName).text = "金"
                            2 -> findViewById<TextView>(R.id.tvMicName).text = "银"
                            3 -> findViewById<TextView>(R.id.tvMicName).text = "铜"
                            4 -> findViewById<TextView>(R.id.tvMicName).text = "free"
                        }
                    }
                    else -> {
                        findViewById<TextView>(R.id.tvMicName).text = "${position + 1}"
                    }
                }

                // The background is set from the seat's current mark in the working copy, so a
                // recycled view is redrawn from the data.
                if (mic.countFireState == 1) {
                    findViewById<ImageView>(R.id.ivSelect)
                        .setBackgroundResource(R.mipmap.icon_fire_selection)
                } else {
                    findViewById<ImageView>(R.id.ivSelect)
                        .setBackgroundResource(R.drawable.num_bg_019b)
                }
                setOnClickListener {
                    // Taps do nothing with no room loaded. While the tally is on, seats that were
                    // not tallying at open cannot be marked, which keeps the close action to
                    // deselecting existing seats.
                    if(RoomMicController.getInstance().room != null){
                        val room = RoomMicController.getInstance().room

                        //关闭星光值时,不可选未原有麦星光值麦位
                        if (room.isFire && !mic.isInitShowFire) {
                            return@setOnClickListener
                        }

                        // The toggle changes the Mic object and its icon directly; the adapter is
                        // not notified.
                        if (mic.countFireState == 1) {
                            mic.countFireState = 0
                            findViewById<ImageView>(R.id.ivSelect)
                                .setBackgroundResource(R.drawable.num_bg_019b)
                        } else {
                            mic.countFireState = 1
                            findViewById<ImageView>(R.id.ivSelect)
                                .setBackgroundResource(R.mipmap.icon_fire_selection)
                        }
                    }
                }
            }

        }
    }

    /**
     * Serves the dialog's mics list one cell per seat, with the position passed to bind for
     * labelling.
     */
    inner class SelectionAdapter : RecyclerView.Adapter<SelectionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
            return SelectionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_selection,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return mics.size
        }

        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            holder.bind(mics[position], position)
        }
    }
}
