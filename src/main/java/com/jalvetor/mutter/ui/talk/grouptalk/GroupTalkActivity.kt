/*
 * Shows one clan's group chat: it loads the group's IM history page by page, lists it through an
 * inner adapter with three holder kinds, and sends text, voice, image and gift messages. An
 * outgoing message is built as a GroupTalkHistoryBean with SENDING status, appended to listHelper,
 * inserted into the adapter and only then handed to GroupTalkMessagePresenter. The presenter
 * reports back through showTalkItem or showGroupTalk, which find the same bean in the list and
 * switch it to SENT or FAILED. Incoming messages arrive as EventBus events and are appended, while
 * history pages arrive through the IM onSuccess callback and are prepended. listHelper.messages is
 * the one list behind the adapter, so every change to it here is followed by the matching notify
 * call. The text keyboard, the face panel and the voice button share panelLayout and are switched
 * by the switchTo and showVoiceInput methods.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.ActivityNavigator
import com.jalvetor.mutter.chat.im.ChatManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.room.GoodsManager
import com.jalvetor.mutter.room.PresentManager
import com.jalvetor.mutter.room.StatisticsManager
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.home.room.state.BoolSwitch
import com.jalvetor.mutter.gift.contract.PresentSendView
import com.jalvetor.mutter.gift.presenter.GiftSendFallbackPresenter
import com.jalvetor.mutter.mvp.contract.GroupTalkView
import com.jalvetor.mutter.talk.history.holder.GroupChatChangedEvent
import com.jalvetor.mutter.talk.history.view.GroupTalkHistoryList
import com.jalvetor.mutter.talk.history.view.VoiceRecordController
import com.jalvetor.mutter.chat.presenter.GroupTalkMessagePresenter
import com.jalvetor.mutter.ui.model.GoodsRefreshEvent
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.home.dialog.UserCardDialog
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.ui.talk.bean.GroupMessageExternBean
import com.jalvetor.mutter.ui.talk.bean.GroupTalkGiftBean
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.ui.talk.view.helper.TalkViewHelper
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.BadgeHelper
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ActivityKeyboardUtils
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.OkDownloadHelper
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.ViewTouchHelper
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.RoundImageView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.opensource.svgaplayer.SVGAImageView
import com.uber.autodispose.AutoDispose
import com.yanzhenjie.permission.runtime.Permission
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the callback target for all of its helpers at once: the message presenter
 * (GroupTalkView), the gift sender (PresentSendView), the voice recorder, the face grid, the image
 * cropper and the IM history query; the two onSuccess and two onError overloads are told apart
 * only by their parameter types.
 */
@Route(path = "/home/talk/group")
class GroupTalkActivity : BaseActivity<GroupSquareViewModel, FragmentHomeGruopTalkBinding>(), GroupTalkView, PresentSendView, VoiceRecordController.VoiceRecordListener, ChatFaceItemAdapter.FaceSelectListener, UCropEntity.CropCallback, ResultCallback<List<Message>> {
    /**
     * Created in initView; the send paths dereference it with !!, so no message can be sent before
     * initView has run.
     */
    private var messagePresenter: GroupTalkMessagePresenter? = null
    /**
     * Records and plays voice clips; onDestroy releases it and sets it to null, which the download
     * callbacks check before playing.
     */
    private var voicePlayer: VoiceRecordController? = null
    /**
     * The KPSwitch panel taken from binding.panelRoot in initView; the mode-switching methods use
     * it with !!, so they rely on initView having run.
     */
    var panelLayout: KPSwitchPanelLinearLayout? = null
        private set

    /** The panel below the input bar (faces, gifts), as the input helpers see it. */
    val switchPanel: View?
        get() = panelLayout
    /**
     * The same view as binding.mRvMessages, cached in initView; onRecordFinished treats null here
     * as a sign that the views are not ready yet.
     */
    private var messageRecyclerView: RecyclerView? = null
    /**
     * Read once from shared preferences under the level badge key when the activity is
     * constructed; it stays an empty list when nothing was saved, and OtherMessageHolder picks a
     * badge from it by level range.
     */
    var levelConfigs: List<LevelConfigBean> = ArrayList<LevelConfigBean>().apply {
        val savedConfigs = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        if (savedConfigs != null) {
            addAll(savedConfigs)
        }
    }
        private set
    private var chatFaceAdapter: ChatFaceAdapter? = null
    /**
     * One-shot flag: the next voice or image message passed to markFirstSendGift takes the
     * send-gift tip and the flag is cleared, so at most one message shows it per time the flag is
     * raised.
     */
    private var showSendGiftTip = false
    /**
     * The last GroupTalkGiftBean received over EventBus; its userInfo names the gift receiver, and
     * onPresentSent and onPackageSent dereference that userInfo with !!, so a gift result needs
     * this set first.
     */
    var giftBean: GroupTalkGiftBean? = null
        private set
    /**
     * Holds the rows the adapter shows: append adds at the end, prepend at index 0, and the
     * adapter reads messages directly by position.
     */
    var listHelper: GroupTalkHistoryList = GroupTalkHistoryList()
        private set
    /**
     * Built with this activity as its view, so send results come back through onPresentSent,
     * onPackageSent and onSendError.
     */
    private var giftSender: GiftSendFallbackPresenter = GiftSendFallbackPresenter(this)
    private val defaultRequestCode: Int = 11111

    private var clanList: ObservableArrayList<SearchClanBean> = ObservableArrayList()

    override fun getLayoutId(): Int {
        // Special gift-panel mode is turned on as the layout is created and in onResume, and
        // turned off again in onPause.
        GiftPanelLayout.setSpecialMode(true)
        return R.layout.fragment_home_gruop_talk
    }

    /**
     * Dark status bar icons at 0.2 alpha; keyboard handling in ImmersionBar is switched off,
     * leaving the keyboard and panel to KeyboardUtil and KPSwitchConflictUtil set up in
     * initKeyboardListeners.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .keyboardEnable(false)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    /**
     * The order inside the binding block matters: panelLayout and messageRecyclerView are cached
     * before initRefresh and initKeyboardListeners, which use them with !!, and messagePresenter
     * and voicePlayer exist before any send control can fire.
     */
    override fun initView() {
        showContent()
        EventBusUtils.register(this)
        initStatusBar()

        binding.run {
            setActivity(this@GroupTalkActivity)
            lifecycleOwner = this@GroupTalkActivity
            panelLayout = panelRoot
            messageRecyclerView = mRvMessages

            // The group list is requested twice: this lambda refreshes the gift panel balance once
            // the list is available, and the GroupInfoCallback below gets the same data.
            FriendManager2.getInstance().loadGroupList {
                groupPanel.updateBalance(null)
            }
            FriendManager2.getInstance().loadGroupList(GroupInfoCallback(this))

            // Picture button: opens the cropper with camera permission and request code 19022; the
            // cropped file comes back through the File onSuccess callback below.
            ViewClickUtils.setThrottledClick(tvPictureSelect) {
                UCropEntity.CropEntityBuilder.from(this@GroupTalkActivity)
                    .apply {
                        allowCamera = false
                        mode = 1
                        permissions("android.permission.CAMERA")
                        requestCode = 19022
                    }.build().start(this@GroupTalkActivity)
            }
            // Album button: the same cropper flow, but asking for the storage permission group and
            // using request code 19011.
            ViewClickUtils.setThrottledClick(tvAlbumSelect) {
                UCropEntity.CropEntityBuilder.from(this@GroupTalkActivity)
                    .apply {
                        permissions(*Permission.Group.STORAGE)
                        allowCamera = false
                        mode = 1
                        requestCode = 19011
                    }.build().start(this@GroupTalkActivity)
            }

            ViewClickUtils.setThrottledClick(mIvOpenFace) {
                switchToFaceMode()
            }
            ViewClickUtils.setThrottledClick(mIvChangeVoiceKeyboard) {
                showVoiceInput()
            }
            messagePresenter = GroupTalkMessagePresenter(this@GroupTalkActivity)

            initRefresh()

            initInputListeners()

            // The recorder is bound to the hold-to-talk view mTvSendVoice and reports through
            // onRecordFinished and onError(Throwable).
            this@GroupTalkActivity.voicePlayer = VoiceRecordController(this@GroupTalkActivity, this@GroupTalkActivity, mTvSendVoice)
            initChatFace()
            initGiftPanel()
            // Runs last because it reads panelLayout and messageRecyclerView, which the lines
            // above have just assigned.
            initKeyboardListeners()
        }
    }

    /**
     * Makes the status bar translucent with colour 0, which as an ARGB int is fully transparent,
     * and turns off dark mode for the bar.
     */
    fun initStatusBar() {
        StatusBarUtils.setTranslucent(this, true)
        StatusBarUtils.setColor(this, 0)
        StatusBarUtils.setDarkMode(this, false)
    }

