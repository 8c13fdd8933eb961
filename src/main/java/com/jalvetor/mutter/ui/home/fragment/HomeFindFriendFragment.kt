/*
 * Shows the home "find friend" page: a grid of six recommended users with per-slot animations, a
 * CP pairing action for the checked users, and entry points to soul, emotion, radio-station and
 * chat room matching. Data comes from two view models through LiveData observers that are
 * registered in initViews. The CP batch observer fills recommendList and binds each slot. Slot
 * index i ties together the i-th entry of recommendList, scaleAnimators, flipAnimators and
 * heartbeatViews, and the views whose ids end in i+1. Clicks on check blocks, avatars, the filter,
 * "change batch" and the match button all go through accept, which dispatches on the view id.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.model.EnabledBean
import com.jalvetor.mutter.ui.dynamic.activity.SoulMatchActivity
import com.jalvetor.mutter.ui.home.bean.CPBean
import com.jalvetor.mutter.ui.home.bean.GuideCompleteTagBean
import com.jalvetor.mutter.ui.home.bean.GuideSoulMatchBean
import com.jalvetor.mutter.ui.home.dialog.CompleteProfileDialog
import com.jalvetor.mutter.ui.home.dialog.GenderSelectDialog
import com.jalvetor.mutter.ui.home.dialog.MatchRoomDialog
import com.jalvetor.mutter.ui.home.dialog.SoulTagGuideDialog
import com.jalvetor.mutter.ui.home.viewmodel.FindFriendViewModel
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.GatedConsumer
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlin.random.Random

class HomeFindFriendFragment : BaseFragment(), Consumer<View> {
    private var matchRoomDialog: MatchRoomDialog? = null // 匹配房间弹窗

    /**
     * Gender filter sent with every requestCp call: 0, 1 or 2. initViews sets it to the opposite
     * of the user's own sex, and the gender dialog replaces it.
     */
    private var sexType = 0
    /**
     * Lowered locally by one each time SoulMatchActivity is opened, then overwritten when the
     * count observer next delivers a value.
     */
    private var matchCount = 0  // 灵魂匹配剩余次数，后台返回
    /**
     * Taken from the latest CP batch. At 0, both "change batch" and the match button are blocked.
     */
    private var matchTimes = 0 // 今日剩余匹配次数
    /**
     * Counts CP batches received since the last reset. It is reset by a gender change or by a
     * successful pairing result.
     */
    private var clickCount = 0 // 找朋友刷新次数
    private var filterDialog: GenderSelectDialog? = null

    private val findFriendViewModel: FindFriendViewModel by viewModels()
    private val soulMatchViewModel: SoulMatchViewModel by viewModels()

    /**
     * Starts true, so onResume does no work until onHiddenChanged(false) or updateHiddenState
     * marks the page as shown.
     */
    private var isPageHidden = true
    /**
     * Cached in memory after the first read. Once its count reaches 3, onResume stops reading and
     * writing the stored guide record.
     */
    private var guideSoulMatchBean: GuideSoulMatchBean? = null
    /**
     * Index i animates userLayout(i+1). bindUserItem looks up by position, so the order of
     * creation in initViews matters.
     */
    private val scaleAnimators = arrayListOf<AnimatorSet>()
    private val flipAnimators = arrayListOf<ObjectAnimator>()
    private val heartbeatViews = arrayListOf<LottieAnimationView>()


    /**
     * Loads an avatar cropped to a circle, and shows the default head image while loading and on
     * error.
     */
    private fun loadImage(imageView: ImageView, uri: String) {
        val options = RequestOptions().centerCrop().circleCrop()
            .error(R.mipmap.icon_default_head_pic)
            .placeholder(R.mipmap.icon_default_head_pic)
        // 加载图片
        Glide.with(this)
            .setDefaultRequestOptions(options)
            .load(uri)
            .into(imageView)
    }

    /**
     * Only indices 0 to 5 are bound to the grid. An item's isSelected mirrors its check view and
     * decides which users go into a pairing request.
     */
    private val recommendList = mutableListOf<CPBean.Info>()
    /**
     * Comma-joined ids of every user shown since the last reset, passed to requestCp. For example,
     * a batch with ids 11 and 12 gives "11,12", and a later batch with 13 gives "11,12,13".
     */
    private var selectedUserIds: String = "" // 已经选择的用户ID
    /**
     * Ensures the first visible onResume requests a batch and that later resumes don't.
     */
    private var needRefresh = true // 首次显示时是否需要加载数据

    private fun selectViews(vararg views: View) {
        for (view in views) {
            view.isSelected = true
        }
    }

    private fun addHeartbeatViews(vararg views: LottieAnimationView) {
        for (view in views) {
            heartbeatViews.add(view)
        }
    }

    /**
     * Each animator turns its avatar around the Y axis from 90 degrees (edge-on) to face-on. The
     * list keeps the order of the views passed in.
     */
    private fun createFlipAnimators(vararg views: View) {
        for (view in views) {
            val flipAnimator = ObjectAnimator.ofFloat(view, "rotationY", 90f, 0f).apply {
                duration = 600  // 动画持续时间（毫秒）
            }
            flipAnimators.add(flipAnimator)
        }
    }

    /**
     * Builds one looping pulse per view: grow to 1.1 over 2300 ms, shrink to 0.5 over 1000 ms,
     * then return to 1 over 1600 ms. One cycle takes 4900 ms.
     */
    private fun createScaleAnimators(vararg views: View) {
        for (view in views) {
            val scaleLeftAnimation = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f).setDuration(2300)
            val scaleRightAnimation = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f).setDuration(2300)

            val scaleLeftAnimation2 = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 0.5f).setDuration(1000)
            val scaleRightAnimation2 = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 0.5f).setDuration(1000)

            val scaleLeftAnimation3 = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f).setDuration(1600)
            val scaleRightAnimation3 = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f).setDuration(1600)

            // Each playTogether pairs the X and Y animators of a step. playSequentially then
            // chains the X animators, so each Y animator runs alongside its X partner in order.
            val animatorSet = AnimatorSet().apply {
                playTogether(scaleLeftAnimation, scaleRightAnimation)
                playTogether(scaleLeftAnimation2, scaleRightAnimation2)
                playTogether(scaleLeftAnimation3, scaleRightAnimation3)
                playSequentially(scaleLeftAnimation, scaleLeftAnimation2, scaleLeftAnimation3)
            }

            animatorSet.addListener(object : AnimatorListenerAdapter() {
                // Distinguishes a cancel from a natural end. Animator calls onAnimationEnd after
                // onAnimationCancel, and without this flag a cancelled set would start again.
                private var canceled = false

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    canceled = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (canceled) return
                    // Only the first run of a set uses the random delay from bindUserItem. Every
                    // later loop restarts at once.
                    animatorSet.startDelay = 0
                    animatorSet.start()
                }
            })
            scaleAnimators.add(animatorSet)
        }
    }

    /**
     * A null or empty list returns before anything is cleared, so the grid keeps showing the
     * previous batch. Otherwise every new user starts checked and its id is appended to
     * selectedUserIds.
     */
    private fun updateRecommendList(list: List<CPBean.Info>?) {
        val infoList = list?.takeIf { it.isNotEmpty() }?.also {
            recommendList.clear()
            recommendList.addAll(it)
            recommendList.forEach { userInfo ->
                userInfo.isSelected = true
                selectedUserIds = if (TextUtils.isEmpty(selectedUserIds)) userInfo.userId?:"" else "$selectedUserIds,${userInfo.userId}"
            }
        }?: return
        // Always binds all six slots. For example, a four-user batch fills slots 0 to 3 and hides
        // slots 4 and 5.
        bindUserItem(
            position = 0,
            userLayout = requireView().findViewById(R.id.userLayout1),
            checkImage = requireView().findViewById(R.id.check1),
            userPic = requireView().findViewById(R.id.userPic1),
            userName = requireView().findViewById(R.id.userName1),
            roomStatusLayout = requireView().findViewById(R.id.roomStatusLayout1),
            roomOpening = requireView().findViewById(R.id.roomOpening1),
            roomTheme = requireView().findViewById(R.id.roomTheme1),
            roomTagLayout = requireView().findViewById(R.id.roomTagLayout1)
        )
        bindUserItem(
            position = 1,
            userLayout = requireView().findViewById(R.id.userLayout2),
            checkImage = requireView().findViewById(R.id.check2),
            userPic = requireView().findViewById(R.id.userPic2),
            userName = requireView().findViewById(R.id.userName2),
            roomStatusLayout = requireView().findViewById(R.id.roomStatusLayout2),
            roomOpening = requireView().findViewById(R.id.roomOpening2),
            roomTheme = requireView().findViewById(R.id.roomTheme2),
            roomTagLayout = requireView().findViewById(R.id.roomTagLayout2)
        )
        bindUserItem(
            position = 2,
            userLayout = requireView().findViewById(R.id.userLayout3),
            checkImage = requireView().findViewById(R.id.check3),
            userPic = requireView().findViewById(R.id.userPic3),
            userName = requireView().findViewById(R.id.userName3),
            roomStatusLayout = requireView().findViewById(R.id.roomStatusLayout3),
            roomOpening = requireView().findViewById(R.id.roomOpening3),
            roomTheme = requireView().findViewById(R.id.roomTheme3),
            roomTagLayout = requireView().findViewById(R.id.roomTagLayout3)
        )
        bindUserItem(
            position = 3,
            userLayout = requireView().findViewById(R.id.userLayout4),
            checkImage = requireView().findViewById(R.id.check4),
            userPic = requireView().findViewById(R.id.userPic4),
            userName = requireView().findViewById(R.id.userName4),
            roomStatusLayout = requireView().findViewById(R.id.roomStatusLayout4),
            roomOpening = requireView().findViewById(R.id.roomOpening4),
            roomTheme = requireView().findViewById(R.id.roomTheme4),
            roomTagLayout = requireView().findViewById(R.id.roomTagLayout4)
        )
        bindUserItem(
            position = 4,
            userLayout = requireView().findViewById(R.id.userLayout5),
            checkImage = requireView().findViewById(R.id.check5),
            userPic = requireView().findViewById(R.id.userPic5),
            userName = requireView().findViewById(R.id.userName5),
            roomStatusLayout = requireView().findViewById(R.id.roomStatusLayout5),
            roomOpening = requireView().findViewById(R.id.roomOpening5),
            roomTheme = requireView().findViewById(R.id.roomTheme5),
            roomTagLayout = requireView().findViewById(R.id.roomTagLayout5)
        )
        bindUserItem(
            position = 5,
            userLayout = requireView().findViewById(R.id.userLayout6),
            checkImage = requireView().findViewById(R.id.check6),
            userPic = requireView().findViewById(R.id.userPic6),
            userName = requireView().findViewById(R.id.userName6),
            roomStatusLayout = requireView().findViewById(R.id.roomStatusLayout6),
            roomOpening = requireView().findViewById(R.id.roomOpening6),
            roomTheme = requireView().findViewById(R.id.roomTheme6),
            roomTagLayout = requireView().findViewById(R.id.roomTagLayout6)
        )
    }

    private fun bindUserItem(
        position: Int,
        userLayout: View,
        checkImage: ImageView,
        userPic: ImageView,
        userName: TextView,
        roomStatusLayout: View,
        roomOpening: LottieAnimationView,
        roomTheme: TextView,
        roomTagLayout: View
    ) {
        // getOrNull turns a slot beyond the list size into the hidden-slot path below.
        val userInfo = recommendList.getOrNull(position)

        if (userInfo != null) {
            userLayout.isVisible = true
            // Resets the check view to match the isSelected = true set in updateRecommendList, so
            // toggles from the previous batch don't carry over.
            checkImage.isSelected = true

            // 2. 加载用户头像
            loadImage(userPic, UrlResolver.toImageUrl(userInfo.headPic))

            // 3. 设置用户名
            userName.text = userInfo.userName

            // 4. 处理房间状态（是否在房间中、是否显示动画）
            if (userInfo.roomId > 0) {
                roomStatusLayout.isVisible = true
                roomOpening.playAnimation()
                roomTheme.text = userInfo.tagName

                // 5. 处理标签背景颜色
                setRoomTopicBackground(roomTagLayout, userInfo.topicColor)
            } else {
                roomStatusLayout.isVisible = false
                roomOpening.cancelAnimation()
            }

            // 6. 启动缩放动画（避免重复启动）
            scaleAnimators.getOrNull(position)?.let { scaleAnimator ->
                if (!scaleAnimator.isRunning) {
                    scaleAnimator.startDelay = Random.nextInt(6) * 1000L // 随机延迟 0-5秒
                    scaleAnimator.start()
                }
            }

            // 7. 启动翻转动画（避免重复启动），没有对应翻转动画时按无数据处理
            flipAnimators.getOrNull(position)?.let { flipAnimator ->
                if (!flipAnimator.isRunning) {
                    flipAnimator.start()
                }
                // Returns so the visible slot is not hidden. If no flip animator exists for this
                // position, control falls through and the slot is hidden like an empty one.
                return
            }
        }
        // Empty slot: hides it and stops any running pulse or flip. The cancel flag in the scale
        // listener keeps the pulse from restarting.
        userLayout.isVisible = false
        scaleAnimators.getOrNull(position)?.let { scaleAnimator ->
            if (scaleAnimator.isRunning) {
                scaleAnimator.cancel()
            }
        }
        flipAnimators.getOrNull(position)?.let { flipAnimator ->
            if (flipAnimator.isRunning) {
                flipAnimator.cancel()
            }
        }
    }

    private fun observeViewModels() {
        // The match dialog is created once, on the first tag result, and reused. Choosing a search
        // type and tag in it shows loading and asks for a quick match room. A null tag list only
        // dismisses the loading dialog.
        soulMatchViewModel.getRoomTags().observe(this, Observer {
            LoadingDialog.getInstance(activity).dismiss()
            if (matchRoomDialog == null) {
                matchRoomDialog = MatchRoomDialog(requireContext()) { searchType, tag ->
                    LoadingDialog.getInstance(activity).show()
                    soulMatchViewModel.postQuickMatchRoom(searchType, tag)
                }
            }
            it?.let { tagList ->
                matchRoomDialog?.updateTags(tagList, soulMatchViewModel.getRoomQuery())
                matchRoomDialog?.show()
            }
        })
        soulMatchViewModel.observeSoulMatchCount().observe(this, Observer {
            matchCount = it ?: 0
            requireView().findViewById<AppCompatTextView>(R.id.matchCount)?.text = matchCount.toString()
        })
        soulMatchViewModel.quickMatchRoomObserve().observe(this, Observer{ beanValue->
            LoadingDialog.getInstance(activity).dismiss()
            // A null result or a room id of 0 means no room was found, so a hint is shown instead
            // of entering a room.
            val bean = beanValue?.takeIf { it.matchingRoomId != 0 } ?: run {
                ToastHelper.showFormat("当前没有匹配房间呢，试试灵魂匹配~")
                return@Observer
            }
            AppRouter.enterRoom(activity, bean.matchingRoomId, bean.matchingRoomType, "")
        })
        // Soul match entry. With no matches left it only shows a toast. Otherwise, an incomplete
        // profile opens the completion dialog. The tag guide may appear instead of the match
        // screen, and opening the match screen spends one local match.
        ViewClickUtils.setThrottledClickWithConverter(requireView().findViewById<AppCompatImageView>(R.id.soulMatch),
            { view->
                EventTracker.trackEventMap(activity, "click_chat_match", null)
                if (matchCount == 0) {
                    ToastHelper.showFormat("今日匹配次数已用尽，请明日光临~")
                    return@setThrottledClickWithConverter
                }
                activity?.let {
                    if(CommonUtils.getProfileCompleteness()<100){
                       CompleteProfileDialog(it).show()
                    } else {
                        val user = LoginManager.getInstance().user
                        var guideBean = SharedPrefsHelper.getInstance().getObject("GUIDE_COMPLETE_SOUL_TAG", GuideCompleteTagBean::class.java)
                        val currentTime = System.currentTimeMillis()
                        // The tag guide shows only when all of these hold: exactly 19 matches
                        // remain, the user has no tags, the account is more than 86,400,000 ms (24
                        // hours) old, and no guide has been shown today with fewer than three
                        // shown in total. For example, a stored record with showCount 2 from
                        // yesterday passes the last check, and the new record saves showCount 3.
                        if (matchCount == 19  // 剩余匹配次数为19次
                            && user?.userTags.isNullOrEmpty() // 未完善标签
                            && currentTime - (user?.ct ?: 0L) > 86400_000 // 注册时间超过24小时
                            && (guideBean == null || ( !DateUtils.isToday(guideBean.time) && guideBean.showCount < 3)) // 今日未弹过且弹窗次数少于3次
                        ) {
                            SoulTagGuideDialog(it).show()
                            val saveGuideBean = (guideBean?:GuideCompleteTagBean()).apply {
                                showCount += 1
                                time = currentTime
                            }
                            SharedPrefsHelper.getInstance().putObject("GUIDE_COMPLETE_SOUL_TAG", saveGuideBean)
                        } else {
                            val intent = Intent(it, SoulMatchActivity::class.java)
                            activity?.startActivity(intent)
                            matchCount--
                        }
                    }

                }
            }, GatedConsumer.restrictedAction
        )

        // The emotion, radio-station and chat entries differ only in the type passed to
        // loadMatchTags (1, 2 or 3). The result arrives in the getRoomTags observer above, which
        // dismisses the loading dialog.
        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<AppCompatImageView>(R.id.emotionMatch), {
            LoadingDialog.getInstance(activity).show()
            soulMatchViewModel.loadMatchTags(1)
        }, 500)

        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<AppCompatImageView>(R.id.radioStationMatch), {
            LoadingDialog.getInstance(activity).show()
            soulMatchViewModel.loadMatchTags(2)
        }, 500)

        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<AppCompatImageView>(R.id.chatMatch), {
            LoadingDialog.getInstance(activity).show()
            soulMatchViewModel.loadMatchTags(3)
        }, 500)

        // Check blocks use interval 0, so fast repeated taps each toggle the selection. All these
        // views pass the fragment itself, so accept handles them by id.
        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<LinearLayout>(R.id.checkBlock1), this, 0) // 选择用户 1
        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<LinearLayout>(R.id.checkBlock2), this, 0) // 选择用户 2
        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<LinearLayout>(R.id.checkBlock3), this, 0) // 选择用户 3
        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<LinearLayout>(R.id.checkBlock4), this, 0) // 选择用户 4
        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<LinearLayout>(R.id.checkBlock5), this, 0) // 选择用户 5
        ViewClickUtils.setThrottledClickWithInterval(requireView().findViewById<LinearLayout>(R.id.checkBlock6), this, 0) // 选择用户 6

        ViewClickUtils.setThrottledClick(requireView().findViewById<ImageView>(R.id.userPic1), this) // 进入房间或个人主页 1
        ViewClickUtils.setThrottledClick(requireView().findViewById<ImageView>(R.id.userPic2), this) // 进入房间或个人主页 2
        ViewClickUtils.setThrottledClick(requireView().findViewById<ImageView>(R.id.userPic3), this) // 进入房间或个人主页 3
        ViewClickUtils.setThrottledClick(requireView().findViewById<ImageView>(R.id.userPic4), this) // 进入房间或个人主页 4
        ViewClickUtils.setThrottledClick(requireView().findViewById<ImageView>(R.id.userPic5), this) // 进入房间或个人主页 5
        ViewClickUtils.setThrottledClick(requireView().findViewById<ImageView>(R.id.userPic6), this) // 进入房间或个人主页 6

        ViewClickUtils.setThrottledClick(requireView().findViewById<ImageView>(R.id.filterBtn), this) // 筛选性别
        ViewClickUtils.setThrottledClick(requireView().findViewById<LinearLayout>(R.id.changeBatch), this) // 换一批
        ViewClickUtils.setThrottledClick(requireView().findViewById<LottieAnimationView>(R.id.matchBtn), this) // 喜欢他们，CP配对
        // Heartbeats are hidden even when the value is null. A non-null batch increments
        // clickCount, refreshes the remaining-count label, and rebinds the grid.
        findFriendViewModel.observeCpBeans().observe(this, androidx.lifecycle.Observer {
            hideHeartbeatViews()
            it?: return@Observer
            clickCount++
            matchTimes = it.matchTimes
            val countText = "${"今日还剩："}${it.matchTimes}"
            requireView().findViewById<TextView>(R.id.matchCountTv)?.text = countText

            updateRecommendList(it.recommendList)
        })
        // A result of 0 resets the batch counter and seen ids, then loads a fresh batch; any other
        // result only stops the heartbeats. In both cases an EnabledBean is posted on the default
        // EventBus.
        findFriendViewModel.observeCpOfUsers().observe(this, androidx.lifecycle.Observer {
            if (it == 0) {
                clickCount = 0
                selectedUserIds = ""
                findFriendViewModel.requestCp(sexType, selectedUserIds)
            } else {
                hideHeartbeatViews()
            }
            // 通知 CP 匹配结果
            org.greenrobot.eventbus.EventBus.getDefault().post(EnabledBean())
        })
    }

    /**
     * Expects "colorA,colorB". For example, "#FF0000,#0000FF" gives a red-to-blue left-to-right
     * gradient. A non-blank value without a comma uses the two default yellow-orange colors, and a
     * null or blank value uses the bg_orange_theme resource.
     */
    private fun setRoomTopicBackground(view: View, leftRightColors: String?) {
        val background = leftRightColors?.takeUnless { it.isBlank() } ?.run {
            val parseColors = split(",".toRegex()).toTypedArray()
            val colorList = if (parseColors.size > 1) {
                intArrayOf(
                    Color.parseColor(parseColors[0]),
                    Color.parseColor(parseColors[1])
                )
            } else {
                intArrayOf(
                    CommonUtils.getColor(R.color.color_ffd606),
                    CommonUtils.getColor(R.color.color_ffa106)
                )
            }
            val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorList)
            val rp16f = DisplayUtils.dpToPx(8f).toFloat()
            // Eight values are the x and y radii of the four corners, so every corner gets the
            // same 8 dp radius.
            drawable.cornerRadii = floatArrayOf(rp16f, rp16f, rp16f, rp16f, rp16f, rp16f, rp16f, rp16f)
            drawable
        }
        background?.also { view.background = it } ?: view.setBackgroundResource(R.drawable.bg_orange_theme)
    }

    /**
     * Heartbeat index matches recommendList index. Cancelling first makes an already-playing
     * heartbeat restart from the beginning.
     */
    private fun startSelectedHeartbeats() {
        recommendList.forEachIndexed { index, info ->
            if (info.isSelected) {
                heartbeatViews.getOrNull(index)?.apply {
                    cancelAnimation()
                    isVisible = true
                    playAnimation()
                }
            }
        }
    }

    private fun hideHeartbeatViews() {
        heartbeatViews.forEach {
            it.cancelAnimation()
            it.isGone = true
        }
    }

    /**
     * A user who is in a room (roomId > 0) opens that room with type 0. Otherwise the avatar opens
     * the user's personal center. A position with no user does nothing.
     */
    private fun openRoom(position: Int) {
        recommendList.getOrNull(position)?.run {
            if (roomId > 0) {
                AppRouter.enterRoom(activity, roomId.toInt(), 0, "")
            } else {
                AppRouter.openPersonalCenter(loadingHelper, userId?.toInt()?:0, 0 )
            }
        }
    }

    /**
     * Only records the flag. Unlike onHiddenChanged, it does not run the resume refresh.
     */
    fun updateHiddenState(hidden: Boolean) {
        isPageHidden = hidden
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_find_friend

    override fun initViews() {
        // 按当前用户性别设置默认筛选性别
        sexType = when (LoginManager.getInstance().user?.sex) {
            1 -> 2
            2 -> 1
            else -> 0
        }
        // Pushes the title bar below the status bar by giving it a top margin equal to the status
        // bar height.
        val layoutParams = requireView().findViewById<RelativeLayout>(R.id.title).layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight()

        requireView().findViewById<TextView>(R.id.tvTitle).paint.apply { isFakeBoldText = true }

        // Registers the observers and click handlers before the heartbeat list and animators are
        // filled. Binding code only reads them by index through getOrNull.
        observeViewModels()

        val heartbeatViews1 = requireView().findViewById<LottieAnimationView>(R.id.heartbeatAnim1)
        val heartbeatViews2 = requireView().findViewById<LottieAnimationView>(R.id.heartbeatAnim2)
        val heartbeatViews3 = requireView().findViewById<LottieAnimationView>(R.id.heartbeatAnim3)
        val heartbeatViews4 = requireView().findViewById<LottieAnimationView>(R.id.heartbeatAnim4)
        val heartbeatViews5 = requireView().findViewById<LottieAnimationView>(R.id.heartbeatAnim5)
        val heartbeatViews6 = requireView().findViewById<LottieAnimationView>(R.id.heartbeatAnim6)
        addHeartbeatViews(
            heartbeatViews1, heartbeatViews2,
            heartbeatViews3, heartbeatViews4,
            heartbeatViews5, heartbeatViews6
        )

        // 头像缩放
        val userLayout1 = requireView().findViewById<ConstraintLayout>(R.id.userLayout1)
        val userLayout2 = requireView().findViewById<ConstraintLayout>(R.id.userLayout2)
        val userLayout3 = requireView().findViewById<ConstraintLayout>(R.id.userLayout3)
        val userLayout4 = requireView().findViewById<ConstraintLayout>(R.id.userLayout4)
        val userLayout5 = requireView().findViewById<ConstraintLayout>(R.id.userLayout5)
        val userLayout6 = requireView().findViewById<ConstraintLayout>(R.id.userLayout6)
        createScaleAnimators(userLayout1, userLayout2, userLayout3, userLayout4, userLayout5, userLayout6)

        // 翻转效果
        val userPic1 = requireView().findViewById<ImageView>(R.id.userPic1)
        val userPic2 = requireView().findViewById<ImageView>(R.id.userPic2)
        val userPic3 = requireView().findViewById<ImageView>(R.id.userPic3)
        val userPic4 = requireView().findViewById<ImageView>(R.id.userPic4)
        val userPic5 = requireView().findViewById<ImageView>(R.id.userPic5)
        val userPic6 = requireView().findViewById<ImageView>(R.id.userPic6)
        createFlipAnimators(userPic1, userPic2, userPic3, userPic4, userPic5, userPic6)

        // 选择框，默认全部选中
        val check1 = requireView().findViewById<ImageView>(R.id.check1)
        val check2 = requireView().findViewById<ImageView>(R.id.check2)
        val check3 = requireView().findViewById<ImageView>(R.id.check3)
        val check4 = requireView().findViewById<ImageView>(R.id.check4)
        val check5 = requireView().findViewById<ImageView>(R.id.check5)
        val check6 = requireView().findViewById<ImageView>(R.id.check6)
        // Marks all six check views as selected at start, in line with every user being checked by
        // default.
        selectViews(
            check1, check2, check3, check4, check5, check6
        )
    }

    /**
     * Handles every click registered with this fragment as the consumer. A null view or an
     * unlisted id does nothing.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            // Toggles the check view, then copies its new state into the matching user. A slot
            // without a user only changes the view.
            R.id.checkBlock1 -> {
                requireView().findViewById<ImageView>(R.id.check1)
                    .apply { isSelected = !isSelected }
                recommendList.getOrNull(0)?.apply {
                    isSelected = requireView().findViewById<ImageView>(R.id.check1).isSelected
                }
            }

            R.id.checkBlock2 -> {
                requireView().findViewById<ImageView>(R.id.check2)
                    .apply { isSelected = !isSelected }
                recommendList.getOrNull(1)?.apply {
                    isSelected = requireView().findViewById<ImageView>(R.id.check2).isSelected
                }
            }

            R.id.checkBlock3 -> {
                requireView().findViewById<ImageView>(R.id.check3)
                    .apply { isSelected = !isSelected }
                recommendList.getOrNull(2)?.apply {
                    isSelected = requireView().findViewById<ImageView>(R.id.check3).isSelected
                }
            }

            R.id.checkBlock4 -> {
                requireView().findViewById<ImageView>(R.id.check4)
                    .apply { isSelected = !isSelected }
                recommendList.getOrNull(3)?.apply {
                    isSelected = requireView().findViewById<ImageView>(R.id.check4).isSelected
                }
            }

            R.id.checkBlock5 -> {
                requireView().findViewById<ImageView>(R.id.check5)
                    .apply { isSelected = !isSelected }
                recommendList.getOrNull(4)?.apply {
                    isSelected = requireView().findViewById<ImageView>(R.id.check5).isSelected
                }
            }

            R.id.checkBlock6 -> {
                requireView().findViewById<ImageView>(R.id.check6)
                    .apply { isSelected = !isSelected }
                recommendList.getOrNull(5)?.apply {
                    isSelected = requireView().findViewById<ImageView>(R.id.check6).isSelected
                }
            }


            R.id.userPic1 -> openRoom(0)

            R.id.userPic2 -> openRoom(1)

            R.id.userPic3 -> openRoom(2)

            R.id.userPic4 -> openRoom(3)

            R.id.userPic5 -> openRoom(4)

            R.id.userPic6 -> openRoom(5)

            // The gender dialog is built once. Picking a gender clears the batch counter and seen
            // ids, then reloads with the new filter. Each open preselects the current filter.
            R.id.filterBtn -> {
                activity?.let { activity ->
                    if (filterDialog == null) {
                        filterDialog = GenderSelectDialog(activity).apply {
                            setOnGenderSelected { gender ->
                                clickCount = 0
                                selectedUserIds = ""
                                sexType = gender
                                findFriendViewModel.requestCp(sexType, selectedUserIds)
                            }
                        }
                    }
                    filterDialog?.selectGender(sexType)
                    filterDialog?.show()
                }
            }

            R.id.changeBatch -> {
                if (matchTimes == 0) {
                    ToastHelper.showFormat("今日匹配次数已用尽")
                    return
                }
                // clickCount already counts the first load, so values 1 to 3 allow a change and 4
                // blocks it. This gives three changes per batch series, as the toast says.
                if (clickCount >= 4) {
                    ToastHelper.showFormat("每次匹配可用3次")
                    return
                }
                // Spins the next icon once around its own center over 300 ms as feedback while the
                // new batch loads.
                val rotateAnimation = RotateAnimation(
                    0f, 360f,
                    requireView().findViewById<ImageView>(R.id.nextIcon).width / 2f, requireView().findViewById<ImageView>(R.id.nextIcon).height / 2f
                ).apply {
                    duration = 300
                }
                requireView().findViewById<ImageView>(R.id.nextIcon).startAnimation(rotateAnimation)
                findFriendViewModel.requestCp(sexType, selectedUserIds)
            }

            R.id.matchBtn -> {
                if (matchTimes == 0) {
                    ToastHelper.showFormat("今日匹配次数已用尽")
                    return
                }
                // Joins the ids of checked users with commas. If nothing is checked, nothing is
                // sent and no heartbeat plays.
                var userIds = ""
                recommendList.forEach {
                    if (it.isSelected) {
                        userIds = if (TextUtils.isEmpty(userIds)) it.userId?:""
                        else "$userIds,${it.userId}"
                    }
                }
                if (userIds.isNotEmpty()) {
                    startSelectedHeartbeats()
                    // Lets the heartbeat play for one second before the pairing request. The
                    // request is skipped if the activity was destroyed in the meantime.
                    Handler().postDelayed({
                        if (!ActivityUtils.isDestroyed(activity)) findFriendViewModel.requestCpOfUsers(userIds)
                    }, 1000)
                }
            }
        }
    }

    /**
     * Cancelling the scale sets fires their cancel callbacks, so their end listeners don't start
     * them again.
     */
    override fun onDestroy() {
        super.onDestroy()

        scaleAnimators.forEach {
            it.cancel()
        }
        flipAnimators.forEach {
            it.cancel()
        }
        heartbeatViews.forEach {
            it.cancelAnimation()
        }
    }

    /**
     * Reuses onResume for the refresh when the page becomes visible without a real lifecycle
     * resume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.isPageHidden = hidden
        if (!isPageHidden) onResume()
    }

    /**
     * Runs only while the page is visible. It loads the first batch once, updates the daily
     * soul-match guide record, and asks for a fresh match count.
     */
    override fun onResume() {
        super.onResume()
        if (activity == null) return
        if (!isPageHidden) {
            if (needRefresh) {
                findFriendViewModel.requestCp(sexType, selectedUserIds)
                needRefresh = false
            }

            // Reads the stored record until the in-memory count reaches 3. For example, a record
            // last written yesterday with count 2 is reset to 0, then saved with count 1 and the
            // current time.
            if (guideSoulMatchBean == null || guideSoulMatchBean!!.count < 3) {
                val bean = SharedPrefsHelper.getInstance().getObject("GUIDE_SOUL_MATCH", GuideSoulMatchBean::class.java)
                guideSoulMatchBean = bean ?: GuideSoulMatchBean()
                guideSoulMatchBean?.run {
                    if (!DateUtils.isToday(this.time)) {
                        count = 0
                    }
                    count += 1
                    time = System.currentTimeMillis()
                    SharedPrefsHelper.getInstance().putObject("GUIDE_SOUL_MATCH", this)
                    if (count == 2) {
                        SharedPrefsHelper.getInstance().getBoolean("CHANNEL_OR_NEW_GIFT")
                    }
                }
            }
            soulMatchViewModel.refreshCount()
            // Shows the last known count right away. The count observer overwrites it when
            // refreshCount delivers a new value.
            requireView().findViewById<AppCompatTextView>(R.id.matchCount)?.text = matchCount.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
