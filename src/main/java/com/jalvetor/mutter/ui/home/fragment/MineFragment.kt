/*
 * Drives the "mine" tab: it fills fragment_mine with the current user's profile, balances, level
 * badge, tags, follow counts and several red-dot tips, and routes taps on its entries to other
 * screens. initViews wires the clickable entries to accept through throttled click helpers and
 * starts observing the shared MainViewModel and the fragment's own MineViewModel. refreshUserInfo,
 * refreshBalanceAndLevel and refreshMineData run again from onResume, onHiddenChanged,
 * onActivityResult and EventBus handlers. Tip state is kept under SharedPrefsHelper keys, and
 * updateRedDotTips folds four tip views into one RedDotEvent. Views are looked up with requireView
 * on each use, which throws when the fragment has no view.
 */
package com.jalvetor.mutter.ui.home.fragment

import com.alibaba.android.arouter.launcher.ARouter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.bean.GoodsItemBean
import com.jalvetor.mutter.common.bean.OverallItemBean
import com.jalvetor.mutter.common.bean.VersionInfoItem
import com.jalvetor.mutter.common.dialog.CancelFollowDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.home.room.state.BoolFlag
import com.jalvetor.mutter.event.home.bean.FansRefreshEvent
import com.jalvetor.mutter.home.room.state.NewGoodsEvent
import com.jalvetor.mutter.home.room.state.FollowRoomTipEvent
import com.jalvetor.mutter.event.home.bean.RedDotEvent
import com.jalvetor.mutter.home.room.state.MineTabShownEvent
import com.jalvetor.mutter.home.profile.event.AvatarChangedEvent
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent
import com.jalvetor.mutter.contract.event.refresh.UserDataRefreshEvent
import com.jalvetor.mutter.manage.api.message.system.HandleStatusMessage
import com.jalvetor.mutter.manage.bean.AuthStatus
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manage.bean.LevelProgressBean
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.room.StatisticsManager
import com.jalvetor.mutter.api.UserApi
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.viewmodel.MainViewModel
import com.jalvetor.mutter.ui.home.viewmodel.MineViewModel
import com.jalvetor.mutter.ui.personalcenter.activity.FocusActivity
import com.jalvetor.mutter.ui.personalcenter.activity.FollowRoomActivity
import com.jalvetor.mutter.ui.personalcenter.activity.IdeaBackPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.activity.NobleDetailActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PrivateSettingActivity
import com.jalvetor.mutter.ui.personalcenter.activity.RecentlyBrowsePerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.SettingActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.play.activity.AvatarAuthActivity
import com.jalvetor.mutter.ui.play.activity.SkillSelectionActivity
import com.jalvetor.mutter.ui.play.activity.SkillSettingActivity
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog
import com.jalvetor.mutter.ui.soultag.activity.UserSoulTagsActivity
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.BadgeHelper
import com.jalvetor.mutter.utils.GatedConsumer
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.swtich.RMPerSwitch
import com.jxccp.ui.utils.JXPermissionUtil
import com.jxccp.ui.view.JXInitActivity
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click Consumer for every entry: ViewClickUtils hands the tapped view to accept,
 * which picks the action by view id.
 */
class MineFragment : BaseFragment(), io.reactivex.functions.Consumer<View> {

    // region 键值与上下文
    companion object {
        /**
         * Prefs int for the follow-room guide: 1 shows vFollowTip in initViews, and a tap on
         * frFollow stores 2, after which initViews keeps the tip hidden.
         */
        private const val FOLLOW_ROOM_GUIDE_TIP = "FOLLOW_ROOM_GUIDE_TIP"
        /**
         * Prefs boolean that drives vDressTip; NewGoodsEvent sets it true and opening the dress
         * card v_card03 sets it false.
         */
        private const val SHOP_NEW_TIP = "SHOP_NEW_TIP"
        /**
         * Prefs boolean read with a default of true, so the gem notice stays due until the
         * dialog's OK callback stores false.
         */
        private const val UPDATA_GEM_NOTICE = "UPDATA_GEM_NOTICE"
        /**
         * Prefs boolean read to show vFansTip; in this class it is only ever written false, when
         * the fans entry is opened.
         */
        private const val FANS_INCREASE = "FANS_INCREASE"
        /**
         * Prefs int holding a version code; vSettingTip shows while it differs from the verCode of
         * the downloaded version info.
         */
        private const val APP_UPGRADE_SHOW_VERSION = "APP_UPGRADE_SHOW_VERSION"
    }

    /**
     * Read in the frAuthEntrance branch, where a null value counts as status 0.
     */
    private var authStatus: AuthStatus? = null
    /**
     * Created on the first room tap in healthy mode and reused for later taps.
     */
    private var healthLimitDialog: HealthLimitDialog? = null

    // endregion

    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Scoped to this fragment, unlike mainViewModel which is shared with the host activity; it
     * supplies the follow, friend and fans counts.
     */
    private val mineViewModel: MineViewModel by viewModels()

    /**
     * Gates the first refreshUserInfo: onHiddenChanged runs it while this is true and then clears
     * it, and initViews runs refreshUserInfo and refreshMineData only when it is already false, as
     * when the view is rebuilt after the tab was first shown.
     */
    var firstLoad = true