    /**
     * The same adapter is also the pager's page-change listener, so it is told of each page
     * switch; it calls back onEmojiSelected and onDelete on this activity.
     */
    private fun initChatFace() {
        binding.run {
            chatFaceAdapter = ChatFaceAdapter(this@GroupTalkActivity, faceViews, this@GroupTalkActivity)
            faceViewPager.adapter = chatFaceAdapter
            faceViewPager.addOnPageChangeListener(chatFaceAdapter!!)
        }
    }

    /** 注册：礼物面板回调 */
    private fun initGiftPanel() {
        // Gift results arrive later through the PresentSendView callbacks, not here; this block
        // only routes a send request to the right presenter call.
        binding.run {
            groupPanel.setCallback(object : GiftPanelLayout.OnGiftSendListener {
                override fun sendLuckBox(
                    gift: GiftPanelPreBean,
                    count: Int,
                    multi: Int,
                    toUserIds: List<Int>
                ) {
                }

                /**
                 * 礼物发送
                 */
                override fun sendGift(gift: GiftPanelPreBean, count: Int, isLucky: Boolean, receivers: List<UserInfo>, showEgg: Boolean) {
                    // Send type 1 or 5 goes out as a paid present and -1 as a backpack item; any
                    // other type id does nothing. The lucky flag is passed as 1 or 0, with the
                    // sender's own profile JSON attached.
                    if (gift.goodsSendTypeId == 1 || gift.goodsSendTypeId == 5) {
                        //消耗礼物
                        giftSender.sendPresent(
                            giftBean?.userInfo?.uid.toString(),
                            gift.giftInfo as PresentInfo,
                            count,
                            if (isLucky) 1 else 0,
                            RoomApi.toUserJsonString(UserInfo.BuildSelf())
                        )
                    } else if (gift.goodsSendTypeId == -1) {
                        //背包礼物
                        val item = gift.giftInfo as PackageInfoPurBean
                        // Only backpack items of type 2 are sent. The held count is checked first:
                        // with num 3 and count 5 a toast is shown and nothing is sent.
                        if (item.type == 2) {
                            if (item.num < count) {
                                ToastHelper.showResShort(R.string.package_limit)
                                return
                            }
                            giftSender.sendPackage(
                                giftBean?.userInfo?.uid.toString(),
                                gift.giftInfo as PackageInfoPurBean,
                                count,
                                if (isLucky) 1 else 0,
                                RoomApi.toUserJsonString(UserInfo.BuildSelf())
                            )
                        }
                    }
                }
            })
            // Refreshes the shown balance once when the panel is set up; onPresentSent refreshes
            // it again after each paid gift.
            groupPanel.updateBalance(null)
        }
    }

