/*
 * Shows one user's skill detail page. initViewAndData reads skill_id and user_id from the intent,
 * loads the level-badge configs, wires throttled clicks and the observers, and then asks
 * SkillDetailViewModel for the detail. The detail observer caches the Accompany, fills the views
 * through bindAccompany and starts the skill-voice download. When that download completes, the
 * file is played with the shared AudioPlayer while the voice icon animates. Every click handler
 * reads the cached accompany, and the blacklist results come back through two more observers that
 * flip its black flag.
 */
package com.jalvetor.mutter.ui.play.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.ui.play.viewmodel.SkillDetailViewModel
import com.jalvetor.mutter.ui.room.view.TextDrawableView
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayListener
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.GatedConsumer
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.OkDownloadHelper
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.UriFileUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.GenderView
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.coin.dialog.MoreMenu
import io.reactivex.functions.Consumer
import java.io.File

/**
 * 技能详情页面，展示陪玩用户的技能信息
 */
class AuthenticationProfileActivity : BaseActivity(), Consumer<View> {
    /**
     * Cached detail from the last non-null detailView emission. It stays null until the first
     * response arrives, so the order, preview, report and blacklist actions do nothing or fall
     * back to 0 before then.
     */
    private var accompany: Accompany? = null
    /**
     * Created on the first tap of the more button and reused afterwards. Its blacklist state and
     * callback are set again on every tap.
     */
    private var morePopup: MoreMenu? = null
    /**
     * True when the viewed user_id equals the logged-in uid. It is set in initViewAndData before
     * the request is sent, so bindAccompany can rely on it.
     */
    private var isSelf = false
    /**
     * Assigned in initViewAndData before observeViewModel and requestSkillDetail run, because both
     * touch it.
     */
    private lateinit var viewModel: SkillDetailViewModel
    /**
     * Level-badge ranges read from shared preferences. They must be loaded before the detail
     * arrives so bindAccompany can pick the badge icon.
     */
    private val levelConfigs = mutableListOf<LevelConfigBean>()

    /**
     * Registers the three LiveData observers. Each one dismisses the loading dialog that
     * requestSkillDetail or the blacklist actions showed, even when the result is null or false.
     */
    private fun observeViewModel() {
        viewModel.detailView.observe(this) { detail ->
            LoadingDialog.getInstance(this).dismiss()
            // A null detail leaves the page unbound and skips the voice download.
            if (detail != null) {
                accompany = detail // 缓存详情
                bindAccompany(detail) // 设置详情页面渲染基础数据
                downloadSkillVoice() // 下载技能声音
            }
        }
        viewModel.blackAddView.observe(this) { success ->
            LoadingDialog.getInstance(this@AuthenticationProfileActivity).dismiss()
            // Flipping the cached black flag makes the next opening of the more menu show the
            // un-blacklist option without reloading the detail.
            if (success) {
                ToastHelper.showResShort(R.string.black_success)
                accompany?.let {
                    it.black = true
                }
            }
        }
        viewModel.blackSubView.observe(this) { success ->
            LoadingDialog.getInstance(this@AuthenticationProfileActivity).dismiss()
            // Clears the flag so the next more-menu tap offers blacklisting again.
            if (success) {
                ToastHelper.showResShort(R.string.un_black_success)
                accompany?.let {
                    it.black = false
                }
            }
        }
    }

    /**
     * 显示加载框并请求技能详情，结果在 observeViewModel 中处理
     */
    private fun requestSkillDetail(skillId: Int, userId: Int) {
        // The dialog stays up until the detailView observer dismisses it.
        LoadingDialog.getInstance(this).show()
        viewModel.getDetailData(skillId, userId)
    }

