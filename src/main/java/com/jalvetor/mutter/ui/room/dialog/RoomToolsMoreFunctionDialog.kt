/*
 * Shows a room tools dialog. It lists toolbar groups, and each group gets one tappable icon view
 * per play entry. Each tap is routed by toolbarPlayType to a web page, an activity, another
 * dialog, an EventBus event, audio pause/resume or a ticket-based game-opening flow. Construction
 * inflates the layout, attaches the lazily built adapter and starts observing the tools view model
 * and the activity-scoped RoomViewModel. ticketCount is shared local state: the server sets it,
 * ticket purchases replace it and opening a game lowers it. The game flow goes from
 * observeGameAndOpen either straight to requestOpenGame or through PlayGameDialog, and when
 * tickets are short it passes through ChangeGameTicket02Dialog first.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.ActivityNavigator
import com.jalvetor.mutter.base.activity.DebrisActivity
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.databinding.DialogRoomToolsMoreFunctionBinding
import com.jalvetor.mutter.databinding.DialogRoomToolsMoreFunctionItem01Binding
import com.jalvetor.mutter.dialog.ConfirmDialog2
import com.jalvetor.mutter.event.ErrorEvent
import com.jalvetor.mutter.event.ExpireEvent
import com.jalvetor.mutter.event.FollowEvent
import com.jalvetor.mutter.event.HideEvent
import com.jalvetor.mutter.event.NextEvent
import com.jalvetor.mutter.event.SkipEvent
import com.jalvetor.mutter.manage.bean.RoomGameEventBean
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.room.RoomMemberManager
import com.jalvetor.mutter.room.ConfigCache
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity
import com.jalvetor.mutter.ui.room.activity.RoomSelectBgActivity
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.bean.GameTicketNumBean
import com.jalvetor.mutter.ui.room.bean.MusicInfo
import com.jalvetor.mutter.ui.room.bean.OpenRoomGameBean
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.bean.RoomGameInfoBean
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean
import com.jalvetor.mutter.ui.room.bean.ToolbarPlay
import com.jalvetor.mutter.ui.room.model.RoomViewModel
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Construction calls initObservers, which casts the activity to DebrisActivity, and viewModelLazy
 * casts it to FragmentActivity. A plain ComponentActivity therefore throws ClassCastException when
 * the dialog is created. Several play types also cast it to AppCompatActivity.
 */
class RoomToolsMoreFunctionDialog(val activity: ComponentActivity) : Dialog(activity, R.style.BaseDialog), ItemClickListener<RoomToolbarListBean>, ViewHolderBinder {
    /**
     * Holds the pause state for play type 116. initObservers seeds it from
     * AudioRoomManager.isPaused(), so the first tap flips the real current state.
     */
    private var muted = false
    private var viewModel: RoomViewModel? = null
    /**
     * Built on first use, which is inside initObservers during construction. bindActivity runs
     * once here, before any request is made.
     */
    val viewModelLazy: RoomToolsMoreFunctionViewModel by lazy { RoomToolsMoreFunctionViewModel(activity.application).apply { bindActivity(activity as FragmentActivity) } }
    var binding: DialogRoomToolsMoreFunctionBinding? = null
        private set
    /**
     * The adapter renders this list, and the toolbar-list observer replaces its whole contents on
     * each emission.
     */
    val toolbarList = ObservableArrayList<RoomToolbarListBean>()
    /**
     * Local copy of the user's game tickets. The server count and purchase results overwrite it;
     * requestOpenGame subtracts from it. The PlayGameDialog checks read it.
     */
    private var ticketCount = 0

    /**
     * Lazy so that it is created inside initView. It wires this dialog in as both the holder
     * binder and the item click listener, so bind below renders every row.
     */
    private val adapterLazy: RoomToolsMoreFunctionItemAdapter by lazy {
        RoomToolsMoreFunctionItemAdapter(activity, toolbarList).apply {
            holderBinder = this@RoomToolsMoreFunctionDialog
            itemClickListener = this@RoomToolsMoreFunctionDialog
        }
    }