    private fun initInputListeners() {
        binding.run {
            //输入框内容改变监听
            mEtInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Returning true for the IME send action consumes it, so the keyboard does not also
            // run its default action; any other action is left to the system.
            mEtInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendTextMessage(mEtInput.text.toString())
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * KeyboardUtil.attach lets the panel follow the soft keyboard height, and bindTouchAction
     * switches between keyboard and panel when the input box is touched.
     */
    private fun initKeyboardListeners() {
        binding.run {
            //设置键盘的触摸监听，实现软件盘弹下收起
            KeyboardUtil.attach(this@GroupTalkActivity, panelLayout)
            ViewTouchHelper.bindTouchAction(panelLayout, mEtInput, ViewTouchHelper.TouchCallback { switchToPanel ->
                LogUtils.info("GroupTalkActivity", "switchToPanel::$switchToPanel")
                // A touch that goes to the keyboard rather than the panel resets the input bar to
                // text mode and records a chat_message statistics event.
                if (!switchToPanel) {
                    switchToTextMode()

                    StatisticsManager.getInstance().trackEvent("chat_message")
                }
            })

            val contentLayout: View = findViewById(android.R.id.content)
            contentLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener { })

            // Lifting a finger on the message list hides both panel and keyboard; returning false
            // leaves the touch to the list, so scrolling still works.
            messageRecyclerView!!.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout)
                }
                false
            }
        }
    }

    /** 【文本】消息发送 */
    private fun sendTextMessage(content: String) {
        binding.run {
            // The trim drops every char up to the space, control chars included, so "   " or
            // "\n\t" counts as blank: a toast is shown, the box is cleared and nothing is sent.
            if (TextUtils.isEmpty(content.trim { it <= ' ' })) {
                ToastHelper.showResShort(R.string.no_send_space_message_s)
                mEtInput.setText("")
                return
            }
            mEtInput.setText("")

            // 构建消息数据
            val message = GroupTalkHistoryBean.createSelfTextMessage(content, Message.SentStatus.SENDING)
            // message_extern carries the sender's profile as JSON; OtherMessageHolder parses this
            // field to show the avatar, name, noble icon and level on incoming messages.
            message.message_extern = RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().user, message.duration))
            listHelper.append(message)
            // 更新视图
            messageAdapter.notifyItemInserted(messageAdapter.itemCount - 1)
            messageRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
            // false marks a first send; the resend tap in SelfMessageHolder passes true, and the
            // presenter echoes that back as noChange in showTalkItem and showGroupTalk.
            messagePresenter!!.sendGroupTalkMessage(FriendManager2.getInstance().groupList.clanChatId, message, false)
        }
    }

    /** 【语音】消息发送 */
    private fun sendVoiceMessage(message: String, duration: Int) {
        // 构建消息数据
        val voiceMessage = GroupTalkHistoryBean.createSelfVoiceMessage(message, duration, Message.SentStatus.SENDING)
        voiceMessage.message_extern = RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().user, voiceMessage.duration))
        markFirstSendGift(voiceMessage)

        // 保存消息数据
        listHelper.append(voiceMessage)

        // 更新视图
        messageAdapter.notifyItemInserted(messageAdapter.itemCount - 1)
        messageRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
        messagePresenter!!.sendGroupTalkMessage(FriendManager2.getInstance().groupList.clanChatId, voiceMessage, false)
    }

    /**
     * Sends whatever is in the input box through the same blank check as the IME send action.
     */
    fun sendInputMessage() {
        sendTextMessage(binding.mEtInput.text.toString())
    }

    override fun onRecordFinished(filePath: String, duration: Int) {
        // A recording that finishes before the list view is cached is dropped instead of sent.
        if (messageRecyclerView == null) return
        sendVoiceMessage(filePath, duration)
    }

    override fun onError(e: Throwable) {
        ToastHelper.showFormat(e.message)
    }

    /**
     * Code 60003 splits on state: state 1 opens the recharge prompt and any other state shows the
     * package limit toast. Any other code shows the server text, or the code itself when that text
     * is empty; code 500 with no message is shown through request_failed_s with 500.
     */
    override fun onSendError(code: Int, state: Int, errorMessage: String?) {
        if (code != 60003) {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastHelper.showFormat(errorMessage)
            } else {
                ToastHelper.showFormat(String.format(AppUtils.getString(R.string.request_failed_s), code))
            }
        } else if (state == 1) {
            AppUtils.showRechargePrompt(this)
        } else {
            ToastHelper.showResShort(R.string.package_limit)
        }
    }

    /**
     * Two RxBus channels are watched on the UI thread and disposed with the activity's scope:
     * channel 4 closes the screen and channel 5 carries a new title string. The first history page
     * is then asked for with anchor id 0.
     */
    override fun loadData() {
        RxBus.getInstance()
            .observe(4, String::class.java)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                finish()
            }

        RxBus.getInstance()
            .observe(5, String::class.java).observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ title -> binding.tvTitle.text = title }, { })

        // With no group loaded no history is requested, so the list stays empty and the refresh
        // control is never stopped by a result.
        FriendManager2.getInstance().loadGroupList { bean ->
            if (bean != null) {
                ChatManager.getInstance().loadGroupHistory(bean.clanChatId, 0, pageSize, this@GroupTalkActivity)
            }
        }
    }

    /**
     * An incoming group message: after append the item count already includes it, so itemCount - 1
     * is its position, for example 7 for a list that grew from 7 to 8.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(item: GroupTalkHistoryBean) {
        listHelper.append(item)
        messageAdapter.notifyItemRangeInserted(messageAdapter.itemCount - 1, 1)
        messageRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
        EventBus.getDefault().post(BoolSwitch())
    }

    /**
     * Send success from the presenter. The list is anchored to its bottom once it holds more than
     * stackThreshold rows: 12 rows set stackFromEnd, 11 clear it.
     */
    override fun showTalkItem(message: GroupTalkHistoryBean, noChange: Boolean) {
        EventBus.getDefault().post(GroupChatChangedEvent(FriendManager2.getInstance().groupList.clanChatId))

        if (listHelper.messages.size > stackThreshold) {
            val manager = layoutManager
            if (manager != null && !manager.stackFromEnd) {
                manager.stackFromEnd = true
            }
        } else {
            layoutManager!!.stackFromEnd = false
        }
        // Walks from the newest row back and does not stop at the first hit, so every row equal to
        // message is updated; rows already READ keep that status.
        for (i in listHelper.messages.indices.reversed()) {
            // 更新消息状态
            if (listHelper.messages[i] == message && (listHelper.messages[i] as GroupTalkHistoryBean).messageSendStatus != Message.SentStatus.READ) {
                (listHelper.messages[i] as GroupTalkHistoryBean).messageSendStatus = Message.SentStatus.SENT
                messageAdapter.notifyItemChanged(i)
                // For a first send the list scrolls to the bottom; for a resend the view stays put
                // and the stored IM message is also marked SENT.
                if (!noChange) {
                    messageRecyclerView?.scrollToPosition(messageAdapter.itemCount - 1)
                } else {
                    ChatManager.getInstance().setSentStatus((listHelper.messages[i] as GroupTalkHistoryBean).rongCloudMessageId, Message.SentStatus.SENT)
                }
            }
        }
        LogUtils.info("RongYun", "发送1v1聊天消息成功")
    }

    /**
     * Send failure from the presenter: code 41003 shows the format toast, otherwise the server
     * text, otherwise a fixed notice; then each matching row is marked FAILED with the code, both
     * on the bean and in the IM store.
     */
    override fun showGroupTalk(
        code: Int,
        message: GroupTalkHistoryBean,
        noChange: Boolean,
        data: Any?,
        errorMessage: String?
    ) {
        EventBus.getDefault().post(GroupChatChangedEvent(FriendManager2.getInstance().groupList.clanChatId))
        if (code == 41003) {
            ToastHelper.showResShort(R.string.format_not_support_s)
        } else if (!TextUtils.isEmpty(errorMessage)) {
            ToastHelper.showFormat(errorMessage)
        } else {
            ToastHelper.showFormat("您不在家族内")
        }
        for (i in listHelper.messages.indices) {
            if (listHelper.messages[i] == message) {
                (listHelper.messages[i] as GroupTalkHistoryBean).messageSendStatus = Message.SentStatus.FAILED
                (listHelper.messages[i] as GroupTalkHistoryBean).messageSendStatusCode = code

                ChatManager
                    .getInstance().setSentStatus((listHelper.messages[i] as GroupTalkHistoryBean).rongCloudMessageId, Message.SentStatus.FAILED)
                // The FAILED status makes SelfMessageHolder show the resend icon for this row.
                messageAdapter.notifyItemChanged(i)
                if (!noChange) {
                    messageRecyclerView?.scrollToPosition(messageAdapter.itemCount - 1)
                }
            }
        }
    }

    /**
     * A paid present succeeded: the remaining count from the server goes into GoodsNumManager, the
     * panel is refreshed and hidden, and a gift message is written straight into the IM store as
     * SENT rather than sent through the presenter.
     */
    override fun onPresentSent(presentInfo: PresentInfo, count: Int, lucky: Boolean, data: GoodsNumInfoPerBean) {
        // 发送结果的刷新通知
        EventBus.getDefault().post(GoodsRefreshEvent())
        GoodsNumManager.getInstance().type100Num = data.num
        binding.run {
            groupPanel.updateBalance(null)
            groupPanel.animateHide()
            // The receiver's name comes from giftBean, which the GroupTalkGiftBean event must have
            // set before the panel was opened.
            val giftMessage = GroupTalkHistoryBean.createSelfGiftMessage(presentInfo.giftIcon, presentInfo.giftName, presentInfo.goodsId, count, giftBean?.userInfo!!.userName, Message.SentStatus.SENT)
            ChatManager.getInstance().insertOutgoingGroupMessage(FriendManager2.getInstance().groupList?.clanChatId, Message.SentStatus.SENT,
                giftMessage.toGroupGiftMessage(), null)
            listHelper.append(giftMessage)
            // 更新视图
            messageAdapter.notifyItemInserted(messageAdapter.itemCount - 1)
            messageRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
        }
    }

    /**
     * A backpack gift succeeded: the item's new count is stored and the package tab redrawn before
     * the chat row is built.
     */
    override fun onPackageSent(infoBean: PackageInfoPurBean, count: Int, lucky: Boolean, data: GoodsNumInfoPerBean) {
        val presentInfo = PresentManager.getInstance().getPresent(infoBean.goodsId)
        binding.run {
            // 发送结果的刷新通知
            GoodsManager.getInstance().updatePackageNum(data.id, data.num)
            groupPanel.refreshPackageTab()
            groupPanel.animateHide()
            // If the present catalogue does not know this goodsId no chat row is added; return@run
            // ends only the binding block, which is the rest of the method.
            if (presentInfo == null) return@run
            val giftMessage = GroupTalkHistoryBean.createSelfGiftMessage(presentInfo.giftIcon, presentInfo.giftName, presentInfo.goodsId, count, giftBean?.userInfo!!.userName, Message.SentStatus.SENT)
            ChatManager.getInstance().insertOutgoingGroupMessage(
                FriendManager2.getInstance().groupList?.clanChatId, Message.SentStatus.SENT, giftMessage.toGroupGiftMessage(), null
            )
            listHelper.append(giftMessage)
            // 更新视图
            messageAdapter.notifyItemInserted(messageAdapter.itemCount - 1)
            messageRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
        }
    }

    /**
     * Deletes the two chars before the cursor only when they form an emoji the face adapter knows.
     * With "hi😀" and the cursor at 4, the surrogate pair at 2..4 is checked and removed; with the
     * cursor at 0 or 1, or a non-emoji pair, nothing is deleted.
     */
    override fun onDelete() {
        binding.run {
            val selectionStart = mEtInput.selectionStart
            if (selectionStart > 1) {
                val content = mEtInput.text.toString()
                val start = selectionStart - 2
                val face = content.substring(start, selectionStart)
                if (chatFaceAdapter!!.containsEmoji(face)) {
                    mEtInput.text.delete(start, selectionStart)
                }
            }
        }
    }

    /**
     * The emoji is appended to the end of the text, whatever the cursor position.
     */
    override fun onEmojiSelected(mood: String) {
        binding.mEtInput.append("" + mood)
    }

    /**
     * A failed history request only stops the pull-to-refresh spinner; the list is left unchanged.
     */
    override fun onError(code: RongIMClient.ErrorCode?) {
        val refreshLayout = binding.refreshLayout ?: return
        refreshLayout.finishRefresh()
    }

    /**
     * History page result. The destroyed check comes before any view work, since the callback can
     * arrive after the activity is gone.
     */
    override fun onSuccess(messages: List<Message>?) {
        if (binding.refreshLayout == null) return
        if (ActivityUtils.isDestroyed(this)) {
            return
        }
        binding.refreshLayout.finishRefresh()
        messages?.let {
            if (messages.size != 0) {
                // Each item is prepended in turn, so the last element ends up at index 0: a page
                // [m3, m2, m1] lands as m1, m2, m3 above the existing rows.
                for (item in messages) {
                    val groupTalkHistoryBean = GroupTalkHistoryBean.parseImMessage(item)
                    listHelper.prepend(groupTalkHistoryBean)
                }
                // All new rows sit at positions 0 until size, which is why a single range insert
                // covers them.
                messageAdapter.notifyItemRangeInserted(0, messages.size)

                // Only the first non-empty page picks the anchoring and jumps to the newest row;
                // later pages keep the current scroll position. An empty page changes nothing
                // beyond stopping the spinner.
                if (isFirstLoad) {
                    if (messages.size > stackThreshold) {
                        layoutManager!!.stackFromEnd = true
                    } else {
                        layoutManager!!.stackFromEnd = false
                    }
                    isFirstLoad = false
                    messageRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
                    onHistoryLoaded()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back first closes an open gift panel and only leaves the screen when the panel is not
     * showing.
     */
    override fun onBackPressed() {
        binding.run {
            if (groupPanel.visibility == View.VISIBLE) {
                groupPanel.animateHide()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Unregisters from EventBus, cancels the current voice download and nulls voicePlayer, so a
     * download that still ends skips playback through its null check.
     */
    override fun onDestroy() {
        super.onDestroy()

        EventBusUtils.unregister(this)

        OkDownloadHelper.getInstance().cancelCurrent()
        if (voicePlayer != null) {
            voicePlayer!!.release()
            voicePlayer = null
        }

        TalkViewHelper.with(this).release()
    }

    override fun onPause() {
        super.onPause()
        GiftPanelLayout.setSpecialMode(false)
    }

    override fun onResume() {
        super.onResume()
        GiftPanelLayout.setSpecialMode(true)
    }

    /**
     * Cropped image result: the local file path becomes the message body with SENDING status, then
     * it follows the same append, notify, scroll and send steps as text.
     */
    override fun onSuccess(file: File) {
        //创建消息数据model，并显示到界面
        val imageMessage = GroupTalkHistoryBean.createSelfGroupImgMessage(file.path, Message.SentStatus.SENDING)
        imageMessage.message_extern = RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().user, imageMessage.duration))
        markFirstSendGift(imageMessage)

        //保存消息数据
        listHelper.append(imageMessage)

        //更新界面ui
        messageAdapter.notifyItemInserted(messageAdapter.itemCount - 1)
        messageRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)

        //使用presenter发送
        messagePresenter!!.sendGroupTalkMessage(FriendManager2.getInstance().groupList.clanChatId, imageMessage, false)
    }

    /**
     * A request to gift a user: the bean is kept for the later send results, keyboard and panel
     * are closed, and the gift panel opens for a UserInfo built from it, with uid 0 when the bean
     * has no user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: GroupTalkGiftBean) {
        this.giftBean = bean
        binding.run {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout)

            val info = UserInfo().apply {
                uid = giftBean?.userInfo?.uid ?: 0
                if (giftBean?.userInfo != null) {
                    avatar = giftBean?.userInfo!!.avatar
                    userName = giftBean?.userInfo!!.userName
                    nid = giftBean?.userInfo!!.nid
                }
            }
            groupPanel.showPanelFor(info)
        }
    }

    /** 切换到表情键盘 */
    fun switchToFaceMode() {
        binding.run {
            mIvChangeVoiceKeyboard.isSelected = false
            mIvOpenFace.isSelected = true
            mTvSendVoice.visibility = View.GONE
            mRlInputMessage.visibility = View.VISIBLE
            if (panelLayout!!.visibility != View.VISIBLE && AppUtils.isKeyboardVisible(this@GroupTalkActivity)) {
                ActivityKeyboardUtils.hideKeyboard(mEtInput)
                panelLayout!!.postDelayed({
                    panelLayout!!.visibility = View.VISIBLE
                    mLlChatFace.visibility = View.VISIBLE
                }, 200)
            } else {
                panelLayout!!.visibility = View.VISIBLE
                mLlChatFace.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Static forwarders that let code holding an activity instance reach its private input modes,
     * send path and adapter.
     */
    companion object {
        /** Closes the face panel and goes back to the text keyboard. */
        fun hideChatFace(activity: GroupTalkActivity) = activity.switchToTextMode()

        fun switchToVoiceMode(activity: GroupTalkActivity) = activity.showVoiceInput()

        fun getMessageAdapter(activity: GroupTalkActivity): RecyclerView.Adapter<*> = activity.messageAdapter

        fun sendTextFromInput(activity: GroupTalkActivity, text: String) = activity.sendTextMessage(text)
    }

    /** 切换到文本键盘 */
    private fun switchToTextMode() {
        binding.run {
            mIvChangeVoiceKeyboard.isSelected = false
            mIvOpenFace.isSelected = false
            mTvSendVoice.visibility = View.GONE
            mRlInputMessage.visibility = View.VISIBLE
            panelLayout!!.visibility = View.GONE
            panelLayout!!.postDelayed({ ActivityKeyboardUtils.hideKeyboard(mEtInput) }, 200)
        }
    }

    /** 显示语音输入键盘 */
    private fun showVoiceInput() {
        binding.run {
            panelLayout!!.visibility = View.GONE
            mLlChatFace.visibility = View.GONE

            mIvChangeVoiceKeyboard.isSelected = true
            mIvOpenFace.isSelected = false

            mTvSendVoice.visibility = View.VISIBLE
            mRlInputMessage.visibility = View.GONE
            ActivityKeyboardUtils.hideKeyboard(mEtInput)
        }
    }

    /**
     * Opens the clan page in a web view, built from the resolved h5_clan host with the loaded
     * clan's clanId as a query parameter.
     */
    fun openClanPage() {
        FriendManager2.getInstance().loadGroupList { clan ->
            AppRouter.openWebView(this@GroupTalkActivity, UrlResolver.resolveHost("h5_clan") + "?clanId=" + clan.clanId, "", true, true)
        }
    }

    /**
     * Created on the first avatar tap in OtherMessageHolder and reused for every later tap.
     */
    val clanDialog: UserCardDialog by lazy { UserCardDialog(mContext) }
    private val messageAdapter: MessageListAdapter = MessageListAdapter()
    /**
     * Vertical, not reversed; its stackFromEnd is switched at runtime by showTalkItem and the
     * first history load.
     */
    private var layoutManager: LinearLayoutManager? = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    /**
     * Number of messages asked for per history page, on the first load and on each pull to
     * refresh.
     */
    private val pageSize: Int = 50
    /**
     * True until the first non-empty history page has been shown.
     */
    private var isFirstLoad: Boolean = true
    /**
     * Above this many rows the list is drawn from its bottom; at or below it, rows start from the
     * top.
     */
    private val stackThreshold: Int = 11

    /**
     * Attaches the layout manager and adapter to the list; the lifecycle owner and activity
     * binding are set here as well as in initView.
     */
    fun initRefresh() {
        binding.run {
            setActivity(this@GroupTalkActivity)
            lifecycleOwner = this@GroupTalkActivity
            mRvMessages.let {
                it.layoutManager = layoutManager
                it.adapter = messageAdapter
            }
            // The refresh area shrinking, such as the keyboard opening, scrolls back to the newest
            // message (a scroll on every relayout asked for the next relayout without end).
            refreshLayout.addOnLayoutChangeListener(ScrollToBottomOnLayoutChangeListener(binding, this@GroupTalkActivity))
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setEnableRefresh(true)
            // Pull to refresh loads older messages, anchored on the rongCloudMessageId of the top
            // row; with an empty list the anchor is 0, the same as the first load in loadData.
            refreshLayout.setOnRefreshListener {
                ChatManager.getInstance()
                    .loadGroupHistory(FriendManager2.getInstance().groupList.clanChatId,
                        if (listHelper.messages.size > 0) (listHelper.messages[0] as GroupTalkHistoryBean).rongCloudMessageId else 0,
                        pageSize, this@GroupTalkActivity)
            }
        }
    }

    private fun onHistoryLoaded() {
    }

    /** 标记首次发送礼物 */
    private fun markFirstSendGift(message: GroupTalkHistoryBean?) {
        if (showSendGiftTip) {
            showSendGiftTip = false
            message?.isShowSendGift = true
        }
    }

    /**
     * Reads straight from listHelper.messages, so callers must mutate that list and notify this
     * adapter in the same step.
     */
    inner class MessageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = listHelper.messages.size

        /**
         * Maps item types to view types: 1 to self, 2 to other, 3 to notice. Any other value gives
         * -1, which onCreateViewHolder turns into a self holder.
         */
        override fun getItemViewType(position: Int): Int = when ((listHelper.messages[position] as GroupTalkHistoryBean).messageItemType) {
            1 -> selfViewType
            2 -> otherViewType
            3 -> notifyViewType
            else -> -1
        }

        /**
         * Binds by holder class rather than view type, so the -1 fallback row is bound as a self
         * message.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is NotifyMessageHolder -> holder.bind(listHelper.messages[position] as GroupTalkHistoryBean)
                is SelfMessageHolder -> holder.bind(listHelper.messages[position] as GroupTalkHistoryBean)
                is OtherMessageHolder -> holder.bind(listHelper.messages[position] as GroupTalkHistoryBean)
            }
        }

        /**
         * The self layout is item_other_message_2 and the other layout item_other_message.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            notifyViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notify_message, parent, false)
                NotifyMessageHolder(view)
            }

            selfViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_other_message_2, parent, false)
                SelfMessageHolder(view)
            }

            otherViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_other_message, parent, false)
                OtherMessageHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_other_message_2, parent, false)
                SelfMessageHolder(view)
            }
        }

        /**
         * View type ids are kept apart from the item-type values 1 to 3 they are mapped from.
         */
        private val notifyViewType: Int = 1111
        private val selfViewType: Int = 2222
        private val otherViewType: Int = 3333
    }

    /**
     * Notice rows: the first notice row carries membership changes and the second carries gift
     * notices between two users.
     */
    inner class NotifyMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.LLNotice1)
        @JvmField
        var LLNotice1: LinearLayout? = null

        @BindView(R.id.LLNotice2)
        @JvmField
        var LLNotice2: LinearLayout? = null

        @BindView(R.id.tip)
        @JvmField
        var tip: TextView? = null

        @BindView(R.id.userName)
        @JvmField
        var userName: TextView? = null

        @BindView(R.id.tip2)
        @JvmField
        var tip2: TextView? = null

        @BindView(R.id.userName2)
        @JvmField
        var userName2: TextView? = null

        @BindView(R.id.goodsCount)
        @JvmField
        var goodsCount: TextView? = null

        @BindView(R.id.goodsName)
        @JvmField
        var goodsName: TextView? = null

        @BindView(R.id.image)
        @JvmField
        var img: ImageView? = null

        @BindView(R.id.tvUserNamePresent1)
        @JvmField
        var userNamePresent1: TextView? = null

        @BindView(R.id.tvUserNamePresent2)
        @JvmField
        var userNamePresent2: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * The four text fields are cleared first because holders are recycled and each case fills
         * only some of them. clanType 1 and 2 name one user, 3 names the target and then
         * data.userInfo, and 4 shows sender, receiver, count and gift icon. Any other clanType
         * leaves the row visibility as the recycled view had it.
         */
        fun bind(data: GroupTalkHistoryBean) {
            userName!!.text = ""
            tip!!.text = ""
            userName2!!.text = ""
            tip2!!.text = ""
            when (data.clanType) {
                1 -> {
                    LLNotice1!!.visibility = View.VISIBLE
                    LLNotice2!!.visibility = View.GONE
                    userName!!.text = data.targetUserInfo.nickName
                    tip!!.text = "加入了家族"
                    ViewClickUtils.setThrottledClick(userName!!) { }
                }

                2 -> {
                    LLNotice1!!.visibility = View.VISIBLE
                    LLNotice2!!.visibility = View.GONE
                    userName!!.text = data.targetUserInfo.nickName
                    tip!!.text = "离开了家族"
                    ViewClickUtils.setThrottledClick(userName!!) { }
                }

                3 -> {
                    LLNotice1!!.visibility = View.VISIBLE
                    LLNotice2!!.visibility = View.GONE
                    userName!!.text = data.targetUserInfo.nickName
                    tip!!.text = "被"
                    userName2!!.text = data.userInfo.nickName
                    tip2!!.text = "移除了家族"
                    ViewClickUtils.setThrottledClick(userName!!) { }
                    ViewClickUtils.setThrottledClick(userName2!!) { }
                }

                4 -> {
                    LLNotice1!!.visibility = View.GONE
                    LLNotice2!!.visibility = View.VISIBLE
                    userNamePresent1!!.text = data.userInfo.nickName
                    userNamePresent2!!.text = data.targetUserInfo.nickName
                    // The count is shown with an x prefix, for example 3 as "x3".
                    goodsCount!!.text = "x" + data.goodsNum
                    goodsName!!.text = data.goodsName
                    ImageLoader.loadConvertedImage(itemView.context, img, UrlResolver.toImageUrl(data.goodsIoc))
                    ViewClickUtils.setThrottledClick(userNamePresent1!!) { }
                    ViewClickUtils.setThrottledClick(userNamePresent2!!) { }
                }
            }
        }
    }

    /**
     * Rows for messages from the logged-in user; the avatar comes from LoginManager, not from the
     * message.
     */
    inner class SelfMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.cardSelf)
        @JvmField
        var cardSelf: CardView? = null

        @BindView(R.id.flAllMessage)
        @JvmField
        var flAllMessage: FrameLayout? = null

        @BindView(R.id.ivInviteDepthPic)
        @JvmField
        var ivInviteDepthPic: RoundImageView? = null

        @BindView(R.id.ivInviteRoomLock)
        @JvmField
        var ivInviteRoomLock: ImageView? = null

        @BindView(R.id.ivInviteRoomPic)
        @JvmField
        var ivInviteRoomPic: RoundImageView? = null

        @BindView(R.id.ivMessageImg)
        @JvmField
        var ivMessageImg: ImageView? = null

        @BindView(R.id.ivMessageSendState)
        @JvmField
        var ivMessageSendState: ImageView? = null

        @BindView(R.id.ivMessageVoiceState)
        @JvmField
        var ivMessageVoiceState: ImageView? = null

        @BindView(R.id.ivNewUserGiftPic)
        @JvmField
        var ivNewUserGiftPic: RoundImageView? = null

        @BindView(R.id.ivPic)
        @JvmField
        var ivPic: AvatarView? = null

        @BindView(R.id.ivSelfInvite)
        @JvmField
        var ivSelfInvite: ImageView? = null

        @BindView(R.id.llInviteDepth)
        @JvmField
        var llInviteDepth: LinearLayout? = null

        @BindView(R.id.llMessageVoice)
        @JvmField
        var llMessageVoice: LinearLayout? = null

        @BindView(R.id.llNewUserGift)
        @JvmField
        var llNewUserGift: LinearLayout? = null

        @BindView(R.id.rlInviteRoom)
        @JvmField
        var rlInviteRoom: RelativeLayout? = null

        @BindView(R.id.svgSelfDoor)
        @JvmField
        var svgSelfDoor: SVGAImageView? = null

        @BindView(R.id.tvInviteDepthDesc)
        @JvmField
        var tvInviteDepthDesc: TextView? = null

        @BindView(R.id.tvInviteRoomName)
        @JvmField
        var tvInviteRoomName: TextView? = null

        @BindView(R.id.tvInviteRoomOwner)
        @JvmField
        var tvInviteRoomOwner: TextView? = null

        @BindView(R.id.tvInviteRoomTitle)
        @JvmField
        var tvInviteRoomTitle: TextView? = null

        @BindView(R.id.tvMessageReadState)
        @JvmField
        var tvMessageReadState: TextView? = null

        @BindView(R.id.tvMessageText)
        @JvmField
        var tvMessageText: TextView? = null

        @BindView(R.id.tvMessageTime)
        @JvmField
        var tvMessageTime: TextView? = null

        @BindView(R.id.tvMessageVoiceTime)
        @JvmField
        var tvMessageVoiceTime: TextView? = null

        @BindView(R.id.tvNewUserGiftName)
        @JvmField
        var tvNewUserGiftName: TextView? = null

        @BindView(R.id.tvNewUserGiftTitle)
        @JvmField
        var tvNewUserGiftTitle: TextView? = null

        @BindView(R.id.tvTip)
        @JvmField
        var tvTip: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Every branch sets visibility for each part it touches, since a recycled holder may still
         * show another message type's views.
         */
        fun bind(data: GroupTalkHistoryBean) {
            // Show send gift tip
            if (data.isShowSendGift) {
                tvTip!!.visibility = View.VISIBLE
                // The colour and underline cover the last two chars of the tip, from length - 2 to
                // length.
                val spannableString = SpannableString("背包中有未使用的免费礼物，去赠送")
                val spanColor = ForegroundColorSpan(AppUtils.getColor(R.color.num_text_0177))
                spannableString.setSpan(spanColor, spannableString.length - 2, spannableString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                val spanUnderline = UnderlineSpan()
                spannableString.setSpan(spanUnderline, spannableString.length - 2, spannableString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                tvTip!!.text = spannableString
            } else {
                tvTip!!.visibility = View.GONE
            }

            // Returning false means long presses are not consumed.
            flAllMessage!!.setOnLongClickListener { false }

            // Show message time
            if (data.isShowTime) {
                tvMessageTime!!.visibility = View.VISIBLE
                tvMessageTime!!.text = DateUtils.formatRelativeDayWithToday(data.sendTime)
            } else {
                tvMessageTime!!.visibility = View.GONE
            }

            // Set user avatar
            val user = LoginManager.getInstance().user
            user?.let {
                ivPic!!.setAvatarAndHeadgear(it.avatar, it.userState, it.hatId, 0)
            }

            // Set message status
            when (data.messageSendStatus) {
                Message.SentStatus.SENDING -> {
                    tvMessageReadState!!.visibility = View.INVISIBLE
                    ivMessageSendState!!.visibility = View.VISIBLE
                    ivMessageSendState!!.isEnabled = false
                    ivMessageSendState!!.setImageResource(R.mipmap.ic_keyboard_message_sending)
                    ivMessageSendState!!.startAnimation(AnimationUtils.loadAnimation(this@GroupTalkActivity, R.anim.num_anim_rotate_0066))
                }

                Message.SentStatus.FAILED -> {
                    tvMessageReadState!!.visibility = View.INVISIBLE
                    ivMessageSendState!!.clearAnimation()
                    ivMessageSendState!!.visibility = View.VISIBLE
                    ivMessageSendState!!.isEnabled = true
                    ivMessageSendState!!.setImageResource(R.mipmap.ic_keyboard_message_re_send)
                    // Resend: the bean goes back to SENDING and the spinner starts before the
                    // presenter is called with true, so the result updates the stored IM status in
                    // showTalkItem or showGroupTalk.
                    ViewClickUtils.setThrottledClick(ivMessageSendState!!) {
                        data.messageSendStatus = Message.SentStatus.SENDING
                        ivMessageSendState!!.visibility = View.VISIBLE
                        ivMessageSendState!!.isEnabled = false
                        ivMessageSendState!!.setImageResource(R.mipmap.ic_keyboard_message_sending)
                        val loadingAnim = AnimationUtils.loadAnimation(this@GroupTalkActivity, R.anim.num_anim_rotate_0066)
                        ivMessageSendState!!.startAnimation(loadingAnim)
                        messagePresenter!!.sendGroupTalkMessage(FriendManager2.getInstance().groupList?.clanChatId, data, true)
                    }
                }

                Message.SentStatus.READ -> {
                    tvMessageReadState!!.visibility = View.VISIBLE
                    tvMessageReadState!!.text = getString(R.string.already_read_s)
                    tvMessageReadState!!.setTextColor(AppUtils.getColor(R.color.num_text_00ba))
                    ivMessageSendState!!.clearAnimation()
                    ivMessageSendState!!.visibility = View.INVISIBLE
                }

                else -> {
                    tvMessageReadState!!.visibility = View.VISIBLE
                    tvMessageReadState!!.text = ""
                    tvMessageReadState!!.setTextColor(AppUtils.getColor(R.color.num_text_00fa))
                    ivMessageSendState!!.clearAnimation()
                    ivMessageSendState!!.visibility = View.INVISIBLE
                }
            }

            // Handle different message types
            when (data.messageType) {
                GroupTalkHistoryBean.MESSAGE_TYPE_TEXT -> { //文字
                    tvMessageText!!.visibility = View.VISIBLE
                    tvMessageText!!.text = data.message
                    llNewUserGift!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    llInviteDepth!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    // The text branch clears the click listener a recycled image or voice row may
                    // have left on the message frame.
                    flAllMessage!!.setOnClickListener(null)
                    flAllMessage!!.isEnabled = true
                }

                GroupTalkHistoryBean.MESSAGE_TYPE_IMG -> {  //图片
                    tvMessageText!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    llInviteDepth!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.VISIBLE
                    // Images with receiveState ITEM_YELLOW show a fixed placeholder and cannot be
                    // tapped; others load through toImageUrl and open the big preview.
                    if (data.receiveState == GroupTalkHistoryBean.ITEM_YELLOW) {
                        ivMessageImg!!.setImageResource(R.mipmap.ic_pic_rule_default)
                        flAllMessage!!.isEnabled = false
                    } else {
                        ImageLoader.loadImageWithPlaceholder(this@GroupTalkActivity, ivMessageImg, UrlResolver.toImageUrl(data.message), R.mipmap.ic_send_pic_default)
                        flAllMessage!!.isEnabled = true
                        ViewClickUtils.setThrottledClick(flAllMessage!!) {
                            BigImagePreviewActivity.startWithImageUrl(this@GroupTalkActivity, ivMessageImg, data.message)
                        }
                    }
                }

                GroupTalkHistoryBean.MESSAGE_TYPE_VOICE -> { //语音
                    tvMessageText!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llInviteDepth!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.VISIBLE
                    // The duration is shown followed by a closing quote mark, for example 12 as
                    // 12”.
                    tvMessageVoiceTime!!.text = data.duration.toString() + "”"

                    // Bubble width is 70dp plus duration times 130dp/60. At 2 px per dp and 30:
                    // 260 / 60 * 30 = 130 px, plus 140 px gives 270 px; 60 adds the full 130dp.
                    val form = DisplayUtils.dpToPx(130f)
                    val multiWidth: Int = ((form / 60f) * data.duration).toInt()
                    val voicePlayPic = llMessageVoice!!.layoutParams
                    voicePlayPic.width = DisplayUtils.dpToPx(70f) + multiWidth
                    llMessageVoice!!.layoutParams = voicePlayPic

                    ViewClickUtils.setThrottledClick(flAllMessage!!) {
                        // 播放语音消息
                        if (data.isFile || data.message?.contains("data/$packageName") == true) {
                            voicePlayer!!.playVoice(File(data.message), ivMessageVoiceState)
                        } else {
                            OkDownloadHelper.getInstance().download(UrlResolver.toImageUrl(data.message), StorageDirs.getVoiceDir(), false, object : DownloadListener2() {
                                override fun taskStart(task: DownloadTask) {}
                                override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                                    // The download ends asynchronously, so playback is skipped if
                                    // it did not complete or the view or the player was released
                                    // meanwhile.
                                    if (cause == EndCause.COMPLETED && ivMessageVoiceState != null && voicePlayer != null) {
                                        voicePlayer!!.playVoice(task.file, ivMessageVoiceState)
                                    }
                                }
                            })
                        }
                    }
                }

                GroupTalkHistoryBean.MESSAGE_TYPE_GIFT -> { //礼物
                    tvMessageText!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    llInviteDepth!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.VISIBLE
                    // The self gift title fills the format with an empty string, where the
                    // incoming row fills it with you_s.
                    tvNewUserGiftTitle!!.text = String.format(getString(R.string.gift_s_s), "")
                    val present = PresentManager.getInstance().getPresent(data.giftId)
                    if (present == null) {
                        ImageLoader.loadResourceImage(this@GroupTalkActivity, ivNewUserGiftPic, R.mipmap.ic_main_default)
                        tvNewUserGiftName!!.text = ""
                    } else {
                        ImageLoader.loadConvertedImage(this@GroupTalkActivity, ivNewUserGiftPic, UrlResolver.toImageUrl(present.giftIcon))
                        // trimIndent leaves two lines, the gift name and then x with the count,
                        // such as "Rose" over "x3".
                        tvNewUserGiftName!!.text = """
                        ${present.giftName}
                        x${data.giftNum}
                        """.trimIndent()
                    }
                }

                GroupTalkHistoryBean.MESSAGE_TYPE_INVITE_ROOM -> { //邀请进房间
                    tvMessageText!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    llInviteDepth!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.VISIBLE

                    // Without room data the invite block is hidden and bind returns; the invite
                    // block is the last thing this branch fills.
                    if (data.room == null) {
                        rlInviteRoom!!.visibility = View.GONE
                        return
                    }

                    // Clears any door animation left by the last message this recycled holder
                    // showed.
                    svgSelfDoor!!.stopAnimation(true)

                    val room = data.room
                    // Door decoration: doorId 0, or a door not found in GoodsDownloadManager,
                    // hides the card and uses the plain background; a found door shows its static
                    // image (gif or other) when it has no animation, else its SVGA animation.
                    if (room.doorId == 0) {
                        //如果 doorId 是 0 （即房间没有进场特效）的情况下默认命中
                        cardSelf!!.visibility = View.GONE
                        rlInviteRoom!!.setBackgroundResource(R.drawable.num_bg_051a)
                    } else {
                        val goodsDataById = GoodsDownloadManager.getInstance().findGoodsById(room.doorId.toString())
                        if (goodsDataById == null) {
                            //如果资源获取不到的情况下默认命中
                            cardSelf!!.visibility = View.GONE
                            rlInviteRoom!!.setBackgroundResource(R.drawable.num_bg_051a)
                        } else {
                            //正常命中装扮
                            cardSelf!!.visibility = View.VISIBLE
                            rlInviteRoom!!.background = null

                            if (TextUtils.isEmpty(goodsDataById.animation)) {
                                ivSelfInvite!!.visibility = View.VISIBLE
                                svgSelfDoor!!.visibility = View.GONE
                                if (goodsDataById.resource.endsWith(".gif")) {
                                    ImageLoader.loadGifCenterCrop(this@GroupTalkActivity, ivSelfInvite, UrlResolver.toImageUrl(goodsDataById.resource))
                                } else {
                                    ImageLoader.loadImageWithFallback(
                                        this@GroupTalkActivity, ivSelfInvite, UrlResolver.toImageUrl(goodsDataById.resource), R.mipmap.ic_door_default
                                    )
                                }
                            } else {
                                ivSelfInvite!!.visibility = View.GONE
                                svgSelfDoor!!.visibility = View.VISIBLE
                                SvgaUtils.loadGoodsAnimation(svgSelfDoor, room.doorId.toString())
                            }
                        }
                    }

                    ImageLoader.loadConvertedImage(this@GroupTalkActivity, ivInviteRoomPic, UrlResolver.toImageUrl(room.roomImg))
                    // A lock icon is shown only when pwStatus is 1.
                    ivInviteRoomLock!!.visibility = if (room.pwStatus == 1) View.VISIBLE else View.GONE
                    tvInviteRoomName!!.text = room.roomTitle
                    if (room.owner == null) {
                        // Without an owner the generic room label is used instead of the formatted
                        // owner name.
                        tvInviteRoomOwner!!.setText(R.string.who_room_str)
                    } else {
                        tvInviteRoomOwner!!.text = String.format(getString(R.string.who_room_s_str), room.owner.userName)
                    }

                    // pageFrom is set before entering the room, so the room screen sees chat as
                    // the source.
                    ViewClickUtils.setThrottledClick(flAllMessage!!) {
                        //进入房间
                        AppRouter.pageFrom = "chat"
                        AppRouter.enterRoom(this@GroupTalkActivity, data.room.roomNo, data.room.roomType, "")
                    }
                }

                // messageType 7 shows only the llInviteDepth block; none of its fields are filled
                // here.
                7 -> {
                    tvMessageText!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llInviteDepth!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Rows for messages from other members; sender details come from the message_extern JSON, not
     * from the bean's own user fields.
     */
    inner class OtherMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.cardOther)
        @JvmField
        var cardOther: CardView? = null

        @BindView(R.id.flAllMessage)
        @JvmField
        var flAllMessage: FrameLayout? = null

        @BindView(R.id.tvGroupName)
        @JvmField
        var groupIcon: TextView? = null

        @BindView(R.id.ivInviteDepthPic)
        @JvmField
        var ivInviteDepthPic: RoundImageView? = null

        @BindView(R.id.ivInviteRoomLock)
        @JvmField
        var ivInviteRoomLock: ImageView? = null

        @BindView(R.id.ivInviteRoomPic)
        @JvmField
        var ivInviteRoomPic: RoundImageView? = null

        @BindView(R.id.ivMessageImg)
        @JvmField
        var ivMessageImg: ImageView? = null

        @BindView(R.id.ivMessageSendState)
        @JvmField
        var ivMessageSendState: ImageView? = null

        @BindView(R.id.ivMessageVoiceState)
        @JvmField
        var ivMessageVoiceState: ImageView? = null

        @BindView(R.id.ivNewUserGiftPic)
        @JvmField
        var ivNewUserGiftPic: RoundImageView? = null

        @BindView(R.id.ivOtherInvite)
        @JvmField
        var ivOtherInvite: ImageView? = null

        @BindView(R.id.ivOtherMessageVoiceRead)
        @JvmField
        var ivOtherMessageVoiceRead: ImageView? = null

        @BindView(R.id.ivPic)
        @JvmField
        var ivPic: AvatarView? = null

        @BindView(R.id.tvLevel)
        @JvmField
        var level: TextView? = null

        @BindView(R.id.ivLevel)
        @JvmField
        var levelImg: ImageView? = null

        @BindView(R.id.llInviteDepth)
        @JvmField
        var llInviteDepth: LinearLayout? = null

        @BindView(R.id.llInviteDepthController)
        @JvmField
        var llInviteDepthController: LinearLayout? = null

        @BindView(R.id.llNewUserGift)
        @JvmField
        var llNewUserGift: LinearLayout? = null

        @BindView(R.id.llOtherMessageVoice)
        @JvmField
        var llOtherMessageVoice: LinearLayout? = null

        @BindView(R.id.llOtherMessageVoiceContainer)
        @JvmField
        var llOtherMessageVoiceContainer: LinearLayout? = null

        @BindView(R.id.tvName)
        @JvmField
        var name: TextView? = null

        @BindView(R.id.ivNoble)
        @JvmField
        var nobleIcon: ImageView? = null

        @BindView(R.id.rlInviteRoom)
        @JvmField
        var rlInviteRoom: RelativeLayout? = null

        @BindView(R.id.svgOtherDoor)
        @JvmField
        var svgOtherDoor: SVGAImageView? = null

        @BindView(R.id.tvInviteDepthCancel)
        @JvmField
        var tvInviteDepthCancel: TextView? = null

        @BindView(R.id.tvInviteDepthConfirm)
        @JvmField
        var tvInviteDepthConfirm: TextView? = null

        @BindView(R.id.tvInviteDepthDesc)
        @JvmField
        var tvInviteDepthDesc: TextView? = null

        @BindView(R.id.tvInviteRoomName)
        @JvmField
        var tvInviteRoomName: TextView? = null

        @BindView(R.id.tvInviteRoomOwner)
        @JvmField
        var tvInviteRoomOwner: TextView? = null

        @BindView(R.id.tvInviteRoomTitle)
        @JvmField
        var tvInviteRoomTitle: TextView? = null

        @BindView(R.id.tvMessageText)
        @JvmField
        var tvMessageText: TextView? = null

        @BindView(R.id.tvMessageTime)
        @JvmField
        var tvMessageTime: TextView? = null

        @BindView(R.id.tvMessageVoiceTime)
        @JvmField
        var tvMessageVoiceTime: TextView? = null

        @BindView(R.id.tvNewUserGiftGet)
        @JvmField
        var tvNewUserGiftGet: TextView? = null

        @BindView(R.id.tvNewUserGiftName)
        @JvmField
        var tvNewUserGiftName: TextView? = null

        @BindView(R.id.tvNewUserGiftTitle)
        @JvmField
        var tvNewUserGiftTitle: TextView? = null

        @BindView(R.id.tvSafeTip)
        @JvmField
        var tvSafeTip: TextView? = null

        @BindView(R.id.viewInviteDepthLine)
        @JvmField
        var viewInviteDepthLine: View? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: GroupTalkHistoryBean) {
            // A risk tip gets the report label appended, with its last two chars coloured and
            // underlined; tapping it opens the report screen with the sender id and DATA_TYPE 9.
            if (!TextUtils.isEmpty(data.riskTip)) {
                tvSafeTip!!.visibility = View.VISIBLE
                val strSafeTip = data.riskTip + AppUtils.getString(R.string.report)
                val spSafeTip = SpannableString(strSafeTip)
                val styleSafeTip = ForegroundColorSpan(AppUtils.getColor(R.color.num_text_0177))
                spSafeTip.setSpan(
                    styleSafeTip, strSafeTip.length - 2, strSafeTip.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spSafeTip.setSpan(
                    UnderlineSpan(), strSafeTip.length - 2, strSafeTip.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                tvSafeTip!!.text = spSafeTip

                ViewClickUtils.setThrottledClick(tvSafeTip!!) {
                    val bundle = Bundle()
                    bundle.putString("DATA_ID", data.sendUserId)
                    bundle.putInt("DATA_TYPE", 9)
                    ActivityNavigator(mContext as AppCompatActivity)
                        .startActivity(ReportPerActivity::class.java, bundle)
                }
            } else {
                tvSafeTip!!.visibility = View.GONE
            }

            // Show message time
            if (data.isShowTime) {
                tvMessageTime!!.visibility = View.VISIBLE
                tvMessageTime!!.text = DateUtils.formatRelativeDayWithToday(data.sendTime)
            } else {
                tvMessageTime!!.visibility = View.GONE
            }

            // Sender id -8 gets a fixed avatar and no tap action; every other sender is drawn from
            // message_extern.
            if (data.sendUserId == "-8") {
                // 系统消息
                ivPic!!.setPic(R.mipmap.ic_nannan_helper)
                ivPic!!.setOnClickListener(null)
            } else {
                // 自定义 extern
                var messageExtern: GroupMessageExternBean? = null
                // Backslashes are stripped before parsing, so an escaped body like {\"a\":1}
                // becomes {"a":1}. A null extern leaves messageExtern null, and the profile views
                // and avatar tap are then skipped.
                val messageExternTmp = data.message_extern?.replace("\\", "")?.replace("\\\"", "")
                if (messageExternTmp != null) {
                    messageExtern = JsonUtils.fromJson(messageExternTmp, GroupMessageExternBean::class.java)
                }
                messageExtern?.let {
                    ivPic!!.setAvatarAndHeadgear(it.headPic, 1, it.headgearId, 0)
                    name!!.text = it.nickName

                    if (it.nobleInfo != null && !TextUtils.isEmpty(it.nobleInfo.nobleIcon)) {
                        nobleIcon!!.visibility = View.VISIBLE
                        ImageLoader.loadImageWithDefault(this@GroupTalkActivity, nobleIcon, it.nobleInfo.nobleIcon)
                    } else {
                        nobleIcon!!.visibility = View.GONE
                    }

                    val currentLevel = it.userLevel
                    level!!.text = currentLevel.toString()

                    // The first config whose range contains the level wins: with ranges 1–10 and
                    // 11–20, level 15 uses the second. When no range matches, the badge is not
                    // set.
                    for (levelConfig in levelConfigs) {
                        if (levelConfig.maxLevel >= currentLevel && levelConfig.minLevel <= currentLevel) {
                            BadgeHelper.instance.showLevelBadge(
                                this@GroupTalkActivity, levelImg, level, it.userLevel, levelConfig.picUrl
                            )
                            break
                        }
                    }
                    // The tvGroupName label shows only when the sender's userId equals the loaded
                    // clan's clanId.
                    if (it.userId == FriendManager2.getInstance().groupList.clanId) {
                        groupIcon!!.visibility = View.VISIBLE
                    } else {
                        groupIcon!!.visibility = View.GONE
                    }
                }
                // The avatar tap opens the shared dialog with the gift entry on; with no parsed
                // extern the tap does nothing.
                ViewClickUtils.setThrottledClick(ivPic!!) {
                    messageExtern?.let {
                        val info = UserInfo().apply {
                            avatar = it.headPic
                            uid = it.userId
                            userName = it.nickName
                        }
                        clanDialog.setShowGiftEntry(true)
                        clanDialog.showUserInfo(info)
                    }
                }
            }

            when (data.messageType) {
                GroupTalkHistoryBean.MESSAGE_TYPE_TEXT -> {
                    tvMessageText!!.visibility = View.VISIBLE
                    if (TextUtils.isEmpty(data.message)) {
                        tvMessageText!!.text = ""
                    } else {
                        // Text containing a font tag is rendered as HTML; any other text is shown
                        // as plain.
                        if (data.message.contains("<font")) {
                            tvMessageText!!.text = Html.fromHtml(data.message)
                        } else {
                            tvMessageText!!.text = data.message
                        }
                    }

                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llInviteDepth!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE

                    // Clears a click listener a recycled holder may have left on the text view.
                    tvMessageText!!.setOnClickListener(null)
                }

                GroupTalkHistoryBean.MESSAGE_TYPE_IMG -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.VISIBLE
                    rlInviteRoom!!.visibility = View.GONE
                    llInviteDepth!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    ImageLoader.loadImageWithPlaceholder(this@GroupTalkActivity, ivMessageImg, UrlResolver.toImageUrl(data.message), R.mipmap.ic_send_pic_default)

                    ViewClickUtils.setThrottledClick(ivMessageImg!!) { BigImagePreviewActivity.startWithImageUrl(this@GroupTalkActivity, ivMessageImg, data.message) }
                }

                GroupTalkHistoryBean.MESSAGE_TYPE_VOICE -> {
                    tvMessageText!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llInviteDepth!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.VISIBLE
                    tvMessageVoiceTime!!.text = data.duration.toString() + "”"
                    // Same width rule as self voice rows, applied to the container: 70dp plus
                    // duration times 130dp/60.
                    val form = DisplayUtils.dpToPx(130f)
                    val multiWidth = ((form / 60f) * data.duration).toInt()
                    val voicePlayPic = llOtherMessageVoiceContainer!!.layoutParams
                    voicePlayPic.width = DisplayUtils.dpToPx(70f) + multiWidth
                    llOtherMessageVoiceContainer!!.layoutParams = voicePlayPic

                    // Clips already listened to (ITEM_USED) hide the unread dot; any other
                    // receiveState shows it.
                    if (data.receiveState == GroupTalkHistoryBean.ITEM_USED) {
                        ivOtherMessageVoiceRead!!.visibility = View.INVISIBLE
                    } else {
                        ivOtherMessageVoiceRead!!.visibility = View.VISIBLE
                    }
                    // Incoming clips are always downloaded before playing, with the send-state
                    // icon used as a loading marker meanwhile.
                    ViewClickUtils.setThrottledClick(llOtherMessageVoiceContainer!!) {
                        ivMessageSendState!!.visibility = View.VISIBLE
                        ivMessageSendState!!.isEnabled = false
                        ivMessageSendState!!.setImageResource(R.mipmap.ic_keyboard_message_sending)
                        OkDownloadHelper.getInstance()
                            .download(UrlResolver.toImageUrl(data.message), StorageDirs.getVoiceDir(), false, object : DownloadListener2() {
                                override fun taskStart(task: DownloadTask) {
                                }

                                // On a completed download the clip plays and is marked listened (333) both
                                // on the bean and in the IM store, so the unread dot stays hidden
                                // after a rebind.
                                override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                                    if (ivMessageSendState != null && voicePlayer != null) {
                                        ivMessageSendState!!.visibility = View.INVISIBLE
                                        // The loading marker is hidden on every ending, and only a
                                        // completed download goes on to play.
                                        if (cause != EndCause.COMPLETED) return
                                        ivOtherMessageVoiceRead!!.visibility = View.INVISIBLE
                                        voicePlayer!!.playVoice(task.file, ivMessageVoiceState)
                                        val status = Message.ReceivedStatus(GroupTalkHistoryBean.ITEM_USED)
                                        data.receiveState = GroupTalkHistoryBean.ITEM_USED
                                        ChatManager.getInstance().setReceivedStatus(data.rongCloudMessageId, status, null)
                                    }
                                }
                            })
                    }
                    // The image view is hidden last in this branch, after the listener is set.
                    ivMessageImg!!.visibility = View.GONE
                }

                GroupTalkHistoryBean.MESSAGE_TYPE_GIFT -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.GONE
                    llInviteDepth!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.VISIBLE
                    tvNewUserGiftGet!!.visibility = View.GONE
                    // The Get label is hidden and the title uses the you_s text; the icon and name
                    // follow the same catalogue lookup as self gift rows.
                    tvNewUserGiftTitle!!.text = String.format(getString(R.string.gift_s_s), getString(R.string.you_s))

                    val present = PresentManager.getInstance().getPresent(data.giftId)
                    if (present == null) {
                        ImageLoader.loadResourceImage(this@GroupTalkActivity, ivNewUserGiftPic, R.mipmap.ic_main_default)
                        tvNewUserGiftName!!.text = ""
                    } else {
                        ImageLoader.loadConvertedImage(this@GroupTalkActivity, ivNewUserGiftPic, UrlResolver.toImageUrl(present.giftIcon))

                        tvNewUserGiftName!!.text = """
                        ${present.giftName}
                        x${data.giftNum}
                        """.trimIndent()
                    }
                }

                GroupTalkHistoryBean.MESSAGE_TYPE_INVITE_ROOM -> {
                    tvMessageText!!.visibility = View.GONE
                    llOtherMessageVoice!!.visibility = View.GONE
                    ivMessageImg!!.visibility = View.GONE
                    llInviteDepth!!.visibility = View.GONE
                    llNewUserGift!!.visibility = View.GONE
                    rlInviteRoom!!.visibility = View.VISIBLE

                    if (data.room == null) {
                        rlInviteRoom!!.visibility = View.GONE
                        return
                    }

                    svgOtherDoor!!.stopAnimation(true)

                    val room = data.room
                    // Same door rules as self invites, but with the incoming background drawable.
                    if (room.doorId == 0) {
                        //如果 doorId 是 0 （即房间没有进场特效）的情况下默认命中
                        cardOther!!.visibility = View.GONE
                        rlInviteRoom!!.setBackgroundResource(R.drawable.num_bg_051b)
                    } else {
                        val goodsDataById = GoodsDownloadManager.getInstance().findGoodsById(room.doorId.toString())
                        if (goodsDataById == null) {
                            //如果资源获取不到的情况下默认命中
                            cardOther!!.visibility = View.GONE
                            rlInviteRoom!!.setBackgroundResource(R.drawable.num_bg_051b)
                        } else {
                            //正常命中装扮
                            cardOther!!.visibility = View.VISIBLE
                            rlInviteRoom!!.background = null

                            if (TextUtils.isEmpty(goodsDataById.animation)) {
                                ivOtherInvite!!.visibility = View.VISIBLE
                                svgOtherDoor!!.visibility = View.GONE
                                if (goodsDataById.resource.endsWith(".gif")) {
                                    ImageLoader.loadGifCenterCrop(this@GroupTalkActivity, ivOtherInvite, UrlResolver.toImageUrl(goodsDataById.resource))
                                } else {
                                    ImageLoader.loadImageWithFallback(
                                        this@GroupTalkActivity, ivOtherInvite, UrlResolver.toImageUrl(goodsDataById.resource), R.mipmap.ic_door_default
                                    )
                                }
                            } else {
                                ivOtherInvite!!.visibility = View.GONE
                                svgOtherDoor!!.visibility = View.VISIBLE
                                SvgaUtils.loadGoodsAnimation(svgOtherDoor, room.doorId.toString())
                            }
                        }
                    }

                    ImageLoader.loadConvertedImage(this@GroupTalkActivity, ivInviteRoomPic, UrlResolver.toImageUrl(room.roomImg))

                    ivInviteRoomLock!!.visibility = if (room.pwStatus == 1) View.VISIBLE else View.GONE
                    tvInviteRoomName!!.text = room.roomTitle

                    if (room.owner == null) {
                        tvInviteRoomOwner!!.setText(R.string.who_room_str)
                    } else {
                        tvInviteRoomOwner!!.text = String.format(getString(R.string.who_room_s_str), room.owner.userName)
                    }

                    // Here the tap target is the invite block itself, not the whole message frame
                    // as in self rows.
                    ViewClickUtils.setThrottledClick(rlInviteRoom!!) {
                        //进入房间
                        AppRouter.pageFrom = "chat"
                        AppRouter.enterRoom(this@GroupTalkActivity, data.room.roomNo, data.room.roomType, "")
                    }
                }
            }
        }
    }
}
