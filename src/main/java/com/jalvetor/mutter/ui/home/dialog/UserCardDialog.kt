/*
 * Shows another user's (or the viewer's own) profile as a bottom-sheet card and lets the viewer
 * follow, unfollow, chat, send a gift, report, or open the full profile. showUserInfo stores the
 * user, binds the card at once from the data passed in, then starts a detail request and, for
 * other users, a match-rate request. Each async callback re-checks that userInfo still holds the
 * uid it was started for, so a late reply never overwrites a card that has moved on to someone
 * else. The layout calls the public action methods through the binding variable set in initWindow.
 * Level badges come from a config list read from shared preferences at construction.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.mutter.R
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.databinding.DialogUserCardBinding
import com.jalvetor.mutter.api.FriendApi
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.personalcenter.dialog.ConfirmDialog2
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.bean.GroupTalkGiftBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.BadgeHelper
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.NumberUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.SvgaUtils
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * The lint warning is suppressed because bindUserInfo builds display text by concatenation, such
 * as the age line and the match percent.
 */
@SuppressLint("SetTextI18n")
class UserCardDialog(context: Context) : Dialog(context, R.style.BottomDialogStyle) {
    /**
     * Inflated with no parent; initWindow, run from init, is the first access, so the binding
     * exists from construction onward.
     */
    private val binding: DialogUserCardBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_user_card,
            null,
            false
        )
    }
    /**
     * The user the card currently shows; loadUserDetail replaces the whole object, and every async
     * callback compares its uid before changing views.
     */
    private var userInfo: UserInfo? = null
    /**
     * Set only in showUserInfo, by comparing the logged-in uid with the shown user's uid; it hides
     * all social actions in bindUserInfo.
     */
    private var isSelf = false
    /**
     * When true on another user's card, the gift, chat and report entries show and both follow
     * buttons stay hidden, whatever the follow status is.
     */
    private var showGiftEntry = false
    /**
     * Each entry covers an inclusive level range from minLevel to maxLevel; bindUserInfo picks the
     * first range that contains the user's level.
     */
    private val levelConfigs = ArrayList<LevelConfigBean>()
    init {
        val configs = SharedPrefsHelper.getInstance()
            .getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        // A missing stored list leaves levelConfigs empty, so no level badge is drawn.
        if (configs != null) {
            levelConfigs.addAll(configs)
        }
        initWindow()
    }

    /**
     * Sets the content view and hands this dialog to the layout binding so that click handlers can
     * reach the action methods; the window is pinned to the bottom, full width, as tall as its
     * content.
     */
    private fun initWindow() {
        setContentView(binding.root)
        binding.userCardDialog = this

        this.setCanceledOnTouchOutside(true)
        val dialogWindow = window
        dialogWindow?.let {
            val lp = dialogWindow.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogWindow.decorView.layoutParams = lp
            // Keeps the soft keyboard hidden when the card opens.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Lays the content out as if the status bar were hidden, so the sheet can extend under
            // the system bars.
            dialogWindow.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * Sends a follow request for the shown uid, blocking input with the shared LoadingDialog until
     * a reply arrives.
     */
    fun follow() {
        // With no user set, the method returns before the loading dialog is shown.
        val uid = userInfo?.uid ?: return
        LoadingDialog.getInstance(context).show()
        FriendApi.addFollowApply(uid, object : BaseObserver<Any?>() {
            override fun onSuccess(t: Any?) {
                // If the host has been destroyed, the callback returns at once and touches no
                // views.
                if (ActivityUtils.isDestroyed(context)) {
                    return
                }
                LoadingDialog.getInstance(context).dismiss()
                // When showUserInfo has switched to another user meanwhile, the new follow status
                // is not written onto that user.
                if (userInfo?.uid == uid) {
                    userInfo?.followStatus = 1
                    bindUserInfo()
                }
            }
            override fun onFailure(e: ApiException?) {
                if (ActivityUtils.isDestroyed(context)) {
                    return
                }
                LoadingDialog.getInstance(context).dismiss()
            }
        })
    }

    /**
     * 获取用户详情
     */
    fun loadUserDetail(uid: Int) {
        // The uid goes out as a string; a null bean is ignored, and with onFailure empty the card
        // keeps the data given to showUserInfo.
        RequestApi.getCachedUserDetail("$uid", object: BaseObserver<UserDetailPerBean?>() {
            override fun onSuccess(bean: UserDetailPerBean?) {
                if (bean == null) {
                    return
                }

                if (ActivityUtils.isDestroyed(context)) {
                    return
                }

                if (userInfo?.uid == uid) {
                    // 再次校验，避免异步覆盖
                    userInfo = UserInfo.Build(bean)
                    bindUserInfo()
                }
            }

            override fun onFailure(e: ApiException?) {

            }
        })
    }

    /**
     * 获取缘分匹配度
     */
    fun loadMatchRate(uid: Int) {
        // Requested only for other users; matchGroup stays hidden until a rate arrives.
        RequestApi.getUserMatchRate(
            "$uid",
            object : BaseObserver<UserMatchRate?>() {
                override fun onSuccess(bean: UserMatchRate?) {
                    if (ActivityUtils.isDestroyed(context)) return
                    bean ?: return
                    if (userInfo?.uid != uid) return
                    binding.matchGroup.visibility = View.VISIBLE
                    // The rate is scaled by 100 and truncated, so 0.734 becomes 73.4, then 73,
                    // which sets the bar to 73 and the label to "73%".
                    val percent = (bean.matchRate * 100).toInt()
                    binding.soulMatchProgress.progress = percent
                    binding.soulMatchPercent.text = "$percent%"
                }

                override fun onFailure(e: ApiException?) {
                }
            })
    }

    /**
     * Rebuilds every view from userInfo; it is called by showUserInfo and again after each
     * successful request, so each element sets its visibility on every path.
     */
    fun bindUserInfo() {
        if (ActivityUtils.isDestroyed(context)) {
            return
        }

        val user = userInfo ?: return
        // Stops the card animation left from a previous bind; when no new card is found below,
        // none plays.
        binding.svgaBusinessCard.stopAnimation(true)

        // A non-zero business card also suppresses headgear: the avatar call below then gets a
        // headgear id of 0.
        val businessId = user.businessCardPrivileges
        if (businessId > 0) {
            // The id is looked up as a string among downloaded goods; with no match, no animation
            // is loaded.
            val badge = GoodsDownloadManager.getInstance().findGoodsById(businessId.toString())
            if (null != badge) {
                SvgaUtils.loadGoodsAnimation(binding.svgaBusinessCard, badge.id)
            }
        }

        // Only contracts with relationTypeSubclass 2 and showContractFrame set reveal the paired
        // avatar frames. When the list is non-empty but no entry qualifies, the two views stay
        // hidden.
        binding.ivAvatarRedCP.visibility = View.GONE
        binding.ivAvatarRedCP2.visibility = View.GONE
        if (user.contractInfoBeans != null && user.contractInfoBeans.size > 0) {
            for (contractInfoBean in user.contractInfoBeans) {
                if (contractInfoBean.relationTypeSubclass == 2
                    && contractInfoBean.showContractFrame
                ) {
                    val userInfo = contractInfoBean.userInfo
                    // The partner's avatar from the contract, not the shown user's own.
                    if (null != userInfo.avatar) {
                        ImageLoader.loadImage(
                            context, binding.ivAvatarRedCP,
                            UrlResolver.toImageUrl(userInfo.avatar)
                        )
                    }
                    if (null != contractInfoBean.contractInfo) {
                        // The frame is a file in the goods directory named by micdiscard, loaded
                        // with no placeholder resource.
                        ImageLoader.loadFileImageWithPlaceholder(
                            context, binding.ivAvatarRedCP2,
                            File(
                                StorageDirs.getGoodsDir(), contractInfoBean
                                    .contractInfo.micdiscard
                            ), 0
                        )
                    }
                    // With several qualifying contracts, each one overwrites the two images, so
                    // the last qualifying one stays visible.
                    binding.ivAvatarRedCP.visibility = View.VISIBLE
                    binding.ivAvatarRedCP2.visibility = View.VISIBLE
                }
            }
        } else {
            binding.ivAvatarRedCP.visibility = View.GONE
            binding.ivAvatarRedCP2.visibility = View.GONE
        }

        // 头像
        binding.userPicView.loadAvatarImage(
            user.avatar,
            user.status,
            if (businessId > 0) 0 else user.headGearId,
            user.sex, R.mipmap.ic_pic_default_oval
        )

        // 昵称
        binding.tvNameId.text = user.userName
        // 性别
        binding.sexView.setSex(user.sex)

        // 骑士团
        if (user.nobleInfo != null
            && !TextUtils.isEmpty(user.nobleInfo.nobleIcon)
        ) {
            // The noble badge appears only when both the noble info and its icon are present.
            binding.ivNoble.visibility = View.VISIBLE
            ImageLoader.loadImageWithDefault(context, binding.ivNoble, user.nobleInfo.nobleIcon)
        } else {
            binding.ivNoble.visibility = View.GONE
        }

        // 用户装饰
        if (user.userTitle != null && user.userTitle.bgImage != null) {
            // The title image appears only when a background image is set; otherwise the view is
            // hidden.
            ImageLoader.loadImage(
                context, binding.userTitle,
                UrlResolver.toImageUrl(user.userTitle.bgImage)
            )
            binding.userTitle.visibility = View.VISIBLE
        } else {
            binding.userTitle.visibility = View.GONE
        }

        // For each of the first three tags, only the name of its first child is shown; for tags [A
        // with children a1 and a2, B with no children], tvUTag1 reads a1, tvUTag2 is hidden
        // because B has no children, and tvUTag3 is hidden because there are only two tags.
        val userTags: List<SoulTagBean>? = user.userTags
        if (userTags != null && !userTags.isEmpty()) {
            val firstSubTags = userTags[0].children
            if (firstSubTags != null && !firstSubTags.isEmpty()) {
                binding.tvUTag1.visibility = View.VISIBLE
                binding.tvUTag1.text = firstSubTags[0].name
            } else {
                binding.tvUTag1.visibility = View.GONE
            }
            if (userTags.size > 1 && userTags[1].children != null && !userTags[1].children.isEmpty()) {
                val secondSubTags = userTags[1].children
                binding.tvUTag2.visibility = View.VISIBLE
                binding.tvUTag2.text = secondSubTags[0].name
            } else {
                binding.tvUTag2.visibility = View.GONE
            }
            if (userTags.size > 2 && userTags[2].children != null && !userTags[2].children.isEmpty()) {
                val thirdSubTags = userTags[2].children
                binding.tvUTag3.visibility = View.VISIBLE
                binding.tvUTag3.text = thirdSubTags[0].name
            } else {
                binding.tvUTag3.visibility = View.GONE
            }
        } else {
            binding.tvUTag1.visibility = View.GONE
            binding.tvUTag2.visibility = View.GONE
            binding.tvUTag3.visibility = View.GONE
            // ivUTagMore is set only in this empty-tags branch, so when tags are present it keeps
            // its earlier state.
            binding.ivUTagMore.visibility = View.GONE
        }

        // For the user's own card, the follow, message and report actions are hidden.
        // llGift is set only for other users' cards, so on the user's own card it keeps its
        // last state.
        if (isSelf) {
            binding.llFollow.visibility = View.GONE
            binding.llUnfollow.visibility = View.GONE
            binding.llChat.visibility = View.GONE
            binding.tvReport.visibility = View.GONE
        } else {
            // The gift mode takes priority over the follow status.
            if (showGiftEntry) {
                binding.llGift.visibility = View.VISIBLE
                binding.llFollow.visibility = View.GONE
                binding.llUnfollow.visibility = View.GONE
                binding.llChat.visibility = View.VISIBLE
                binding.tvReport.visibility = View.VISIBLE
            } else if (user.followStatus == 1) {
                binding.llGift.visibility = View.GONE
                binding.llFollow.visibility = View.GONE
                binding.llUnfollow.visibility = View.VISIBLE
                binding.llChat.visibility = View.VISIBLE
                binding.tvReport.visibility = View.VISIBLE
            } else {
                binding.llGift.visibility = View.GONE
                binding.llFollow.visibility = View.VISIBLE
                binding.llUnfollow.visibility = View.GONE
                binding.llChat.visibility = View.VISIBLE
                binding.tvReport.visibility = View.VISIBLE
            }
        }

        // Age, sign and city are joined with a separator; an age of 24 with no city gives "24岁·"
        // plus the sign, and a city is appended after a further separator.
        val age = DateUtils.getAge(user.birthday)
        val constellationOfMillis = DateUtils.getConstellationOfMillis(user.birthday)
        val city = user.city
        if (TextUtils.isEmpty(city)) {
            binding.tvUserAgeUserinfoCityId.text = "${age}岁·$constellationOfMillis"
        } else {
            binding.tvUserAgeUserinfoCityId.text = "${age}岁·$constellationOfMillis·$city"
        }
        // The view ends up INVISIBLE either way; for a friend, the friend's integral is still
        // passed to showCpNum.
        val friendInfoBean = FriendManager2.getInstance().findFriend(user.uid)
        if (friendInfoBean != null) {
            binding.valueViewCpViewId.visibility = View.INVISIBLE
            binding.valueViewCpViewId.showCpNum(friendInfoBean.integral, false)
        } else {
            binding.valueViewCpViewId.visibility = View.INVISIBLE
        }
        // The nid is turned into a string and put into the label_id resource format.
        binding.idRoomTvIdId.text = String.format(context.resources.getString(R.string.label_id), "" + user.nid)
        binding.tvUserWealthId.text = NumberUtils.formatCompactCount(user.wealth)
        binding.tvUserCharmId.text = NumberUtils.formatCompactCount(user.charm)
        val userLevel = user.userLevel
        binding.tvULevel.text = userLevel.toString()
        // For configs covering 1–10 and 11–20, level 15 fails the first range and matches the
        // second; break keeps later overlapping ranges from being used.
        for (config in levelConfigs) {
            if (config.maxLevel >= userLevel
                && config.minLevel <= userLevel
            ) {
                val requestOptions = RequestOptions().diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                BadgeHelper.showLevelBadge(
                    context,
                    binding.ivLevelBadge,
                    binding.tvULevel,
                    userLevel,
                    config.picUrl
                )
                break
            }
        }
    }

    /**
     * Dismisses the card first, then opens a chat with the shown uid.
     */
    fun openChat() {
        dismiss()
        TalkActivity.start(context, "${userInfo?.uid}")
    }

    /**
     * Posts the current user on the event bus so a subscriber can open gift sending for them, then
     * closes the card.
     */
    fun sendGift() {
        EventBus.getDefault().post(GroupTalkGiftBean(userInfo))
        dismiss()
    }

    /**
     * Closes the card and opens the report screen with the uid and a type flag packed into the
     * route_data bundle.
     */
    fun report() {
        dismiss()
        val intent = Intent(context, ReportPerActivity::class.java)
        val bundle = Bundle()
        bundle.putString("DATA_ID", "${userInfo?.uid}")
        bundle.putInt("DATA_TYPE", 1)
        intent.putExtra("route_data", bundle)
        context.startActivity(intent)
    }

    /**
     * Unfollowing needs confirmation; the uid is read only when the viewer confirms, so the
     * request targets the user shown at that moment.
     */
    fun confirmUnfollow() {
        val dialog = ConfirmDialog2(context)
        dialog.onConfirm = onConfirm@{
            val uid = userInfo?.uid ?: return@onConfirm
            LoadingDialog
                .getInstance(dialog.context)
                .show()

            FriendApi.cancelFollow(uid, object : BaseObserver<Any?>() {
                override fun onSuccess(t: Any?) {
                    // The confirm dialog's context is used for the destroyed check and the loading
                    // dialog throughout this callback.
                    if (ActivityUtils.isDestroyed(dialog.context)) {
                        return
                    }
                    LoadingDialog.getInstance(dialog.context).dismiss()
                    // On success, status 0 is written and the card is rebound, which brings back
                    // the Follow button.
                    if (userInfo?.uid == uid) {
                        userInfo?.followStatus = 0
                        bindUserInfo()
                    }
                }

                override fun onFailure(e: ApiException?) {
                    if (ActivityUtils.isDestroyed(dialog.context)) {
                        return
                    }
                    LoadingDialog.getInstance(dialog.context).dismiss()
                }
            })
        }
        dialog.show()
    }

    /**
     * Closes the card and opens the full profile page for the shown uid through the route_data
     * bundle.
     */
    fun openPersonalCenter() {
        dismiss()
        val intent = Intent(context, PersonalCenterActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("DATA_PAGE_TYPE", 11536)
        bundle.putString("DATA_USER_ID", "${userInfo?.uid}")
        intent.putExtra("route_data", bundle)
        context.startActivity(intent)
    }

    /**
     * The order matters: isSelf must be set before the first bind, and matchGroup is hidden after
     * it, because bindUserInfo does not touch matchGroup. With a null user, no requests start and
     * the dialog shows whatever the views held before.
     */
    fun showUserInfo(user: UserInfo?) {
        userInfo = user
        isSelf = LoginManager.getInstance().uid == userInfo?.uid
        bindUserInfo()
        binding.matchGroup.visibility = View.GONE
        userInfo?.let { loadUserDetail(it.uid) }
        if (!isSelf) {
            userInfo?.let { loadMatchRate(it.uid) }
        }
        show()
    }

    /**
     * The flag is read only in bindUserInfo, so it must be set before showUserInfo to affect the
     * first bind.
     */
    fun setShowGiftEntry(showGiftEntry: Boolean) {
        this.showGiftEntry = showGiftEntry
    }
}