    /**
     * Shared listener for rmPerSwitch: a toggle shows the loading dialog and asks mainViewModel to
     * save the new receive state; the statusResult observer in initViews dismisses the dialog and
     * re-applies the returned value.
     */
    private val switchListener =
        RMPerSwitch.OnCheckedChangeListener { _, isChecked ->
            LoadingDialog.getInstance(context).show()
            mainViewModel.setStatus(isChecked)
        }

    /**
     * Only requests level configs; the result reaches the views through the levelConfigs observer
     * set up in initViews.
     */
    private fun refreshMineData() {
        mainViewModel.checkLevelConfig()
    }

    /**
     * Fetches the user's own voice room, caches it in LoginManager and enters it; accept calls
     * this only when no room is cached yet.
     */
    private fun openMyRoomOrCreate() {
        LoadingDialog.getInstance(context).show()
        UserApi.getSelfVoiceRoom(object : BaseObserver<Room>() {
            override fun onFailure(e: ApiException) {
                // The callback can arrive after the host is destroyed, and in that case all UI
                // work, including dismissing the loading dialog, is skipped.
                if (ActivityUtils.isDestroyed(activity)) {
                    return
                }
                // Only error code 40004 shows the no-room toast; any other failure just closes the
                // loading dialog.
                LoadingDialog.getInstance(activity).dismiss()
                if (e.code == 40004) {
                    ToastHelper.showFormat("您还没有房间，快去首页创建一个吧！")
                }
            }

            // A successful call that returns a null room shows the same no-room toast as code
            // 40004.
            override fun onSuccess(room: Room?) {
                if (ActivityUtils.isDestroyed(activity)) {
                    return
                }
                LoadingDialog.getInstance(context).dismiss()
                // The result is cached even when null; when a room was found, the next frMyRoom
                // tap in accept enters it directly without another request.
                LoginManager.getInstance().room = room
                if (room == null) {
                    ToastHelper.showFormat("您还没有房间，快去首页创建一个吧！")
                } else {
                    AppRouter.enterRoom(context, room.roomNo, room.roomType, "")
                }
            }
        })
    }