    /**
     * Runs after the properties declared above it are set. actionHandler and ticketHandler are
     * declared below, so they are only assigned once construction finishes; they are used only
     * from later click and observer callbacks.
     */
    init {
        initView()
    }

    /**
     * Reads binding.item at tap time rather than capturing the bean. A recycled holder therefore
     * reports the bean currently bound to it. The tool dialog is dismissed after every dispatch.
     */
    class PlayItemClickListener(private val play: ToolbarPlay, private val imageView: ImageView, private val binding: DialogRoomToolsMoreFunctionItem01Binding, private val dialog: RoomToolsMoreFunctionDialog) : Consumer<View> {
        override fun accept(v: View) {
            val bean = binding.item
            dialog.handlePlayClick(play, bean, imageView)
            dialog.dismiss()
        }

    }

    /**
     * Error handler passed to buyGameTicket and openRoomGame. Code 250001 shows the recharge
     * prompt. Code 250006 opens ChangeGameTicketDialog to buy tickets and then updates ticketCount
     * from the result. Other codes do nothing.
     */
    val actionHandler: (Int) -> Unit = {
        when (it) {
            250001 -> {
                CommonUtils.showRechargePrompt(activity)
            }
            250006 -> {
                ChangeGameTicketDialog(activity).apply {
                    setConfirmListener(object : ChangeGameTicketDialog.ConfirmListener {
                        override fun onConfirm(dialog: ChangeGameTicketDialog, ticketNum: Int) {
                            // Passes ticketHandler rather than actionHandler, so a 250006 from
                            // this purchase does not open another exchange dialog.
                            viewModelLazy.buyGameTicket(ticketNum, ticketHandler).observe(activity, Observer {
                                ToastHelper.showFormat("兑换成功")
                                ticketCount = (it as GameTicketNumBean).num
                            })
                        }
                    })
                }.show()
            }
        }
    }

    /**
     * Reduced handler that only reacts to 250001 with the recharge prompt.
     */
    val ticketHandler: (Int) -> Unit = {
        when (it) {
            250001 -> {
                CommonUtils.showRechargePrompt(activity)
            }
        }
    }