    /**
     * Fills every view from one Accompany. The layout differs by isSelf: for your own skill it
     * shows an active-time label based on your invisibility setting, and for other users it shows
     * their relative login time and enables the chat button. It runs on each detail emission and
     * finds its views again every time.
     */
    @SuppressLint("SetTextI18n")
    fun bindAccompany(detail: Accompany) {
        // 游戏名称
        val gameName: TextView = findViewById(R.id.gameName)
        gameName.text = detail.skillInfo?.name
        // 游戏段位
        val gameLevel: ImageView = findViewById(R.id.gameLevel)
        ImageLoader.loadConvertedImage(
            this,
            gameLevel,
            UrlResolver.toImageUrl(detail.skillLevel?.levelIcon)
        )
        // 陪玩简介
        val introduce: TextView = findViewById(R.id.introduce)
        introduce.text = detail.orderDesc
        // 技能图片
        val gamePic: ImageView = findViewById(R.id.gamePic)
        ImageLoader.loadConvertedImage(
            this, gamePic,
            UrlResolver.toImageUrl(detail.skillImg)
        )
        // 头像
        val userPic: RoundImageView = findViewById(R.id.userPic)
        ImageLoader.loadImageWithFallback(
            this, userPic,
            UrlResolver.toImageUrl(detail.userInfo?.avatar), R.mipmap.icon_default_avatar
        )
        // 昵称
        val userName: TextView = findViewById(R.id.userName)
        userName.text = detail.userInfo?.userName
        // 性别
        val userSex: GenderView = findViewById(R.id.userSex)
        userSex.setSex(detail.userInfo?.sex ?: 0)

        // 下单按钮
        if (detail.skillInfo?.type == 1) {
            val orderTv: TextView = findViewById(R.id.orderTv)
            orderTv.text = "下单(${detail.price}金币/局)"
        } else {
            val orderTv: TextView = findViewById(R.id.orderTv)
            orderTv.text = "下单(${detail.price}金币/半小时)"
        }
        // 年龄星座
        val ageFormat = CommonUtils.getString(R.string.age)
        // A missing birthday falls back to 0 millis, and that value is passed on to both the age
        // and the constellation helpers.
        val birthday = detail.userInfo?.birthday ?: 0L
        val age = String.format(ageFormat, DateUtils.getAge(birthday))
        val constellation = DateUtils.getConstellationOfMillis(birthday)
        val userAge: TextView = findViewById(R.id.userAge)
        // The city segment is appended only when it is non-empty, giving "age·constellation" or
        // "age·constellation·city".
        if (TextUtils.isEmpty(detail.userInfo?.city)) {
            userAge.text = "$age·$constellation"
        } else {
            userAge.text = "$age·$constellation·${detail.userInfo?.city}"
        }
        if (isSelf) {
            val loginManager = LoginManager.getInstance()
            val currentUser = loginManager.user
            // Without a logged-in user, your own invisibility setting cannot be read, so the page
            // shows an error toast and closes. The rest of the binding is skipped.
            if (currentUser == null) {
                ToastHelper.showResShort(R.string.error_data)
                finish()
                return
            }
            val invisible = currentUser.configs?.invisible ?: false
            if (invisible) {
                findViewById<TextDrawableView>(R.id.userActiveTime).text = ""
            } else {
                findViewById<TextDrawableView>(R.id.userActiveTime).text = "刚刚"
            }
        } else {
            // 在线状态
            val userActiveTime: TextDrawableView = findViewById(R.id.userActiveTime)
            val statusText = DateUtils.formatRelativeTime(detail.userInfo?.lastLoginTime ?: 0L)
            // Only a "just now" status is ever shown. It is hidden when the user is invisible, and
            // older or null statuses leave the label blank.
            if (statusText != null && statusText.contains("刚刚")) {
                if (detail.userInfo?.isInvisible() == true) {
                    userActiveTime.text = ""
                } else {
                    userActiveTime.text = "刚刚"
                }
            } else {
                userActiveTime.text = ""
            }
            // 底部工具栏（和TA聊聊/加好友）
            findViewById<TextView>(R.id.addFriendsTv).apply {
                text = getString(R.string.start_chat)
                setTextColor(CommonUtils.getColor(R.color.color_333))
            }
            findViewById<ImageView>(R.id.addFriendsIv).setImageResource(R.mipmap.ic_chat)
            findViewById<View>(R.id.addFriendsLayout).apply {
                isEnabled = true
                // The chat entry is wired only for other users. It reads accompany at click time,
                // not the detail passed in, and the click goes through the restrictedAction gate.
                ViewClickUtils.setThrottledClickWithConverter(this, {
                    TalkActivity.start(
                        this@AuthenticationProfileActivity,
                        accompany?.userInfo?.uid.toString()
                    )
                    EventTracker.trackEvent(
                        this@AuthenticationProfileActivity,
                        "chat",
                        "page_from",
                        "skill_detail"
                    )
                }, GatedConsumer.restrictedAction)
            }
        }

        // 用户等级
        val userLevel = detail.userInfo?.userLevel ?: 0
        val userLevelView: TextView = findViewById(R.id.userLevel)
        userLevelView.text = detail.userInfo?.userLevel.toString()
        // Ranges are inclusive and the first matching config wins. For example, level 12 with
        // configs 1..10 and 11..20 loads the second picUrl. If no range matches, the badge image
        // is left unchanged.
        levelConfigs.let { list ->
            for (config in list) {
                if (userLevel in config.minLevel..config.maxLevel) {
                    // Caches both the source and the decoded image on disk. GIF badges are decoded
                    // as ARGB_8888, and the default image is used while loading and on error.
                    val requestOptions = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                    Glide.with(this)
                        .load(config.picUrl)
                        .set(
                            GifOptions.DECODE_FORMAT,
                            DecodeFormat.PREFER_ARGB_8888
                        )
                        .placeholder(R.mipmap.ic_default_image)
                        .apply(requestOptions)
                        .error(R.mipmap.ic_default_image)
                        .into(findViewById<ImageView>(R.id.userLevelIcon))
                    break
                }
            }
        }

        // 接单数
        findViewById<TextView>(R.id.orderCount).text = detail.orderNum.toString() + "次接单"
        // 技能数
        findViewById<TextView>(R.id.skillCount).text = detail.skillNum.toString() + "技能"
        // 声音次数
        findViewById<TextView>(R.id.voiceServiceCount).text = detail.orderNum.toString() + "次"
        // 声音时长
        findViewById<TextView>(R.id.voiceDuration).text = "${detail.voiceDuration ?: 0}s"
    }