    // 余额、等级与装饰品的快捷入口
    private fun refreshBalanceAndLevel() {
        // The cached text for balance types 100 and 101 is shown first and then GoodsNumManager is
        // asked to refresh; the GoodsNumChangedEvent handler rewrites the same two views.
        val coinNum: TextView = requireView().findViewById(R.id.coin)
        coinNum.text = GoodsNumManager.getInstance().type100NumText

        val diamondNum: TextView = requireView().findViewById(R.id.diamond)
        diamondNum.text = GoodsNumManager.getInstance().type101NumText

        GoodsNumManager.getInstance().refreshGoods()

        // Level progress comes from an object cached under LEVEL_LEVEL_INFO; when nothing is
        // cached, the level hint text is left as it was.
        val levelBean = SharedPrefsHelper.getInstance().getObject(
            "LEVEL_LEVEL_INFO",
            LevelProgressBean::class.java
        )

        if (levelBean != null) {
            // For example nextLevelScore 500 and score 320 gives 180 and the "180 exp to next
            // level" text; a difference of 0 or below shows the max-level text.
            val diff = levelBean.nextLevelScore - levelBean.score
            val scoreNum: TextView = requireView().findViewById(R.id.ClLevel02)
            scoreNum.text = if (diff <= 0) "已满级" else "距离下一级${diff}经验"
        }

        var overallItem: OverallItemBean? = null
        // Any exception while reading overallItem is swallowed and treated as no data, so the
        // goods strip is simply not updated.
        try {
            overallItem = GoodsDownloadManager.getInstance().overallItem
        } catch (_: Exception) {
        }

        // shop_mine_top is a comma-separated list of goods ids, and list position i fills the
        // (i+1)th of four fixed slots. For ids "a,b,c,d,e", a to d fill slots 1 to 4 and e is
        // ignored; an id that findGoodsById cannot resolve leaves its slot unchanged, and later
        // ids do not move up into it.
        overallItem?.shop_mine_top?.let {
            val goodsArr = it.split(",").toTypedArray()
            for (i in goodsArr.indices) {
                val goodsId = goodsArr[i]
                val goodsItemBean = GoodsDownloadManager.getInstance().findGoodsById(goodsId)
                if (goodsItemBean == null) continue
                when (i) {
                    0 -> {
                        val imageView01: RoundImageView =
                            requireView().findViewById(R.id.roundImageView01)
                        val textView01: TextView = requireView().findViewById(R.id.name01)
                        bindGoodsItem(imageView01, textView01, goodsItemBean)
                    }
                    1 -> {
                        val imageView02: RoundImageView =
                            requireView().findViewById(R.id.roundImageView02)
                        val textView02: TextView = requireView().findViewById(R.id.name02)
                        bindGoodsItem(imageView02, textView02, goodsItemBean)
                    }
                    2 -> {
                        val imageView03: RoundImageView =
                            requireView().findViewById(R.id.roundImageView03)
                        val textView03: TextView = requireView().findViewById(R.id.name03)
                        bindGoodsItem(imageView03, textView03, goodsItemBean)
                    }
                    3 -> {
                        val imageView04: RoundImageView =
                            requireView().findViewById(R.id.roundImageView04)
                        val textView04: TextView = requireView().findViewById(R.id.name04)
                        bindGoodsItem(imageView04, textView04, goodsItemBean)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Loads the goods icon as a circular image and labels the slot by goods type.
     */
    private fun bindGoodsItem(
        imageView: RoundImageView,
        textView: TextView,
        goodsItemBean: GoodsItemBean
    ) {
        ImageLoader.loadCircleImage(
            context,
            imageView,
            UrlResolver.toImageUrl(goodsItemBean.icon)
        )
        // type is converted with toInt before matching: known codes get a fixed category name, so
        // 6 shows the noble label, while an unlisted code such as 12 writes a single space, which
        // overwrites any old label.
        when (goodsItemBean.type.toInt()) {
            2 -> {
                textView.text = "礼物"
            }
            3 -> {
                textView.text = "头套"
            }
            4 -> {
                textView.text = "门牌"
            }
            5 -> {
                textView.text = "电台守护"
            }
            6 -> {
                textView.text = "贵族"
            }
            7 -> {
                textView.text = "惊喜宝箱"
            }
            8 -> {
                textView.text = "入场特效"
            }
            9 -> {
                textView.text = "气泡"
            }
            10 -> {
                textView.text = "个人主页特效"
            }
            11 -> {
                textView.text = "道具"
            }
            99 -> {
                textView.text = "其他"
            }
            else -> {
                textView.text = " "
            }
        }
    }

    /**
     * The combined dot is true when any of the settings, dress, follow or fans tips is VISIBLE;
     * INVISIBLE and GONE both count as off. Call this after changing any of these four tips so
     * RedDotEvent listeners stay in step.
     */
    private fun updateRedDotTips() {
        val tip01 =
            requireView().findViewById<View>(R.id.vSettingTip).visibility == View.VISIBLE || requireView().findViewById<View>(R.id.vDressTip).visibility == View.VISIBLE || requireView().findViewById<View>(
                R.id.vFollowTip
            ).visibility == View.VISIBLE || requireView().findViewById<View>(R.id.vFansTip).visibility == View.VISIBLE
        EventBus.getDefault().post(RedDotEvent(tip01))
    }

    /**
     * 刷新用户信息
     */
    @SuppressLint("SetTextI18n")
    private fun refreshUserInfo() {
        // Copies the current level configs; when none are loaded yet, the list is empty and the
        // badge loop below does nothing.
        val mLevelBeans = ArrayList<LevelConfigBean>()
        // levelConfigs.value is read synchronously, so this uses whatever configs were last
        // delivered; configs requested later reach the badge through the observer in initViews.
        val levelConfigBeans = mainViewModel.levelConfigs.value
        levelConfigBeans?.let { mLevelBeans.addAll(it) }

        // Everything below runs only when LoginManager holds a user; with no user, the views keep
        // their previous contents.
        LoginManager.getInstance().user?.let { user ->
            val tvName: TextView = requireView().findViewById(R.id.tvUserName)
            tvName.text = user.userName

            val ivAvatar: AvatarView = requireView().findViewById(R.id.ivAvatar)
            // The avatar is drawn from the URL together with user state, hat id and sex; the
            // AvatarChangedEvent handler repeats only this call.
            ivAvatar.loadAvatarWithBorder(
                user.avatar,
                user.userState,
                user.hatId,
                user.sex
            )

            val tvUid: TextView = requireView().findViewById<View>(R.id.tvUid) as TextView
            tvUid.text =
                java.lang.String.format(AppUtils.getString(R.string.id_d_s), user.nid)

            // 等级
            val uLevel = user.userLevel
            // The first config whose minLevel to maxLevel range contains the user's level is used;
            // for example level 15 matches a 10 to 19 config and the loop stops there. With no
            // match the badge is left untouched.
            for (config in mLevelBeans) {
                if (config.maxLevel >= uLevel && config.minLevel <= uLevel) {
                    // Image loading is skipped once the activity is destroyed, but the break below
                    // still ends the search.
                    if (!ActivityUtils.isDestroyed(activity)) {
                        ImageLoader.loadImage(
                            context,
                            requireView().findViewById(R.id.ivLevel),
                            config.picUrl
                        )
                        BadgeHelper.instance.showLevelBadge(
                            context,
                            requireView().findViewById(R.id.ivLevel),
                            requireView().findViewById(R.id.tvLevel),
                            uLevel,
                            config.picUrl
                        )
                    }
                    break
                }
            }

            // 全局接收开关
            var status = false
            // The switch is on only when configs exists and globalReceive equals 1; missing
            // configs or any other value, such as 0 or 2, shows it off.
            val configs = user.configs
            if (configs != null) {
                val globalReceive = configs.globalReceive
                if (globalReceive == 1) {
                    status = true
                }
            }
            // setChecked runs before setOnCheckedChangeListener, so switchListener is attached
            // only after the stored state has been applied.
            requireView().findViewById<RMPerSwitch>(R.id.rmPerSwitch).reset()
            requireView().findViewById<RMPerSwitch>(R.id.rmPerSwitch).setChecked(status)
            requireView().findViewById<RMPerSwitch>(R.id.rmPerSwitch)
                .setOnCheckedChangeListener(switchListener)

            // 贵族
            if (user.nobleInfo != null) {
                // ivNoble is made visible in both branches; without noble info it shows a local
                // upgrade icon and a not-activated hint instead of the user's noble icon.
                requireView().findViewById<ImageView>(R.id.ivNoble).visibility = View.VISIBLE
                ImageLoader.loadCircleImage(
                    context,
                    requireView().findViewById(R.id.ivNoble),
                    user.nobleInfo!!.nobleIcon
                )
                val nobelTip: TextView = requireView().findViewById(R.id.nobelTip02)
                nobelTip.text = "享专属特权"
            } else {
                // 未开通贵族
                requireView().findViewById<ImageView>(R.id.ivNoble).visibility = View.VISIBLE
                val nobelTip02: TextView = requireView().findViewById<View>(R.id.nobelTip02) as TextView
                nobelTip02.text = "暂未开通等级特权"
                requireView().findViewById<ImageView>(R.id.ivNoble).setImageResource(R.mipmap.icon_to_super)
            }

            // 个性标签
            val userTags = user.userTags
            // 第一个标签
            var userTag01: SoulTagBean.Tag? = null
            // Each of the three tag views shows the first child of the tag group at the same
            // index; a missing group, null children or an empty children list hides that view with
            // GONE. For example, two groups where the second has no children show only tvUTag1.
            if (userTags != null && userTags.size > 0) {
                val groupBean = userTags[0]
                if (groupBean != null && groupBean.children != null && groupBean.children.size > 0) {
                    userTag01 = groupBean.children[0]
                }
            }
            if (userTag01 != null) {
                requireView().findViewById<TextView>(R.id.tvUTag1).text = userTag01.name
                requireView().findViewById<TextView>(R.id.tvUTag1).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvUTag1).visibility = View.GONE
            }

            // 第二个标签
            var userTag02: SoulTagBean.Tag? = null
            // Same rule for the second group; index 1 is read only when the list holds at least
            // two groups.
            if (userTags != null && userTags.size > 1) {
                val groupBean = userTags[1]
                if (groupBean != null && groupBean.children != null && groupBean.children.size > 0) {
                    userTag02 = groupBean.children[0]
                }
            }
            if (userTag02 != null) {
                requireView().findViewById<TextView>(R.id.tvUTag2).text = userTag02.name
                requireView().findViewById<TextView>(R.id.tvUTag2).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvUTag2).visibility = View.GONE
            }

            // 第三个标签
            var userTag03: SoulTagBean.Tag? = null
            if (userTags != null && userTags.size > 2) {
                val groupBean = userTags[2]
                if (groupBean != null && groupBean.children != null && groupBean.children.size > 0) {
                    userTag03 = groupBean.children[0]
                }
            }
            if (userTag03 != null) {
                requireView().findViewById<TextView>(R.id.tvUTag3).text = userTag03.name
                requireView().findViewById<TextView>(R.id.tvUTag3).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvUTag3).visibility = View.GONE
            }

            // 诱惑
            if (user.accostStatus > 0) {
                // Any accostStatus above 0 shows the tempt entry and its divider, and the tip
                // inside appears only for status 1. At 0 or below, both are hidden and temptTip
                // keeps whatever visibility it had.
                requireView().findViewById<RelativeLayout>(R.id.tempt).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.dividing3).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.temptTip).visibility =
                    if (user.accostStatus == 1) View.VISIBLE else View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.tempt).visibility = View.GONE
                requireView().findViewById<View>(R.id.dividing3).visibility = View.GONE
            }
        }
    }

    /**
     * 初始化 View
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        registerBus()

        // 我的房间
        ViewClickUtils.setThrottledClickWithConverter(
            requireView().findViewById<RelativeLayout>(R.id.frMyRoom),
            this,
            GatedConsumer.restrictedAction
        )
        // The wallet entries and every entry below use accept as their consumer; only frMyRoom
        // above also passes GatedConsumer.restrictedAction.
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.rlMyWallet), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<ImageView>(R.id.rlMyWallet02), this)

        ViewClickUtils.setThrottledClick(requireView().findViewById<LinearLayout>(R.id.v_card01), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<RelativeLayout>(R.id.rlBag), this)
        // 关注的房间
        ViewClickUtils.setThrottledClick(requireView().findViewById<FrameLayout>(R.id.frFollow), this)
        // 隐私设置
        ViewClickUtils.setThrottledClick(requireView().findViewById<RelativeLayout>(R.id.frPrivacy), this)
        // 意见反馈
        ViewClickUtils.setThrottledClick(requireView().findViewById<RelativeLayout>(R.id.frFeedback), this)
        // 设置
        ViewClickUtils.setThrottledClick(requireView().findViewById<RelativeLayout>(R.id.frSetting), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<RelativeLayout>(R.id.verify), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<FrameLayout>(R.id.frFootprint), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<View>(R.id.vMine), this)

        // 我的等级
        ViewClickUtils.setThrottledClick(requireView().findViewById<LinearLayout>(R.id.v_card03), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<LinearLayout>(R.id.frLevel), this)

        // 认证中心与技能
        ViewClickUtils.setThrottledClick(requireView().findViewById<FrameLayout>(R.id.frAuthEntrance), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<FrameLayout>(R.id.frSkill), this)

        // 粉丝关注朋友
        ViewClickUtils.setThrottledClick(requireView().findViewById<View>(R.id.vFocus), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<View>(R.id.vFans), this)
        ViewClickUtils.setThrottledClick(requireView().findViewById<View>(R.id.vFriend), this)

        // 贵族
        ViewClickUtils.setThrottledClick(requireView().findViewById<LinearLayout>(R.id.frNoble), this)

        // 标签打开
        ViewClickUtils.setThrottledClick(requireView().findViewById<View>(R.id.groupUTag), this)

        // 客服
        ViewClickUtils.setThrottledClick(requireView().findViewById<RelativeLayout>(R.id.frFeedbackHelper), this)
        // 诱惑
        ViewClickUtils.setThrottledClick(requireView().findViewById<RelativeLayout>(R.id.tempt), this)
        // 公会
        ViewClickUtils.setThrottledClick(requireView().findViewById<RelativeLayout>(R.id.frUnion), this)

        // 每日签到
        ViewClickUtils.setThrottledClick(requireView().findViewById<ImageView>(R.id.signature), this)

        // 我的公会
        ViewClickUtils.setThrottledClick(requireView().findViewById<RelativeLayout>(R.id.frMyGroup), this)

        // 赚钱入口
        ViewClickUtils.setThrottledClick(requireView().findViewById<RelativeLayout>(R.id.frEarn), this)

        // 余额刷新
        GoodsNumManager.getInstance().refreshGoods()

        // 关注
        mineViewModel.subscribeInfo.observe(viewLifecycleOwner, Observer {
            // The counts come from mineViewModel.getFocusInfo, which is called at the end of
            // initViews, in onResume and on FansRefreshEvent; each result rewrites all three
            // numbers.
            requireView().findViewById<TextView>(R.id.tvFocusCount).text = it.followCount.toString()
            requireView().findViewById<TextView>(R.id.tvFriendCount).text =
                it.friendCount.toString()
            requireView().findViewById<TextView>(R.id.tvFansCount).text = it.fansCount.toString()
        })

        // 隐藏开通、认证、技能入口
        requireView().findViewById<FrameLayout>(R.id.frOpenService).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.frAuthEntrance).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.frSkill).visibility = View.GONE
        // 全局接收开关状态
        mainViewModel.statusResult.observe(viewLifecycleOwner, Observer {
            // The loading dialog opened by switchListener is dismissed for every result, including
            // an empty one.
            LoadingDialog.getInstance(context).dismiss()
            if (!TextUtils.isEmpty(it)) {
                // A non-empty result is parsed into globalReceive on the cached user, and the user
                // is assigned back so LoginManager's setter runs with the changed object; the
                // switch is then reset and checked only for "1", with the listener attached
                // afterwards.
                if (LoginManager.getInstance().user != null && LoginManager.getInstance().user.configs != null) {
                    val configs: User.SettingInfo = LoginManager.getInstance().user.configs
                    configs.globalReceive = it.toInt()
                    LoginManager.getInstance().user = LoginManager.getInstance().user
                    requireView().findViewById<RMPerSwitch>(R.id.rmPerSwitch).reset()
                    requireView().findViewById<RMPerSwitch>(R.id.rmPerSwitch)
                        .setChecked("1" == it)
                    requireView().findViewById<RMPerSwitch>(R.id.rmPerSwitch)
                        .setOnCheckedChangeListener(switchListener)
                }
            }
        })

        // 等级配置
        mainViewModel.levelConfigs.observe(viewLifecycleOwner, Observer {
            // Runs only with a logged-in user and a non-empty list; the level number is written
            // first, then the badge uses the first config whose range holds the level.
            if (LoginManager.getInstance().user != null && it != null && it.isNotEmpty()) {
                val uLevel: Int = LoginManager.getInstance().user.userLevel
                // 等级
                requireView().findViewById<TextView>(R.id.tvLevel).text = uLevel.toString()
                for (config in it) {
                    if (config.maxLevel >= uLevel && config.minLevel <= uLevel) {
                        if (LoginManager.getInstance().user != null) {
                            BadgeHelper.instance.showLevelBadge(
                                context,
                                requireView().findViewById(R.id.ivLevel),
                                requireView().findViewById(R.id.tvLevel),
                                LoginManager.getInstance().user.userLevel,
                                config.picUrl
                            )
                        }
                        break
                    }
                }
            }
        })

        // 关注房间引导
        if (SharedPrefsHelper.getInstance()
                .getIntOrDefault(FOLLOW_ROOM_GUIDE_TIP, 0) == 1
        ) {
            // Only a stored 1 shows the follow tip; the default 0 and the 2 written after a
            // frFollow tap both keep it INVISIBLE.
            requireView().findViewById<View>(R.id.vFollowTip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.vFollowTip).visibility = View.INVISIBLE
        }

        // 粉丝增加
        if (SharedPrefsHelper.getInstance().getBooleanOrDefault(FANS_INCREASE, false)) {
            // The fans tip is hidden with GONE here but with INVISIBLE in the FansRefreshEvent
            // handler; updateRedDotTips treats both as off.
            requireView().findViewById<View>(R.id.vFansTip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.vFansTip).visibility = View.GONE
        }

        // 新增物品
        if (SharedPrefsHelper.getInstance().getBooleanOrDefault(SHOP_NEW_TIP, false)) {
            requireView().findViewById<View>(R.id.vDressTip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.vDressTip).visibility = View.INVISIBLE
        }

        // 是否有新版本
        val downVersionItem: VersionInfoItem? = GoodsDownloadManager.getInstance().versionInfo
        // The settings tip shows only when version info has been downloaded and its verCode
        // differs from the stored APP_UPGRADE_SHOW_VERSION; for example, stored 41 and verCode 42
        // show the tip.
        if (downVersionItem != null && SharedPrefsHelper.getInstance()
                .getInt(APP_UPGRADE_SHOW_VERSION) != downVersionItem.verCode
        ) {
            requireView().findViewById<View>(R.id.vSettingTip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.vSettingTip).visibility = View.INVISIBLE
        }

        // 更新红点
        updateRedDotTips()
        // 获取关注粉丝信息
        mineViewModel.getFocusInfo()

        // While firstLoad is still true this block is skipped and onHiddenChanged does the first
        // user refresh; once it is false, as when the view is recreated, user and level data are
        // refreshed here. The assignment inside leaves it false either way.
        if (!firstLoad) {
            firstLoad = false
            refreshUserInfo()
            refreshMineData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Click dispatcher for the views wired in initViews; a null view or an unlisted id does
     * nothing.
     */
    @Throws(Exception::class)
    override fun accept(v: View?) {
        when (v?.id) {
            R.id.frMyRoom -> {
                // In healthy mode the room entry only shows the limit dialog, with no room lookup
                // and no click tracking.
                val straDeal =
                    HealthyHelper.instance().isHealthyModelOpen
                if (straDeal) {
                    if (healthLimitDialog == null) {
                        healthLimitDialog = HealthLimitDialog.create(context)
                    }
                    healthLimitDialog?.show()
                } else {
                    // A cached room is entered directly; otherwise openMyRoomOrCreate fetches it
                    // first. The click is tracked on both paths.
                    val room: Room? = LoginManager.getInstance().room
                    if (room == null) {
                        openMyRoomOrCreate()
                    } else {
                        AppRouter.enterRoom(context, room.roomNo, room.roomType, "")
                    }
                    StatisticsManager.getInstance().trackEvent("mine_room_click")
                }
            }
            // Does the same as the rlMyWallet and v_card01 branch below: it opens the wallet and
            // logs the same two events.
            R.id.rlMyWallet02 -> {
                loadingHelper.startActivity(MyWalletPerActivity::class.java)
                StatisticsManager.getInstance().trackEvent("mine_wallet_click")
                EventTracker.trackEvent(context,"click_pay_entrance","page_from","my_tab_purse")
            }
            R.id.rlMyWallet, R.id.v_card01 -> {
                loadingHelper.startActivity(MyWalletPerActivity::class.java)
                StatisticsManager.getInstance().trackEvent("mine_wallet_click")
                EventTracker.trackEvent(context,"click_pay_entrance","page_from","my_tab_purse")
            }
            // Opening the dress screen clears the new-goods tip and its stored flag only if the
            // tip was showing, so the combined red dot is recomputed only when something changed.
            R.id.v_card03 -> {
                ARouter.getInstance().build("/mine/ui/decoratemyself")
                    .navigation()
                StatisticsManager.getInstance().trackEvent("mine_shop_enter")
                if (requireView().findViewById<View>(R.id.vDressTip).visibility == View.VISIBLE) {
                    requireView().findViewById<View>(R.id.vDressTip).visibility = View.INVISIBLE
                    SharedPrefsHelper.getInstance().putBoolean(SHOP_NEW_TIP, false)
                    updateRedDotTips()
                }
            }
            R.id.frLevel -> {
                AppRouter.openWebPage(
                    context,
                    UrlResolver.getUrl("user_level_h5_url")
                )
            }
            R.id.frPrivacy -> {
                loadingHelper.startActivity(PrivateSettingActivity::class.java)
            }
            R.id.frFeedback -> {
                loadingHelper.startActivity(IdeaBackPerActivity::class.java)
                EventTracker.trackEvent(context, "feedback", "page_from", "my_tab")
            }
            R.id.frSetting -> {
                loadingHelper.startActivity(SettingActivity::class.java)
            }
            // 公会认证
            R.id.verify -> {
                ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo")
                    .withInt("fromType", 1)
                    .navigation()
            }
            R.id.frFootprint -> {
                val bundle = Bundle()
                bundle.putInt(RecentlyBrowsePerActivity.TYPE_KEY, RecentlyBrowsePerActivity.TYPE_BROWSE)
                loadingHelper.startActivityWithBundle(
                    RecentlyBrowsePerActivity::class.java,
                    bundle
                )
                StatisticsManager.getInstance().trackEvent("mine_browse_room_click")
            }
            // Uses request code 1000, which onActivityResult checks; a RESULT_OK return from the
            // personal center reruns refreshUserInfo.
            R.id.vMine -> {
                loadingHelper.startActivityForResult(
                    this,
                    PersonalCenterActivity::class.java,
                    1000
                )
            }
            // 认证中心
            R.id.frAuthEntrance -> {
                // A null authStatus counts as status 0, which logs the approve event and opens
                // avatar auth; any other status opens skill selection.
                if ((authStatus?.status ?: 0) == 0) {
                    EventTracker.trackEvent(context, "toplay_approve", "page_from", "my_tab")
                    loadingHelper.startActivity(AvatarAuthActivity::class.java)
                } else {
                    loadingHelper.startActivity(SkillSelectionActivity::class.java)
                }
            }
            // 技能设置
            R.id.frSkill -> {
                loadingHelper.startActivity(SkillSettingActivity::class.java)
            }
            // 粉丝、关注、朋友
            // 我关注的好友
            R.id.vFocus -> {
                // FocusActivity.start receives a list mode: 1 for vFocus, 3 for vFans and 2 for
                // vFriend, matching the comments above each branch.
                FocusActivity.start(requireContext(), 1)
            }
            // 关注我的好友
            R.id.vFans -> {
                FocusActivity.start(requireContext(), 3)
                // Opening the fans list clears the stored flag and the tip, then recomputes the
                // combined red dot.
                SharedPrefsHelper.getInstance().putBoolean(FANS_INCREASE, false)
                requireView().findViewById<View>(R.id.vFansTip).visibility = View.GONE
                updateRedDotTips()
            }
            // 互相关注好友
            R.id.vFriend -> {
                FocusActivity.start(requireContext(), 2)
            }
            // 贵族
            R.id.frNoble -> {
                startActivity(Intent(activity, NobleDetailActivity::class.java))
            }
            // 标签
            R.id.groupUTag -> {
                UserSoulTagsActivity.start(requireContext(), LoginManager.getInstance().uid.toString())
            }

            // 客服，高版本先申请存储权限
            R.id.frFeedbackHelper -> {
                // From API level 23 runtime permissions apply, so storage write permission is
                // requested first; the support screen opens only in onGranted, and a denial only
                // shows a toast.
                if (Build.VERSION.SDK_INT >= 23) {
                    JXPermissionUtil().requestPermissions(
                        activity,
                        1,
                        arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                        object : JXPermissionUtil.OnPermissionCallback {
                            override fun onDenied() {
                                Toast.makeText(
                                    activity,
                                    "无法获取权限，请允许权限后重试",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            override fun onGranted() {
                                // Uses request code 1000 like vMine, so a RESULT_OK return from
                                // the support screen also triggers refreshUserInfo.
                                loadingHelper.startActivityForResult(
                                    this@MineFragment,
                                    JXInitActivity::class.java,
                                    1000
                                )
                            }
                        })
                } else {
                    loadingHelper.startActivityForResult(this, JXInitActivity::class.java, 1000)
                }
            }

            // 诱惑
            R.id.tempt -> {
                // accostStatus 1 opens the manage page; any other value, including a missing user,
                // opens the list page.
                if (LoginManager.getInstance().user?.accostStatus == 1) {
                    ARouter.getInstance()
                        .build("/mine/ui/expectencounter/managetactic")
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/mine/ui/expectencounter/tacticlist")
                        .navigation()
                }

            }

            // 工会官网
            R.id.frUnion -> {
                AppRouter.openWebPage(
                    activity,
                    UrlResolver.getUrl("guild_url")
                )
            }
            // 每日签到
            R.id.signature -> {
                // activity!! requires the fragment to be attached when the click arrives; the
                // returned dialog is then set to ignore outside touches and shown.
                val dialog = WebTurnTableDialog.show(
                    activity!!,
                    UrlResolver.getUrl("dailySignIn")
                )
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
            // 我的公会
            R.id.frMyGroup -> {
                // The group list is loaded to choose the route: a non-null result starts a second
                // loadGroupList whose result supplies clanId for the clan web page, and a null
                // result opens the group square instead.
                FriendManager2.getInstance().loadGroupList(object : FriendManager2.GroupListCallback {
                    override fun onResult(result: GroupListBean?) {
                        if (result != null) {
                            FriendManager2.getInstance().loadGroupList(object : FriendManager2.GroupListCallback {
                                override fun onResult(result: GroupListBean) {
                                    // For example, clanId 12 opens the h5_clan URL with
                                    // "?clanId=12" appended, in a web view called with an empty
                                    // title argument and two true flags.
                                    AppRouter.openWebView(
                                        context,
                                        "${UrlResolver.getUrl("h5_clan")}?clanId=${result.clanId}",
                                        "",
                                        true,
                                        true
                                    )
                                }
                            })
                        } else {
                            ARouter.getInstance()
                                .build("/home/fragment/seekfriend/groupsquare")
                                .navigation()
                        }
                    }
                })
            }
            R.id.frEarn -> {
                AppRouter.openWebPage(
                    activity,
                    UrlResolver.getUrl("invitationCode")
                )
            }

            // 关注的房间
            R.id.frFollow -> {
                // The guide is dismissed only while it is showing. The stored value becomes 2 so
                // the initViews check keeps it hidden later, and FollowRoomTipEvent(false) is posted so this
                // handler also hides it.
                if (requireView().findViewById<View>(R.id.vFollowTip).visibility == View.VISIBLE) {
                    requireView().findViewById<View>(R.id.vFollowTip).visibility = View.INVISIBLE
                    SharedPrefsHelper.getInstance().putInt(FOLLOW_ROOM_GUIDE_TIP, 2)
                    updateRedDotTips()
                    EventBus.getDefault().post(FollowRoomTipEvent(false))
                }
                // The followed-rooms screen opens on every tap, whether or not the guide tip was
                // showing.
                loadingHelper.startActivity(FollowRoomActivity::class.java)
                StatisticsManager.getInstance().trackEvent("mine_attention_room_click")
            }

            // 背包
            R.id.rlBag -> {
                ARouter.getInstance().build("/mine/ui/decoratemyself/package")
                    .navigation()
            }
        }
    }

    /**
     * Only request code 1000 with RESULT_OK refreshes; both the vMine and support entries use that
     * code, so a return from either qualifies.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            refreshUserInfo()
        }
    }

    /**
     * 刷新个人信息
     *
     * @param changeUserInfoBean 更新个人信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(changeUserInfoBean: UserDataRefreshEvent?) {
        // Any UserDataRefreshEvent, including a null one, reruns the full profile binding.
        refreshUserInfo()
    }

    /**
     * Only the shown case does any work: the first show binds user info, and every show requests
     * level configs and then refreshes balances, level progress and the goods strip.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (firstLoad) {
                firstLoad = false
                refreshUserInfo()
            }
            refreshMineData()

            // Any exception from the balance and level refresh is ignored, so showing the tab does
            // not fail when a view is unavailable.
            try {
                refreshBalanceAndLevel()
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // onPageEnd and onPageStart use the same page name, so the analytics library can pair them
        // into one visit.
        MobclickAgent.onPageEnd("MineFragment")
    }

    /**
     * Each resume requests level configs, follow counts and balances, so returning from another
     * screen updates those numbers; the profile itself is not rebound here.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("MineFragment")
        refreshMineData()
        mineViewModel.getFocusInfo()
        GoodsNumManager.getInstance().refreshGoods()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HandleStatusMessage) {
        // 用户信息更新
        if (event.type == 1) {
            LoginManager.getInstance().user?.let {
                // Only type 1 messages act, and they update only the user name text.
                requireView().findViewById<TextView>(R.id.tvUserName).text = it.userName
            }
        }
    }

    // 刷新余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangeEvent: GoodsNumChangedEvent?) {
        // Rewrites both balance views from GoodsNumManager's cached text; the event's contents are
        // not read.
        requireView().findViewById<TextView>(R.id.coin).text = GoodsNumManager.getInstance().type100NumText
        requireView().findViewById<TextView>(R.id.diamond).text = GoodsNumManager.getInstance().type101NumText
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(avatarChangeEvent: AvatarChangedEvent?) {
        // 头像修改
        LoginManager.getInstance().user?.let {
            // Rebinds only the avatar view from the cached user and leaves the rest of the profile
            // as is.
            requireView().findViewById<AvatarView>(R.id.ivAvatar).loadAvatarWithBorder(
                it.avatar,
                it.userState,
                it.hatId,
                it.sex
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(boolF: BoolFlag) {
        // A true flag shows the settings tip and posts a lit red dot directly; false hides it and
        // recomputes the dot from all four tips, so another visible tip keeps the dot on.
        if (boolF.value) {
            EventBus.getDefault().post(RedDotEvent(true))
            requireView().findViewById<View>(R.id.vSettingTip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.vSettingTip).visibility = View.INVISIBLE
            updateRedDotTips()
        }
    }

    /**
     * The dress tip is shown, the dot posted and SHOP_NEW_TIP stored true, so initViews shows the
     * tip again after the view is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(baggageRefresh: NewGoodsEvent?) {
        // 装扮新物品提示
        requireView().findViewById<View>(R.id.vDressTip).visibility = View.VISIBLE
        EventBus.getDefault().post(RedDotEvent(true))
        SharedPrefsHelper.getInstance().putBoolean(SHOP_NEW_TIP, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowRoomTipEvent?) {
        // 关注房间引导
        if (event?.enabled == true) {
            // A null event or enabled false hides the tip with GONE; the combined dot is
            // recomputed in either case.
            requireView().findViewById<View>(R.id.vFollowTip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.vFollowTip).visibility = View.GONE
        }
        updateRedDotTips()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MineTabShownEvent?) {
        // 宝石改版提示
        if (!ActivityUtils.isDestroyed(activity)) {
            // The notice shows only when the installed versionName equals the string compared
            // below and UPDATA_GEM_NOTICE is still true, and only while the activity is alive.
            val packageInfo: PackageInfo = requireActivity().packageManager.getPackageInfo(
                requireActivity().packageName, 0
            )
            if ("1.3.2" == packageInfo.versionName && SharedPrefsHelper.getInstance()
                    .getBooleanOrDefault(UPDATA_GEM_NOTICE, true)
            ) {
                // Outside touches are disabled, and only onOk clears UPDATA_GEM_NOTICE, so any
                // close that skips onOk leaves the notice due on the next MineTabShownEvent.
                val dialog = CancelFollowDialog(requireActivity())
                dialog.setCanceledOnTouchOutside(false)
                dialog.setAlertText("系统升级改版，现将”元素“更改为”宝石“，元素与宝石兑换比例为100元素=1宝石")
                dialog.setOkText("我知道了")
                dialog.setListener(object : CancelFollowDialog.OkListener {
                    override fun onOk() {
                        SharedPrefsHelper.getInstance().putBoolean(UPDATA_GEM_NOTICE, false)
                    }
                })
                dialog.show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FansRefreshEvent) {
        // 刷新粉丝数量
        mineViewModel.getFocusInfo()
        // This reads the stored value, so a stored false keeps the fans tip hidden, matching the
        // boolean read in initViews.
        if (SharedPrefsHelper.getInstance().getBooleanOrDefault(FANS_INCREASE, false)) {
            // The stored flag decides the tip's state, so this handler can hide a tip as well as
            // show it, and the red dot is recomputed afterwards.
            requireView().findViewById<View>(R.id.vFansTip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.vFansTip).visibility = View.INVISIBLE
        }
        updateRedDotTips()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