    //根据 toolbarPlayType 分发工具栏条目的点击
    private fun handlePlayClick(toolbar: ToolbarPlay, bean: RoomToolbarListBean, imageView: ImageView) {
        //H5是否全屏显示
        val isAllScreen = toolbar.toolbarPlayIsAllScreen == 1
        // Each branch matches one Long type code. Codes not listed fall to the final else, which
        // can open a URL and can also start the game flow.
        val toolbarPlayType = toolbar.toolbarPlayType
        if (toolbarPlayType == 101L) {
            if (activity != null) {
                // Only type 101 appends the _tool=1 query to the resolved URL. Types 102, 103, 118
                // and 201 open the resolved URL unchanged.
                val url = UrlResolver.getUrl(toolbar.toolbarPlayKey) + "?_tool=1"
                WebLuckDrawActivity.startWebActivityWithScreen(activity, url, 1, isAllScreen)
            }
        } else if (toolbarPlayType == 102L) {
            if (activity != null) {
                val url = UrlResolver.getUrl(toolbar.toolbarPlayKey)
                WebLuckDrawActivity.startWebActivityWithScreen(activity, url, 1, isAllScreen)
            }
        } else if (toolbarPlayType == 103L) {
            if (activity != null) {
                val url = UrlResolver.getUrl(toolbar.toolbarPlayKey)
                WebLuckDrawActivity.startWebActivityWithScreen(activity, url, 1, isAllScreen)
            }
        } else if (toolbarPlayType == 104L) {//ROLL机
            // Throws ClassCastException unless the activity is an AppCompatActivity, and this
            // branch has no null guard.
            ActivityNavigator(activity as AppCompatActivity)
                .startActivity(RollMachinePurActivity::class.java)
        } else if (toolbarPlayType == 105L) { //小红包
            if (activity != null) {
                EventTracker.trackEvent(activity, "tools_redbag", null, null)
                CreateRedEnvelopesDialog(activity as AppCompatActivity).show()
            }
        } else if (toolbarPlayType == 106L) { //塔罗
            EventTracker.trackEvent(activity, "clik_thallo", null, null)
            if (activity != null) {
                TarotDialog.create(activity).show()
            }
        } else if (toolbarPlayType == 107L) { //实时说
            if (activity != null) {
                EventBus.getDefault().post(ErrorEvent())
                EventTracker.trackEvent(activity, "tools_realspeak", null, null)
            }
        } else if (toolbarPlayType == 108L) {
            // Types 107, 108, 110, 115 and 117 only post an EventBus event; their subscribers
            // decide what happens.
            EventBus.getDefault().post(HideEvent())
        } else if (toolbarPlayType == 109L) { //音乐
            // Re-reads the room's music JSON on each tap. A null or malformed string gives a null
            // musicInfo, which leads to SkipEvent below.
            val room: Room = AudioRoomManager.getInstance().getRoom()
            var musicInfo: MusicInfo? = null
            val s = room.music
            musicInfo = this.parseMusicInfo(s)
            // Reaches the kick logic only when someone with a nonzero userId holds the music. If
            // nobody does, or the holder is the current user, SkipEvent is posted instead.
            if (AudioRoomManager.getInstance() != null && AudioRoomManager.getInstance().getRoom() != null && musicInfo != null && musicInfo.userId != 0) {
                if (musicInfo.userId != LoginManager.getInstance().getUid()) {
                    if (AudioRoomManager.getInstance().isRoomOwner()) {
                        if (activity != null) {
                            ConfirmDialog2(activity).setTitle("音乐正在被其他房管操作")
                                .setContent("房管" + musicInfo.userName + "正在播放" + musicInfo.songName + "，确定踢出该房管嘛？")
                                .setCancelListener { dialog ->
                                    LoadingDialog.getInstance(activity).show()
                                    // Started from the listener passed to setCancelListener. The
                                    // loading dialog shown first is dismissed by the
                                    // kickMusicStateLive observer in initObservers.
                                    viewModel?.kickMusicUser(
                                        AudioRoomManager.getInstance().getRoomId(),
                                        AudioRoomManager.getInstance().getRoomType()
                                    )
                                }
                                .show()
                        }
                    } else {
                        // Non-owners who are room members get either a toast, when the room owner
                        // holds the music, or the same kick dialog without the loading dialog.
                        // Non-members get no response.
                        if (RoomMemberManager.isCurrentUserInMembers()) {
                            if (AudioRoomManager.getInstance()
                                    .getRoom().uid == musicInfo.userId
                            ) {
                                ToastHelper.showFormat("音乐正在被房主操作,不可进入音乐操作")
                            } else {
                                if (activity != null) {
                                    ConfirmDialog2(activity).setTitle("音乐正在被其他房管操作")
                                        .setContent("房管" + musicInfo.userName + "正在播放" + musicInfo.songName + "，确定踢出该房管嘛？")
                                        .setCancelListener { dialog ->
                                            viewModel?.kickMusicUser(
                                                AudioRoomManager.getInstance()
                                                    .getRoomId(),
                                                AudioRoomManager.getInstance()
                                                    .getRoomType()
                                            )
                                        }
                                        .show()
                                }
                            }
                        }
                    }
                } else {
                    EventBus.getDefault().post(SkipEvent())
                }
            } else {
                EventBus.getDefault().post(SkipEvent())
            }
            // Tracked for every type-109 tap, whichever path ran above.
            EventTracker.trackEvent(activity, "tools_music", null, null)
        } else if (toolbarPlayType == 110L) {//变声
            EventBus.getDefault().post(ExpireEvent())
            if (activity != null) {
                EventTracker.trackEvent(activity, "tools_voicechange", null, null)
            }
        } else if (toolbarPlayType == 111L) {
        } else if (toolbarPlayType == 112L) {//换背景
            if (activity != null) {
                ActivityNavigator(activity as AppCompatActivity).startActivity(
                    RoomSelectBgActivity::class.java
                )
                EventTracker.trackEvent(activity, "tools_background", null, null)
            }
        } else if (toolbarPlayType == 113L) {
            if (activity != null) {
                EventTracker.trackEvent(activity, "most_callfans", null, null)
                CallFansDialog2(activity as AppCompatActivity, false).show()
            }
        } else if (toolbarPlayType == 114L) {//上星值
            if (activity != null) {
                RoomFireSettingDialog(activity as AppCompatActivity).show()
                EventTracker.trackEvent(activity, "tools_starvalue", null, null)
            }
        } else if (toolbarPlayType == 115L) {
            EventBus.getDefault().post(FollowEvent())
        } else if (toolbarPlayType == 116L) { //静音
            if(activity != null) {
                // Toggles audio. If muted it calls resume and clears the flag; otherwise it calls
                // pause and sets the flag. The toast and tracking event reflect the new state.
                if (muted) {
                    AudioRoomManager.getInstance().resume()
                    muted = false
                    ToastHelper.showResShort(R.string.txt_open_voice)
                    EventTracker.trackEvent(activity, "tools_mute", "mode", "close_mute")
                } else {
                    AudioRoomManager.getInstance().pause()
                    muted = true
                    ToastHelper.showResShort(R.string.txt_close_voice)
                    EventTracker.trackEvent(activity, "tools_mute", "mode", "open_mute")
                }
            }
        } else if (toolbarPlayType == 117L) {
            EventBus.getDefault().post(NextEvent())
        } else if (toolbarPlayType == 118L) {
            if (activity != null) {
                var url = UrlResolver.getUrl(toolbar.toolbarPlayKey)
                WebLuckDrawActivity.startWebActivityWithScreen(activity, url, 1, isAllScreen)
            }
        } else if (toolbarPlayType == 119L) {
            // Routes by ARouter path only, without the activity, so the navigation context is left
            // to ARouter.
            ARouter.getInstance()
                    .build("/mine/ui/decoratemyself")
                    .navigation();
        } else if (toolbarPlayType == 120L) {
            ARouter.getInstance()
                    .build("/home/fragment/seekfriend/groupsquare")
                    .navigation();
        } else if (toolbarPlayType == 201L) {
            if (activity != null) {
                var url = UrlResolver.getUrl(toolbar.toolbarPlayKey)
                WebLuckDrawActivity.startWebActivityWithScreen(activity, url, 1, isAllScreen)
            }
        } else {
            // A non-empty toolbarPlayKey opens its URL. The 19-digit check below runs
            // independently, so one entry can both open a page and start the game flow.
            if (!(toolbar.toolbarPlayKey == null || toolbar.toolbarPlayKey.length <= 0)) {
                if (activity != null) {
                    var url = UrlResolver.getUrl(toolbar.toolbarPlayKey)
                    WebLuckDrawActivity.startWebActivityWithScreen(activity, url, 1, isAllScreen)
                }
            }
            // Uses the decimal length of the type. For example, 1000000000000000000 has 19 digits
            // and enters the game flow, while 201 has 3 digits and does not.
            if (toolbar.toolbarPlayType.toString().length >= 19) {
                observeGameAndOpen(toolbar, toolbar.toolbarPlayType, toolbar.toolbarPlayName)
            }
        }
    }


