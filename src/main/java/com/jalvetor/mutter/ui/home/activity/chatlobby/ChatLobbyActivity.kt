/*
 * Runs a chat lobby screen. It loads history and pricing from the view model, then appends live
 * messages, pinned header messages and red packet events that arrive on the RxBus. All messages go
 * into one observable list that the list adapter also holds, and bind fills each row for four row
 * layouts. The pinned header runs a one-second countdown, and red packet broadcasts run a second
 * countdown to the packet's start time; onDestroy disposes both timers. Input switches between the
 * soft keyboard and an emoji panel, and the selected state of one view serves as the panel-open
 * flag.
 */
package com.jalvetor.mutter.ui.home.activity.chatlobby

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.R
import com.jalvetor.mutter.chat.im.ChatManager
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.HomeChatLobbyBinding
import com.jalvetor.mutter.databinding.HomeChatLobbyItem02Binding
import com.jalvetor.mutter.databinding.HomeChatLobbyItem03Binding
import com.jalvetor.mutter.databinding.HomeChatLobbyItemBinding
import com.jalvetor.mutter.databinding.ItemTalkSystemNotify3Binding
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.room.StatisticsManager
import com.jalvetor.mutter.roommember.message.UserInfoParser
import com.jalvetor.mutter.ui.home.activity.chatlobby.adapter.ChatLobbyItemAdapter
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean
import com.jalvetor.mutter.ui.home.dialog.UserCardDialog
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.room.dialog.CreateRedEnvelopes3Dialog
import com.jalvetor.mutter.ui.room.dialog.RoomRedOpen2Dialog
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.utils.ActivityKeyboardUtils
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.BadgeHelper
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.GlideImageLoader
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewTouchHelper
import com.jalvetor.mutter.view.RoundImageView
import com.uber.autodispose.AutoDispose.autoDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * 聊天大厅
 */