    override fun getLayoutId() = R.layout.activity_authentication_profile

    /**
     * Runs setup in a fixed order: status-bar spacing, intent parameters and isSelf, visibility,
     * level configs, the ViewModel, click wiring, observers, and finally the request. The
     * observers have to be registered before the request so its result is delivered.
     */
    override fun initViewAndData(savedInstanceState: Bundle?) {
        // 为状态栏留出顶部间距
        val toolbar: View = findViewById(R.id.toolbar)
        val params = toolbar.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the toolbar down by the status bar height so it sits below the status bar.
        params.topMargin = StatusBarUtils.getStatusBarHeight()
        // 获取传入参数
        val skillId = intent.getIntExtra("skill_id", 0)
        val userId = intent.getIntExtra("user_id", 0)
        val loginManager = LoginManager.getInstance()
        // Hides the chat, order and more controls when viewing your own skill.
        isSelf = userId == loginManager.uid
        // 查看自己的技能时隐藏加好友、下单和更多
        findViewById<View>(R.id.addFriendGroup).visibility = if (isSelf) View.GONE else View.VISIBLE
        findViewById<View>(R.id.orderGroup).visibility = if (isSelf) View.GONE else View.VISIBLE
        findViewById<View>(R.id.more).visibility = if (isSelf) View.GONE else View.VISIBLE
        // 等级配置
        SharedPrefsHelper.getInstance()
            .getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
            .let {
                levelConfigs.addAll(it)
            }
        // 创建ViewModel
        viewModel = ViewModelProvider(this).get(SkillDetailViewModel::class.java)
        // 监听点击事件
        bindClickListeners(
            findViewById(R.id.orderLayout), findViewById(R.id.back),
            findViewById(R.id.more), findViewById(R.id.gamePic),
            findViewById(R.id.userContainer), findViewById(R.id.voiceContainer),
        )
        // 监听请求数据返回结果
        observeViewModel()
        // 请求技能详情
        requestSkillDetail(skillId, userId)
        // 创建语音下载器
        voiceLoader = DownloadManager()
        // 埋点
        EventTracker.trackEvent(this, "expo_toplay_detail", null, null)
    }