    /**
     * Inflates through DataBindingUtil and keeps the binding for the adapter and layout variables.
     * Setting dialog exposes this instance to the layout's bindings.
     */
    private fun initView() {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_room_tools_more_function,
            null,
            false
        )
        // binding was just assigned, so the !! cannot fail here. It must run before the views are
        // configured.
        setContentView(binding!!.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        binding!!.let {
            it.toolList.layoutManager = LinearLayoutManager(activity)
            it.toolList.adapter = adapterLazy
            it.setDialog(this)
        }
        // 初始化 ViewModel
        initObservers()

    }

    /**
     * Needs the binding and adapter from initView, because the toolbar observer calls adapterLazy.
     * That is why initView calls it last.
     */
    private fun initObservers() {
        val controller = AudioRoomManager.getInstance()
        muted = controller.isPaused()
        // Observed with the activity's lifecycle, not the dialog's, so updates keep arriving after
        // dismiss while the activity lives.
        viewModelLazy.getGameTicketNum().observe(activity, Observer {
            ticketCount = (it as GameTicketNumBean).num
        })
        // Clears and refills the list, then notifies the whole adapter. An empty emission leaves
        // the dialog with no rows.
        viewModelLazy.getRoomToolbarList().observe(activity, Observer {
            toolbarList.clear()
            toolbarList.addAll(it as List<RoomToolbarListBean>)
            adapterLazy.notifyDataSetChanged()
        })
        //音乐踢人
        viewModel = ViewModelProvider(activity as DebrisActivity).get(RoomViewModel::class.java)
        // The LiveData belongs to the activity-scoped RoomViewModel, so results from either kick
        // path arrive here. Any result dismisses the loading dialog; only true shows the success
        // toast and posts SkipEvent.
        viewModel!!.kickMusicStateLive.observe(activity, Observer {
            LoadingDialog.getInstance(activity).dismiss()
            if (it) {
                ToastHelper.showFormat("踢出成功")
                EventBus.getDefault().post(SkipEvent())
            }
        })
    }