@Route(path = "/home/activity/chatlobby")
class ChatLobbyActivity : BaseActivity<ChatLobbyViewModel, HomeChatLobbyBinding>(),
    ItemClickListener<ChatCommonMessageBean>, ViewHolderBinder, ChatFaceItemAdapter.FaceSelectListener {
    /**
     * Backing list for the lobby rows, handed to the adapter below. The bus path and loadData both
     * append here and then scroll to the last item, so new messages always go to the end.
     */
    val messages = ObservableArrayList<ChatCommonMessageBean>()

    /**
     * Level badge ranges are read from shared preferences on first use and kept for the life of
     * the activity. A missing stored list gives an empty config, and then showUserLevel hides
     * every badge.
     */
    private val levelConfigs: ArrayList<LevelConfigBean> by lazy {
        val list = ArrayList<LevelConfigBean>()
        SharedPrefsHelper.getInstance()
            .getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)?.let {
                list.addAll(it)
            }
        return@lazy list
    }
    /**
     * Built on first access with this activity as both click listener and holder binder, so each
     * row is filled by bind and its clicks reach onItemClick.
     */
    private val itemAdapter by lazy {
        ChatLobbyItemAdapter(mContext, messages)
            .apply {
                itemClickListener = this@ChatLobbyActivity
                holderBinder = this@ChatLobbyActivity
            }
    }
    /**
     * Emoji pager adapter that reports picks and deletes back through onEmojiSelected and
     * onDelete.
     */
    private val faceAdapter by lazy { ChatFaceAdapter(this, bindingView.tvHostChangePass, this) }
    val optionsDialog by lazy { UserCardDialog(mContext) }
    /**
     * Kept in fields so that starting a new countdown, or destroying the screen, can dispose the
     * running one first.
     */
    private var countdownTimer: Disposable? = null
    private var redPacketTimer: Disposable? = null

    @SuppressLint("AutoDispose", "CheckResult")
    private fun startCountdown(remaining: Int, timeView: TextView) {
        // left is in milliseconds and loses 1000 on each tick. For example, remaining = 5000 shows
        // 4000, 3000, 2000 and 1000 on ticks one to four. On tick five 1000 is not above 1000, so
        // the timer stops, shows 00:00, hides the header and brings the title bar back.
        var left = remaining
        // Disposes any earlier header countdown so that two timers never write to the same view.
        countdownTimer?.dispose()
        // The first tick fires after one second, so the starting value itself is never shown by
        // this timer.
        countdownTimer = Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // 销毁判断
                if (!ActivityUtils.isDestroyed(mContext) && left > 1000) {
                    left -= 1000
                    timeView.text = DateUtils.formatWithFormat(left.toLong(), DateUtils.newMinuteSecondFormat())
                } else {
                    countdownTimer?.dispose()
                    timeView.text = "00:00"
                    bindingView.tvClearChat.visibility = View.GONE
                    bindingView.rlTitle.visibility = View.VISIBLE
                }
            }
    }

    /**
     * Wires the message box. A hint view shows only while the text is non-empty, and send is
     * triggered from the keyboard action.
     */
    private fun initInputListeners() {
        bindingView.tvMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every edit, including the setText("") after a send, so the hint hides
                // again once the box is cleared.
                if (s.length > 0) {
                    bindingView.tvOnCount.visibility = View.VISIBLE
                } else {
                    bindingView.tvOnCount.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        // Sends on the IME send action or on an Enter key down; the matching key up is consumed
        // without sending. Returning true stops the editor from handling that action further.
        bindingView.tvMessage.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                // 发送消息
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    sendMessage()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Connects the emoji panel with the soft keyboard. KeyboardUtil.attach ties the panel view to
     * keyboard changes, and the touch helper switches between the panel and the keyboard. A layout
     * listener keeps the toggle's selected state in line with what is on screen.
     */
    private fun initPanelListeners() {
        KeyboardUtil.attach(this, bindingView.tvSingleAmount)
        //注册面板按钮手势监听
        ViewTouchHelper.bindTouchAction(bindingView.tvSingleAmount, bindingView.tvMessage, object :
            ViewTouchHelper.TouchCallback {
            override fun onTouchUp(state: Boolean) {
                LogUtils.debug(com.jalvetor.mutter.base.activity.BaseActivity.logTag, "switchToPanel::$state")
                // A false state means the user went back to typing, so the panel is closed,
                // hidePanel reopens the keyboard, and a statistics event is logged.
                if (!state) {
                    hidePanel()
                    StatisticsManager.getInstance().trackEvent("chat_message")
                }
            }
        })
        val view = findViewById<View>(android.R.id.content)
        // Runs on every layout pass of the content view. It keeps the toggle selected only while
        // both the panel and its inner view are visible, so toggleFacePanel reads the true state
        // even after the keyboard library hides the panel on its own.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (bindingView.tvSingleAmount == null) {
                    return
                }
                // 检查面板的可见性并打印日志
                if (bindingView.tvSingleAmount.visibility == View.VISIBLE) {
                    bindingView.tvSidLeft.isSelected = bindingView.tvInviteStatus.visibility == View.VISIBLE
                } else {
                    bindingView.tvSidLeft.isSelected = false
                }

                LogUtils.debug(com.jalvetor.mutter.base.activity.BaseActivity.logTag, "flPanelContainer显示状态：${if (bindingView.tvSingleAmount.visibility == View.VISIBLE) "Visible" else "GONE"}")
            }
        })

        // Lifting a finger on the message list closes both panel and keyboard. Returning false
        // lets the list still handle the touch for scrolling and clicks.
        bindingView.tvHotGuide.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(bindingView.tvSingleAmount)
                }
            }
            false
        }
    }

    /**
     * A null message leaves the header as it is. Otherwise the title bar is swapped for the pinned
     * message view, filled with the sender's avatar, name, noble icon and level, and the countdown
     * is restarted from the message's sendMessageTime.
     */
    private fun showHeaderMessage(info: ChatCommonMessageBean?) {
        if (info != null) {
            bindingView.userInfo = info.chatRoomUserInfo
            bindingView.tvClearChat.visibility = View.VISIBLE
            bindingView.rlTitle.visibility = View.GONE
            info.chatRoomUserInfo?.run {
                ImageLoader.loadImageWithDefault(mContext, bindingView.tvAvatarGuy, UrlResolver.getRealHeadPath(avatar))
                bindingView.tvBannerSwitchStatus.text = userName
                showNobleIcon(nobleInfo, bindingView.tvChat)
                showUserLevel(bindingView.tvEnabledSms, bindingView.tvViewPagebtn, userLevel)
            }
            bindingView.tvSidRight.text = info.content
            startCountdown(info.sendMessageTime, bindingView.tvTotalReceivables)
        }
    }

    /**
     * The first config whose range holds the level wins, and both bounds count. With ranges 1–10
     * and 11–20, level 10 takes the first entry's picture and level 11 the second's. If no range
     * matches, or the list is empty, the badge and the level text are both hidden.
     */
    private fun showUserLevel(badgeView: ImageView, levelText: TextView, level: Int) {
        var isLevel = false
        for(index in levelConfigs){
            if(index.maxLevel < level || index.minLevel > level){
                continue
            }
            levelText.text = level.toString()
            levelText.visibility = View.VISIBLE
            badgeView.visibility = View.VISIBLE
            BadgeHelper.showLevelBadge(mContext, badgeView, levelText, level, index.picUrl)
            isLevel = true
            break
        }
        if(!isLevel){
            levelText.visibility = View.GONE
            badgeView.visibility = View.GONE
        }
    }

    /**
     * The icon is shown only when noble info exists and its icon URL is non-empty; otherwise the
     * view is hidden. Recycled rows therefore never keep an earlier user's icon.
     */
    private fun showNobleIcon(noble: User.Noble?, targetView: ImageView) {
        if (noble == null ||
            TextUtils.isEmpty(noble.nobleIcon)
        ) {
            targetView.visibility = View.GONE
        } else {
            targetView.visibility = View.VISIBLE
            ImageLoader.loadImageWithDefault(mContext, targetView, noble.nobleIcon)
        }
    }

    @SuppressLint("AutoDispose")
    private fun handleRedPacket(msg: ChatRoomRedPacketBean?) {
        // A null message gives a null commandId, which matches no branch, so nothing happens. The
        // !! in each branch runs only once a code has matched, and by then msg is non-null.
        when (msg?.commandId) {
            120007 -> {
                // The extern payload is wrapped as {"message_extern": ...} so that UserInfoParser
                // can read the sender. Only that name is used, in a system notice row appended to
                // the list.
                val obj = JSONObject()
                obj.put("message_extern", msg!!.message_extern)
                val jsonString = obj.toString()
                val userInfo = UserInfoParser(jsonString).userInfo
                val bean = ChatCommonMessageBean()
                bean.redPacketNotice = userInfo.userName + " 发送了一个红包"
                messages.add(bean)
                findViewById<RecyclerView>(R.id.recyclerview).scrollToPosition(itemAdapter.itemCount - 1)
            }

            120008 -> {
                // 广播
                if (msg!!.state == 0) {//未开始
                    val redTimeFoldRoot = findViewById<ConstraintLayout>(R.id.redTimeFoldRoot)
                    redTimeFoldRoot.visibility = View.VISIBLE
                    val tvRedNum = findViewById<TextView>(R.id.tvRedNum)
                    tvRedNum.visibility = View.VISIBLE
                    val ivAvatarRedCover = findViewById<ImageView>(R.id.ivAvatarRedCover)
                    ivAvatarRedCover.visibility = View.VISIBLE
                    val ivAvatarRed = findViewById<RoundImageView>(R.id.ivAvatarRed)
                    ivAvatarRed.visibility = View.VISIBLE
                    GlideImageLoader.loadImage(ivAvatarRed, UrlResolver.getRealHeadPath(msg.avatar), R.mipmap.ic_default_avatar)
                    tvRedNum.text = msg.redPackNum.toString()
                    // Only one red packet countdown runs at a time, so a new broadcast replaces
                    // the one before it.
                    redPacketTimer?.dispose()
                    // This interval starts at once and has no observeOn, so each tick hops to the
                    // main thread through runOnUiThread before touching views.
                    redPacketTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribe {
                            runOnUiThread{
                                // 销毁判断
                                if (ActivityUtils.isDestroyed(this)) {
                                    redPacketTimer?.dispose()
                                    redPacketTimer = null
                                    return@runOnUiThread
                                }
                                // The time left is worked out from the wall clock on each tick
                                // rather than decremented, so missed ticks do not skew it. With
                                // startTime 90,000 ms ahead, the first tick shows about a minute
                                // and a half. Once 1000 ms or less remain, the timer hides the
                                // banner and stops itself.
                                val timeLeft = msg.startTime - System.currentTimeMillis()
                                if (timeLeft <= 1000) {
                                    val tvTime = findViewById<TextView>(R.id.tvTime)
                                    tvTime.visibility = View.GONE
                                    val redTimeFoldRoot = findViewById<ConstraintLayout>(R.id.redTimeFoldRoot)
                                    redTimeFoldRoot.visibility = View.GONE
                                    redPacketTimer?.dispose()
                                    redPacketTimer = null
                                } else {
                                    val tvTime = findViewById<TextView>(R.id.tvTime)
                                    tvTime.visibility = View.VISIBLE
                                    tvTime.text = DateUtils.formatWithFormat(
                                        timeLeft,
                                        DateUtils.newMinuteSecondFormat()
                                    )
                                }
                            }
                        }
                } else if (msg.state == 1) {//开始
                    // When the packet has started, the banner is closed and the open dialog is
                    // shown, unless openState is 2.
                    if (msg.openState != 2) {
                        val redTimeFoldRoot = findViewById<ConstraintLayout>(R.id.redTimeFoldRoot)
                        redTimeFoldRoot.visibility = View.GONE
                        RoomRedOpen2Dialog(this, msg).show()
                    }
                }
            }

            120009 -> {
                // A later update refreshes the banner count only while more than one packet is
                // left. At one or zero the banner keeps whatever it showed before.
                if (msg!!.redPackNum > 1) {
                    val redTimeFoldRoot = findViewById<ConstraintLayout>(R.id.redTimeFoldRoot)
                    redTimeFoldRoot.visibility = View.VISIBLE
                    val tvRedNum = findViewById<TextView>(R.id.tvRedNum)
                    tvRedNum.visibility = View.VISIBLE
                    tvRedNum.text = msg.redPackNum.toString()
                }
            }
        }
    }

    /**
     * Subscribes to three bus channels: code 0 carries new lobby messages, 11 carries pinned
     * header messages and 6 carries red packet events. All three are received on the UI scheduler
     * and disposed by AutoDispose with the activity's scope. The empty error handlers drop errors
     * without logging them.
     */
    override fun initView() {
        RxBus.getInstance().observe<ChatCommonMessageBean>(
            0,
            ChatCommonMessageBean::class.java
        )
            .observeOn(RxSchedulers.ui)
            .`as`(autoDisposable(scopeProvider))
            .subscribe({
                messages.add(it)
                bindingView.tvHotGuide.scrollToPosition(itemAdapter.itemCount - 1)
            },
                {})
        RxBus.getInstance().observe<ChatCommonMessageBean>(
            11,
            ChatCommonMessageBean::class.java
        )
            .observeOn(RxSchedulers.ui)
            .`as`(autoDisposable(scopeProvider))
            .subscribe({
                showHeaderMessage(it)
            },
                {})

        RxBus.getInstance().observe<ChatRoomRedPacketBean>(
            6,
            ChatRoomRedPacketBean::class.java
        )
            .observeOn(RxSchedulers.ui)
            .`as`(autoDisposable(scopeProvider))
            .subscribe({
                handleRedPacket(it)
            },
                {})

        // The listener setup and adapters below only attach views; the data itself comes later
        // from loadData and the bus.
        initInputListeners()
        initPanelListeners()
        bindingView.liveVideoBg.run {
            adapter = faceAdapter
            addOnPageChangeListener(faceAdapter)
        }
        // Exposes this activity to the layout binding, which calls its public methods such as
        // sendMessage and toggleFacePanel.
        bindingView.lobbyActivity = this
        bindingView.lifecycleOwner = this
        bindingView.tvHotGuide.run {
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
        }
        // Lets the pinned message text scroll when it is longer than its view.
        bindingView.tvSidRight.movementMethod = ScrollingMovementMethod.getInstance()
    }

    /**
     * Requests the lobby with argument 2. The response fills the price labels from roomLeadCoin,
     * appends any history to the end of the list, and passes the pinned message to
     * showHeaderMessage, which does nothing when it is null.
     */
    override fun loadData() {
        super.loadData()
        viewModel.loadChatLobbyInfo(2).observe(
            this,
            { response ->
                showContent()
                bindingView.tvValuationStatus.text = response.roomLeadCoin.toString() + "金币/条"
                bindingView.tvValuationOutput.text =
                    "消息置顶让你被更多人看到喔!(" + response.roomLeadCoin.toString() + "金币/次，10分钟)"

                response.chatCommonMessageBeanList?.let {
                    // History is added after anything the bus may already have delivered, not in
                    // front of it.
                    messages.addAll(it)
                    bindingView.tvHotGuide.scrollToPosition(itemAdapter.itemCount - 1)

                }

                showHeaderMessage(response.chatRoomLeadMessageBean)
            }
        )
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    /**
     * Routes row clicks by view id: the room card enters that voice room, the name opens the user
     * card dialog, and the clan view opens the clan web page. The room card needs
     * chatRoomVoiceInfo to be non-null, or the !! throws.
     */
    override fun onItemClick(v: View, item: ChatCommonMessageBean) {
        when (v.id) {
            R.id.cardView -> {
                // 厅
                AppRouter.enterRoom(mContext, item.chatRoomVoiceInfo!!.roomNo, 0, "")
            }
            R.id.nameText -> {
                optionsDialog.showUserInfo(item.chatRoomUserInfo)
            }
            R.id.roomView -> {
                AppRouter.openWebView(
                    mContext,
                    "${UrlResolver.getConfigUrl("h5_clan")}?clanId=" + item.clanInfo?.clanId + "",
                    "",
                    true,
                    true
                )
            }

            else -> {
            }
        }
    }

    /**
     * Public because the layout binding calls it, like the other public methods below.
     */
    fun showCreateRedEnvelopeDialog() {
        CreateRedEnvelopes3Dialog(this).show()
    }

    fun showNotOpenToast() {
        ToastHelper.showFormat("尚未到时哦！")
    }

    fun openRoomDesc() {
        AppRouter.openWebPage(mContext, UrlResolver.getConfigUrl("chat_room_desc"))
    }

    /**
     * Text that is only whitespace or control characters, anything at or below a space, is
     * rejected with a toast and the box is cleared. Otherwise the message is sent with type 2 when
     * the checkbox is ticked and 1 when it is not.
     */
    fun sendMessage() {
        if (TextUtils.isEmpty(bindingView.tvMessage.text.trim { it <= ' ' })) {
            ToastHelper.showResShort(R.string.string_message_empty_msg)
            bindingView.tvMessage.setText("")
            return
        }
        val state = if (bindingView.llCheckClassAgreement.isChecked) {
            2
        } else {
            1
        }
        viewModel.sendLobbyMessage(state, bindingView.tvMessage.text.toString())
            .observe(this) {
                // A result of 2 from the send opens the recharge prompt. Any other result is
                // ignored here.
                if (it == 2) {
                    CommonUtils.showRechargePrompt(mContext)
                }
            }
        // The box is cleared as soon as the request starts, without waiting for its result.
        bindingView.tvMessage.setText("")
    }

    /**
     * 显示表情和道具面板
     */
    private fun showPanel() {
        bindingView.tvSidLeft.isSelected = true
        bindingView.topGiftAnimLayout.visibility = View.VISIBLE
        // 是否需要开启键盘面板
        // 如果当前面板没有展开，并且软键盘处于显示时，需要先收起键盘显示面板
        // 如果当前面板已经展开，或者软键盘没有展开时，只将面板显示出来，无需其它额外的处理
        if (bindingView.tvSingleAmount.visibility != View.VISIBLE && CommonUtils.isKeyboardVisible(
                this
            )
        ) {
            // The 200 ms delay gives the keyboard time to close before the panel appears. The
            // destroy check stops the delayed code from touching views after the screen is gone.
            ActivityKeyboardUtils.hideKeyboard(bindingView.tvMessage)
            bindingView.tvSingleAmount
                .postDelayed({
                    // 销毁判断
                    if (ActivityUtils.isDestroyed(this)) {
                        return@postDelayed
                    }
                    if (bindingView.tvSingleAmount != null && bindingView.tvInviteStatus != null) {
                        bindingView.tvSingleAmount.visibility = View.VISIBLE
                        bindingView.tvInviteStatus.visibility = View.VISIBLE
                    }
                }, 200)
        } else {
            bindingView.tvSingleAmount.visibility = View.VISIBLE
            bindingView.tvInviteStatus.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏表情和道具面板
     */
    private fun hidePanel() {
        // The toggle flag is cleared at once, while the keyboard is reopened 200 ms after the
        // panel is hidden.
        bindingView.tvSidLeft.isSelected = false
        bindingView.topGiftAnimLayout.visibility = View.VISIBLE
        bindingView.tvSingleAmount.visibility = View.GONE
        bindingView.tvSingleAmount.postDelayed({
            bindingView.tvMessage?.let { KeyboardUtil.showKeyboard(it) }
        }, 200)
    }

    /**
     * 表情控制面板，显示/隐藏
     * */
    fun toggleFacePanel() {
        // The toggle's selected state is the only record of whether the panel is open. showPanel,
        // hidePanel and the layout listener all write it.
        if (bindingView.tvSidLeft.isSelected) {
            // 隐藏面板
            hidePanel()
        } else {
            // 显示面板之前，如果软键盘已经显示，那么就隐藏软键盘
            showPanel()
        }
    }

    /**
     * Fills a recycled row, choosing the layout by binding type. Every optional view is set to
     * both VISIBLE and GONE on its own branches, so a reused row never keeps the previous
     * message's title or icons.
     */
    override fun bind(holder: BindingViewHolder<out ViewDataBinding>, pos: Int, type: Int) {
        when (val binding = holder.binding) {
            is HomeChatLobbyItemBinding -> {
                binding.chatMessage?.let {
                    it.chatRoomUserInfo?.let { userInfo ->
                        binding.roomMic.setAvatarAndHeadgear(userInfo.avatar, 1, userInfo.hatId, 0)
                        binding.countText.text = userInfo.userName
                        showNobleIcon(userInfo.nobleInfo, binding.tvVipLevel)
                        showUserLevel(binding.ivSystemIcon, binding.tvViewPagebtn, userInfo.userLevel)
                        binding.contentView.text = it.content

                        // Comparing the row's uid with the logged-in uid picks the own-message
                        // bubble and text color, or the other-user style.
                        if (userInfo.uid == LoginManager.getInstance().uid) {
                            binding.contentView.setTextColor(CommonUtils.getColor(R.color.color_ff242323))
                            binding.contentView.background = mContext.getDrawable(R.drawable.chat_room_my_message_bg)
                        } else {
                            binding.contentView.setTextColor(CommonUtils.getColor(R.color.color_ff000000))
                            binding.contentView.background = mContext.getDrawable(R.drawable.chat_room_other_message_bg)
                        }
                        // The title banner is shown only when both userTitle and its bgImage
                        // exist; if either is null the elvis branch hides it.
                        userInfo.userTitle?.bgImage?.let {bgImage->
                            ImageLoader.loadImage(mContext,binding.tvChat,UrlResolver.getRealHeadPath(bgImage))
                            binding.tvChat.visibility = View.VISIBLE
                        }?:let {
                            binding.tvChat.visibility = View.GONE
                        }
                    }
                }
            }

            is HomeChatLobbyItem02Binding -> {
                // 房间推广
                binding.message?.let {
                    it.chatRoomUserInfo?.let { userInfo ->
                        binding.ivAvatar.setAvatarAndHeadgear(userInfo.avatar, 1, userInfo.hatId, 0)
                        binding.tvVipLevel.let { icon ->
                            showNobleIcon(userInfo.nobleInfo, icon)
                        }
                        binding.tvUserName.text = userInfo.userName
                        showUserLevel(binding.ivSystemIcon,binding.tvUserAge,userInfo.userLevel)
                        userInfo.userTitle?.bgImage?.let {bgImage->
                            ImageLoader.loadImage(mContext,binding.tvTitle,UrlResolver.getRealHeadPath(bgImage))
                            binding.tvTitle.visibility = View.VISIBLE
                        }?:let {
                            binding.tvTitle.visibility = View.GONE
                        }
                    }
                    it.chatRoomVoiceInfo?.let { voiceInfo ->

                        binding.tvHouseMan.text = voiceInfo.tagName
                        binding.tvContent.text = "我正在：" + voiceInfo.roomTitle + " 快来找我玩吧"
                        binding.tvHotHouseMan.text = voiceInfo.onlineCount.toString() + " 人在一起玩"
                        // 取得背景封面图
                        // 显示自定义封面时，如果自定义封面地址为空，则显示默认封面
                        val customizedCover = voiceInfo.customizedCover
                        // The custom cover is used only when its flag is set and its address is
                        // not blank. A flag with an empty address falls back to topicCover, and if
                        // the image fails to load the default cover resource is shown.
                        val coverImage = if (voiceInfo.useCustomizedCover && !customizedCover.isNullOrBlank()) {
                            // 显示自定义封面
                            customizedCover
                        } else {
                            // 显示默认封面
                            voiceInfo.topicCover
                        }
                        ImageLoader.loadImageWithFallback(mContext,binding.ivDot, UrlResolver.getRealHeadPath(coverImage), R.mipmap.ic_default_cover_normal)
                        applyTopicColor(binding.tvHouseMan,voiceInfo.topicColor)
                    }
                }
            }

            is HomeChatLobbyItem03Binding -> {
                // 群聊推广
                binding.message?.let {
                    it.chatRoomUserInfo?.let { userInfo ->
                        if(userInfo.uid == LoginManager.getInstance().uid){
                            binding.linearLayout.background = mContext.getDrawable(R.drawable.chat_room_my_message_bg)
                            binding.tvContent.setTextColor(Color.parseColor("#FFFFFF"))
                            binding.contentTv.setTextColor(Color.parseColor("#FFFFFF"))
                            binding.tvHouseMan.setTextColor(Color.parseColor("#DDCBFF"))
                        }else{
                            binding.linearLayout.background = mContext.getDrawable(R.drawable.chat_room_other_message_bg)
                            binding.tvContent.setTextColor(Color.parseColor("#242323"))
                            binding.contentTv.setTextColor(Color.parseColor("#ff212121"))
                            binding.tvHouseMan.setTextColor(Color.parseColor("#ff9c9c9c"))
                        }
                        binding.tvLevel.setAvatarAndHeadgear(userInfo.avatar, 1, userInfo.hatId, 0)
                        binding.tvVipLevel.let { icon ->
                            showNobleIcon(userInfo.nobleInfo, icon)
                        }
                        binding.tvUserName.text = userInfo.userName
                        userInfo.userTitle?.bgImage?.let {bgImage->
                            ImageLoader.loadImage(mContext,binding.tvTitle,UrlResolver.getRealHeadPath(bgImage))
                            binding.tvTitle.visibility = View.VISIBLE
                        }?:let {
                            binding.tvTitle.visibility = View.GONE
                        }
                        showUserLevel(binding.ivSystemIcon,binding.tvUserAge,userInfo.userLevel)
                    }
                    it.clanInfo?.let { info ->
                        binding.contentTv.text = info.clanName
                        binding.tvHouseMan.text = info.clanManagerName
                        ImageLoader.loadConvertedImage(this,binding.ivAvatar, UrlResolver.getRealHeadPath(info.clanHeadPic))
                    }
                }
            }

            is ItemTalkSystemNotify3Binding -> {
                // Red packet notice rows written by handleRedPacket carry only redPacketNotice; a
                // null notice shows an empty string.
                binding.message?.let {
                    binding.messageText.text = it.redPacketNotice?:""
                }
            }
        }
    }

    /**
     * Expects a comma-separated pair of colors, such as "#FF0000,#0000FF", which draws a
     * left-to-right gradient from red to blue. A single entry falls back to the built-in
     * purple-to-pink pair, and a blank or null value uses the default theme drawable.
     */
    private fun applyTopicColor(view: TextView, colors: String?) {
        if (!colors.isNullOrBlank()) {
            val colorArray = colors.split(",").toTypedArray()
            val c1: Int
            val c2: Int
            if (colorArray.size > 1) {
                c1 = Color.parseColor(colorArray[0])
                c2 = Color.parseColor(colorArray[1])
            } else {
                c1 = CommonUtils.getColor(R.color.color_ffC23EFF)
                c2 = CommonUtils.getColor(R.color.color_ffFF63D3)
            }
            // 设置渐变色背景
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(c1, c2))
            val cornerRadius = DisplayUtils.dpToPx(8F).toFloat()
            // GradientDrawable takes x,y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so only the top-left and bottom-right corners are
            // rounded, by 8 dp.
            gradientDrawable.cornerRadii = floatArrayOf(
                cornerRadius,
                cornerRadius,
                0f,
                0f,
                cornerRadius,
                cornerRadius,
                0f,
                0f
            ) // 四个角的圆角大小
            view.background = gradientDrawable
        } else {
            // 不设置背景色
            view.setBackgroundResource(R.drawable.icon_lobby_theme_default)
        }
    }

    /**
     * Deletes only a two-character emoji key right before the cursor. With the cursor at 5 it
     * checks characters 3 to 5 and removes them only if the face adapter knows that key. A cursor
     * at 0 or 1 does nothing.
     */
    override fun onDelete() {
        val cursor = bindingView.tvMessage.selectionStart
        if (cursor > 1) {
            val subTo = cursor - 2
            val key = bindingView.tvMessage.text.toString().substring(subTo, cursor)
            if (faceAdapter.containsEmoji(key)) {
                bindingView.tvMessage.text.delete(subTo, cursor)
            }
        }
    }

    override fun onEmojiSelected(mood: String) {
        // Appends the emoji at the end of the text, not at the cursor position.
        bindingView.tvMessage.append("" + mood)
    }

    /**
     * Stops both countdowns so that no tick can touch views after the screen is destroyed, then
     * leaves chat room "1".
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownTimer?.dispose()
        redPacketTimer?.run {
            dispose()
        }
        redPacketTimer = null
        ChatManager.getInstance().quitChatRoom("1", null)
    }

    override fun getLayoutId() = R.layout.home_chat_lobby
}