    /**
     * 点击事件回调
     */
    override fun accept(view: View) {
        // Dispatches throttled clicks by view id. Ids not listed here are ignored.
        when (view.id) {
            // Tapping the voice area downloads the file again and replays it from the start.
            R.id.voiceContainer -> {
                downloadSkillVoice()
            }

            R.id.gamePic -> {
                // 游戏图点击预览
                accompany?.skillImg?.let {
                    // The preview opens only for a non-empty image URL, with the on-screen image
                    // as the source view.
                    if (it.isNotEmpty()) BigImagePreviewActivity.startWithImageUrl(
                        this, findViewById<ImageView>(R.id.gamePic),
                        accompany?.skillImg
                    )
                }
            }

            R.id.more -> {
                // The callback is replaced on every tap, so it always sees the current accompany.
                if (morePopup == null) morePopup = MoreMenu(this)
                morePopup?.apply {
                    // Passes the current blacklist flag so the menu can show block or unblock.
                    setBlacklisted(accompany?.black ?: false)
                    showAt(findViewById<ImageView>(R.id.more), findViewById<ImageView>(R.id.more).height)
                    setCallback(object : MoreMenu.ReportCallback {
                        override fun onReport() {
                            val bundle = Bundle()
                            // Reports the viewed uid as a string, or "0" when it is missing, with
                            // data type 1.
                            bundle.putString("DATA_ID", (accompany?.userInfo?.uid ?: 0).toString())
                            bundle.putInt("DATA_TYPE", 1)
                            bundle.putString(
                                "PAGE_FROM", "PAGE_AUTHENTICATION_PROFILE"
                            )
                            activityContext.startActivity(ReportPerActivity::class.java, bundle)
                        }

                        override fun onBlacklist() {
                            // An already blacklisted user is removed straight away. Adding a user
                            // first asks for confirmation, and the add request is sent from the
                            // dialog's CancelListener callback. Either result ends up in the
                            // matching blackAddView or blackSubView observer.
                            if (accompany?.black == true) {
                                LoadingDialog.getInstance(this@AuthenticationProfileActivity)
                                    .show()
                                val ids =
                                    arrayListOf(accompany?.userInfo?.uid.toString())
                                viewModel.subBlack(ids)
                            } else {
                                ConfirmDialog(this@AuthenticationProfileActivity).apply {
                                    setContentText(getString(R.string.agree_black_tip))
                                    setCancelListener(object : ConfirmDialog.CancelListener {
                                        override fun onCancel(instance: ConfirmDialog) {
                                            LoadingDialog.getInstance(
                                                this@AuthenticationProfileActivity
                                            ).show()
                                            viewModel.addBlack(
                                                accompany?.userInfo?.uid.toString()
                                            )
                                        }
                                    })
                                }.show()
                            }
                        }
                    })
                }
            }

            R.id.orderLayout -> {
                // Ordering needs a loaded detail. The skill and user ids from it are passed to
                // ConfirmOrderActivity, with 0 used for any missing id.
                accompany?.let {
                    val skillId = it.skillInfo?.skillId ?: 0
                    val userId = it.userInfo?.uid ?: 0
                    val intent = Intent(this, ConfirmOrderActivity::class.java)
                    intent.putExtra("skill_id", skillId)
                    intent.putExtra("user_id", userId)
                    startActivity(intent)
                }
            }

            R.id.back -> onBackPressed()
        }
    }

    /**
     * 绑定点击监听器
     */
    fun bindClickListeners(vararg views: View) {
        views.forEach { view ->
            ViewClickUtils.setThrottledClick(view, this)
        }
    }