    override fun onItemClick(view: View, item: RoomToolbarListBean) {

    }

    /**
     * Handles only DialogRoomToolsMoreFunctionItem01Binding holders, and item must already be set
     * or the !! throws. Each play in toolbarPlayList becomes one inflated icon-and-title view.
     */
    override fun bind(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        itemViewType: Int
    ) {
        val viewDataBinding = holder.binding
        if (viewDataBinding is DialogRoomToolsMoreFunctionItem01Binding) {
            viewDataBinding.let {
                val bean = it.item!!
                // Clears the container first so a rebound or recycled holder does not keep the
                // previous row's play views.
                viewDataBinding.container.removeAllViews()
                for (play in bean.toolbarPlayList) {
                    val view: View = View.inflate(
                        context,
                        R.layout.dialog_room_tools_more_function_play_item,
                        null
                    )
                    val img: ImageView = view.findViewById(R.id.iv_icon)
                    val description: TextView = view.findViewById(R.id.txt_title)
                    description.setText(play.toolbarPlayName)
                    ImageLoader.loadImageWithDefault(
                        activity,
                        img,
                        UrlResolver.toImageUrl(play.toolbarPlayIcon)
                    )
                    viewDataBinding.container.addView(view)
                    // The throttled click wraps PlayItemClickListener, which calls handlePlayClick
                    // and then dismisses this dialog.
                    ViewClickUtils.setThrottledClick(view, PlayItemClickListener(play, img, viewDataBinding, dialog = this@RoomToolsMoreFunctionDialog))
                }
            }
        }
    }

    /**
     * Asks which room currently has a game open, using the current room id.
     */
    private fun observeGameAndOpen(play: ToolbarPlay, gameId: Long, gameName: String?) {
        //开游戏的房间是不是当前房间
        viewModelLazy.getRoomGameInfo(AudioRoomManager.getInstance().getRoomId()).observe(activity, Observer {
            if (it is RoomGameInfoBean) {
                // A match means the game already belongs to this room, so requestOpenGame runs
                // with first=true and ticketCount is not reduced. Any other room, or a result that
                // is not a RoomGameInfoBean, shows the ticket dialog.
                if (it.roomId == AudioRoomManager.getInstance().getRoomId()) {
                    requestOpenGame(0, gameId, play, true)
                } else {
                    showPlayGameDialog(play, gameId, gameName)
                }
            } else {
                showPlayGameDialog(play, gameId, gameName)
            }
        })

    }


    /**
     * The dialog shows ticketCount and the openNum parsed from play.extend. Buying tickets from it
     * uses actionHandler and replaces ticketCount with the returned number.
     */
    private fun showPlayGameDialog(play: ToolbarPlay, gameId: Long, gameName: String?) {
        val openNum = parseOpenNum(play.extend)
        val dialog = PlayGameDialog(activity).apply {
            num.text = ticketCount.toString()
            setTitle("开启 $gameName 游戏")
            setConfirmText("开启游戏需要消费门票 ${parseOpenNum(play.extend)} 张")
            setConfirmListener(object : PlayGameDialog.ConfirmListener {
                override fun onConfirm(dialog: PlayGameDialog) {
                    // Example: with openNum 3, a ticketCount of 5 opens in mode 0, while a
                    // ticketCount of 1 goes to the gold top-up dialog.
                    if (ticketCount >= openNum) {
                        requestOpenGame(0, gameId, play, false)
                    } else {
                        showTicketCostDialog(openNum, gameId, play)
                    }
                }
            })
            setTicketListener(object : PlayGameDialog.TicketChangeListener {
                override fun onTicketChanged(dialog: ChangeGameTicketDialog, ticketNum: Int) {
                    viewModelLazy.buyGameTicket(ticketNum, actionHandler).observe(activity, Observer {
                        ToastHelper.showFormat("兑换成功")
                        ticketCount = (it as GameTicketNumBean).num
                    })

                }
            })
        }
        dialog.show()
    }

    /**
     * Returns 0 for a null extend or a missing key. For example, {"openNum":3} gives 3, and a
     * non-numeric value gives 0 through optInt.
     */
    private fun parseOpenNum(extend: String?): Int {
        if (extend != null) {
            val json = JSONObject(extend)
            if (json.has("openNum")) {
                return json.optInt("openNum")
            }
        }
        return 0
    }


    /**
     * Returns without showing anything when ConfigCache has no config yet.
     */
    private fun showTicketCostDialog(ticketNum: Int, gameId: Long, play: ToolbarPlay) {
        val config = ConfigCache.lazyInstance.config ?: return
        //需要消耗的金币
        val ticketDialog = ChangeGameTicket02Dialog(activity).apply {
            // Shows the gold needed for the missing tickets. For example, gameTicketGold 10,
            // ticketNum 5 and ticketCount 2 display 30.
            setConfirmText("门票不足,是否消耗${config.gameTicketGold * (ticketNum - ticketCount)}金币补足门票开启游戏")
            setConfirmListener(object : ChangeGameTicket02Dialog.ConfirmListener {
                override fun onConfirm(dialog: ChangeGameTicket02Dialog) {
                    //判断金币够不够
                    if (GoodsNumManager.getInstance().getType100Num() >= config.gameTicketGold * ticketNum) {
                        requestOpenGame(1, gameId, play, false)
                    } else {
                        dismiss()
                        CommonUtils.showRechargePrompt(activity)
                    }
                }
            })
        }
        ticketDialog.show()
    }

    /**
     * ticketMode is 0 when existing tickets pay and 1 when gold tops them up. Each result posts a
     * RoomGameEventBean with the game id and the returned code.
     */
    private fun requestOpenGame(ticketMode: Int, gameId: Long, play: ToolbarPlay, first: Boolean) {
        viewModelLazy.openRoomGame(ticketMode, AudioRoomManager.getInstance().getRoomId(), gameId, actionHandler).observe(activity, Observer {
            EventBus.getDefault().post(RoomGameEventBean(gameId, (it as OpenRoomGameBean).code))
            if (!first) {
                // Clamped at zero. For example, ticketCount 2 with openNum 5 becomes 0, not -3.
                ticketCount = (ticketCount - parseOpenNum(play.extend)).coerceAtLeast(0)
            }
        })
    }

    /**
     * Returns null for null input and for malformed JSON, after printing the stack trace. Missing
     * keys leave MusicInfo's defaults in place, so a missing userId fails the nonzero check in
     * handlePlayClick.
     */
    private fun parseMusicInfo(json: String?): MusicInfo? {
        if (json != null) {
            try {
                val jsonObject = JSONObject(json)
                val musicInfo = MusicInfo()
                if (jsonObject.has("userName")) {
                    musicInfo.userName = jsonObject.getString("userName")
                }
                if (jsonObject.has("song_name")) {
                    musicInfo.songName = jsonObject.getString("song_name")
                }
                if (jsonObject.has("userId")) {
                    musicInfo.userId = jsonObject.getInt("userId")
                }
                return musicInfo
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        return null
    }


    /**
     * create builds the dialog without showing it, so callers still call show().
     */
    companion object Factory {
        fun create(activity: ComponentActivity) = RoomToolsMoreFunctionDialog(activity)
        private val TAG: String =
            RoomToolsMoreFunctionDialog::class.java.simpleName
    }





}