    /**
     * Created in initViewAndData, cancelled and cleared in onDestroy, and recreated by
     * downloadSkillVoice if it is null.
     */
    private var voiceLoader: DownloadManager? = null
    /**
     * Fetches the skill audio into the voice directory, then plays it. It returns early when there
     * is no audio URL. The loading view is shown and the animation icon hidden until onComplete
     * swaps them back, and progress and error callbacks do nothing.
     */
    private fun downloadSkillVoice() {
        if (accompany?.skillAudio.isNullOrBlank()) return
        findViewById<View>(R.id.voiceLoading).visibility = View.VISIBLE
        findViewById<View>(R.id.voiceAnimIcon).visibility = View.GONE
        if (voiceLoader == null) voiceLoader = DownloadManager()
        voiceLoader?.download(
            this,
            UrlResolver.toImageUrl(accompany?.skillAudio),
            StorageDirs.getVoiceDir(),
            object : DownloadManager.DownloadListener3 {
                override fun onProgress(progress: Int) {}
                override fun onError(code: Int) {}
                override fun onComplete() {
                    // The completion callback is posted to the UI thread and skipped once the
                    // activity is no longer valid, so views are not touched after the page closes.
                    runOnUiThread(Runnable {
                        if (ActivityUtils.isActivityInvalid(
                                this@AuthenticationProfileActivity
                            )
                        ) return@Runnable
                        findViewById<View>(R.id.voiceLoading).visibility = View.GONE
                        findViewById<View>(R.id.voiceAnimIcon).visibility = View.VISIBLE
                        // Looks up the file in the voice directory under the name taken from the
                        // resolved audio URL.
                        val file = File(
                            StorageDirs.getVoiceDir(), UriFileUtils.getNameFromPath(UrlResolver.toImageUrl(accompany?.skillAudio))
                        )
                        playVoice(file, findViewById(R.id.voiceAnimIcon))
                    })
                }
            })
    }

    /**
     * AudioPlayer is a shared singleton, so any current playback is stopped before the new file
     * starts. The icon animates only when its background is an AnimationDrawable.
     */
    private fun playVoice(file: File, playingView: View?) {
        AudioPlayer.getInstance().stop()
        val uri = Uri.fromFile(file)
        AudioPlayer.getInstance().play(
            this, uri,
            object : AudioPlayListener {
                override fun onStart(uri: Uri) {
                    if (playingView != null && playingView.background is AnimationDrawable) {
                        val animationDrawable = playingView.background as AnimationDrawable
                        animationDrawable.start()
                    }
                }

                override fun onComplete(uri: Uri) {
                    // Stops the animation and resets it to frame 0 so the icon returns to its idle
                    // image.
                    if (playingView != null && playingView.background is AnimationDrawable) {
                        val animationDrawable = playingView.background as AnimationDrawable
                        animationDrawable.stop()
                        animationDrawable.selectDrawable(0)
                    }
                }

                override fun onStop(uri: Uri) {
                    if (playingView != null && playingView.background is AnimationDrawable) {
                        val animationDrawable = playingView.background as AnimationDrawable
                        animationDrawable.stop()
                        animationDrawable.selectDrawable(0)
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending downloads and playback so no callback outlives the page.
        OkDownloadHelper.getInstance().cancelCurrent()
        AudioPlayer.getInstance().stop()
        voiceLoader?.cancelAll()
        voiceLoader = null
    }

    override fun onPause() {
        super.onPause()
        // Audio never keeps playing while the page is in the background.
        AudioPlayer.getInstance().stop()
    }

    companion object {
        /**
         * Opens the page for a skill and a user. The extras use the same keys that initViewAndData
         * reads.
         */
        fun start(context: Context, skillId: Int, userId: Int) {
            val intent = Intent(context, AuthenticationProfileActivity::class.java)
            intent.putExtra("skill_id", skillId)
            intent.putExtra("user_id", userId)
            context.startActivity(intent)
        }
    }
}
