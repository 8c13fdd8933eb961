/*
 * Shows the end-of-PK result for the source room. bindPkInfo fills in the room name, PK value,
 * result-specific background and badge art, and up to three contributor avatars, with the avatar
 * and badge views hidden at first. show() then plays an SVGA chosen by the same score comparison
 * and a pop animation on the background. When the animation ends, the views are revealed and a
 * countdown on the close button dismisses the dialog at tick six. bindPkInfo has to run before
 * show(), because the animation reads pkInfo, and the countdown subscription is disposed on any
 * dismissal.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class RoomPkResultDialog(val activityContext: Context) : BaseDialog(activityContext) {

    /**
     * Set by bindPkInfo. The animation and its end listener read it again and skip the SVGA and
     * the avatars while it is null.
     */
    private var pkInfo: RoomPkInfo? = null
    private var fromUserAvatar: String? = null
    /**
     * Holds the close-button countdown started at the end of the animation. Both the close button
     * and the dismiss listener dispose it, so no tick updates views after the dialog closes.
     */
    var subscription: Disposable? = null

    @SuppressLint("SetTextI18n")
    fun bindPkInfo(pkInfo: RoomPkInfo) {
        this.pkInfo = pkInfo
        fromUserAvatar = pkInfo.fromUserAvatar

        pkInfo.let {
            // 房间名
            it.sourceRoomInfo?.let { info ->
                findViewById<TextView>(R.id.roomName).text = info.roomTitle
            }
            findViewById<TextView>(R.id.pkValue).text = "PK值：" + it.fromRoomScore

            // Hides all three avatar and badge pairs. onAnimationEnd reveals only the pairs that
            // have a contributor at that index.
            findViewById<RoundImageView>(R.id.mvpUser).visibility = View.GONE
            findViewById<ImageView>(R.id.mvpCircle).visibility = View.GONE
            findViewById<RoundImageView>(R.id.bestAssistsUser1).visibility = View.GONE
            findViewById<ImageView>(R.id.bestAssistsCircle1).visibility = View.GONE
            findViewById<RoundImageView>(R.id.bestAssistsUser2).visibility = View.GONE
            findViewById<ImageView>(R.id.bestAssistsCircle2).visibility = View.GONE
            // 输赢状态
            when {
                // The result is the sign of fromRoomScore minus toRoomScore. For example, 120
                // against 90 gives 30, a win, and equal scores give a draw. The three branches
                // cover every value.
                it.fromRoomScore - it.toRoomScore > 0 -> {
                    // 胜利
                    findViewById<ImageView>(R.id.bgIcon).setImageResource(R.drawable.room_pk_bg_vector)
                    findViewById<ImageView>(R.id.mvpCircle).setImageResource(R.drawable.room_mvp_vector)
                    findViewById<ImageView>(R.id.bestAssistsCircle1).setImageResource(R.drawable.room_bestassists_vector)
                    findViewById<ImageView>(R.id.bestAssistsCircle2).setImageResource(R.drawable.room_bestassists_vector)
                }
                it.fromRoomScore - it.toRoomScore == 0L -> {
                    // 平局
                    findViewById<ImageView>(R.id.bgIcon).setImageResource(R.drawable.room_pk_bg_pingju_vector)
                    findViewById<ImageView>(R.id.mvpCircle).setImageResource(R.drawable.room_mvp_pingju_vector)
                    findViewById<ImageView>(R.id.bestAssistsCircle1).setImageResource(R.drawable.room_bestassists_pingju_vector)
                    findViewById<ImageView>(R.id.bestAssistsCircle2).setImageResource(R.drawable.room_bestassists_pingju_vector)
                }
                it.fromRoomScore - it.toRoomScore < 0 -> {
                    // 失败
                    findViewById<ImageView>(R.id.bgIcon).setImageResource(R.drawable.room_pk_bg_sip_vector)
                    findViewById<ImageView>(R.id.mvpCircle).setImageResource(R.drawable.room_mvp_sip_vector)
                    findViewById<ImageView>(R.id.bestAssistsCircle1).setImageResource(R.drawable.room_bestassists_sip_vector)
                    findViewById<ImageView>(R.id.bestAssistsCircle2).setImageResource(R.drawable.room_bestassists_sip_vector)
                }
            }

            // 本方贡献前三的用户信息
            var infos = it.sourceContributeUsers
            // An empty contributor list is treated like null, so no avatar is loaded.
            if (infos != null && infos.isNotEmpty()) {
            } else {
                infos = null
            }

            // Indices 0, 1 and 2 fill the MVP slot and the two assist slots. getOrNull skips slots
            // past the end of the list, so two contributors fill only the MVP slot and the first
            // assist slot. Each load passes default_avatar as its fallback image.
            infos?.let { users ->
                // mvp
                users.getOrNull(0)?.let { mvpUser ->
                    ImageLoader.loadImageWithFallback(
                        activityContext,
                        findViewById(R.id.mvpUser),
                        UrlResolver.toImageUrl(mvpUser.avatar),
                        R.drawable.default_avatar
                    )
                }
                // 助攻1
                users.getOrNull(1)?.let { mvpUser ->
                    ImageLoader.loadImageWithFallback(
                        activityContext,
                        findViewById(R.id.bestAssistsUser1),
                        UrlResolver.toImageUrl(mvpUser.avatar),
                        R.drawable.default_avatar
                    )
                }

                // 助攻2
                users.getOrNull(2)?.let { mvpUser ->
                    ImageLoader.loadImageWithFallback(
                        activityContext,
                        findViewById(R.id.bestAssistsUser2),
                        UrlResolver.toImageUrl(mvpUser.avatar),
                        R.drawable.default_avatar
                    )
                }
            }
        }
    }

    override fun createContentView(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_room_pk_result, parent, false)
    }

    override fun setupViews() {
        // Outside touches do not close the dialog. The dismiss listener below disposes the
        // countdown whichever way the dialog is dismissed.
        setCanceledOnTouchOutside(false)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.closeBtn)) {
            subscription?.dispose()
            dismiss()
        }

        // dismiss 时释放资源
        setOnDismissListener {
            subscription?.dispose()
        }
    }


    /**
     * 入场动画
     */
    override fun show() {
        super.show()
        // The animation starts only once the dialog has been shown.
        playResultAnimation()
    }

    /**
     * 播放结果动画
     */
    private fun playResultAnimation() {

        pkInfo?.let {

            var svgaUrl = ""
            // Uses the same sign test as bindPkInfo to pick the victory, draw or defeat SVGA
            // asset, which is played with the from-user's avatar.
            when {
                it.fromRoomScore - it.toRoomScore > 0 -> {
                    // 胜利
                    svgaUrl = "roompk/roomPKVictory.svga"
                }
                it.fromRoomScore - it.toRoomScore == 0L -> {
                    // 平局
                    svgaUrl = "roompk/roomPKDraw.svga"
                }
                it.fromRoomScore - it.toRoomScore < 0 -> {
                    // 失败
                    svgaUrl = "roompk/roomPKDefeat.svga"
                }
            }
            SvgaUtils.loadAvatarSvga(
                findViewById<SVGAImageView>(R.id.pkResultSvga),
                it.fromUserAvatar,
                svgaUrl
            )
        }

        val bgIcon = findViewById<ImageView>(R.id.bgIcon)
        bgIcon.visibility = View.VISIBLE
        // The background starts fully transparent and the close button starts hidden. Both appear
        // through the animation and its end listener.
        bgIcon.alpha = 0f
        findViewById<TextView>(R.id.closeBtn).visibility = View.INVISIBLE
        // Pivot values are in pixels, so (0, 0.5) anchors the vertical scaling at the view's top
        // edge.
        bgIcon.pivotX = 0f
        bgIcon.pivotY = 0.5f

        val alpha = ObjectAnimator.ofFloat(bgIcon, "alpha", 0f, 1f).setDuration(100)
        val scaleUp = ObjectAnimator.ofFloat(bgIcon, "scaleY", 0.8f, 1.2f)
            .setDuration(60)
        val scaleShrink = ObjectAnimator.ofFloat(bgIcon, "scaleY", 1.2f, 0.95f)
            .setDuration(140)
        val scaleBack = ObjectAnimator.ofFloat(bgIcon, "scaleY", 0.95f, 1f)
            .setDuration(60)

        // Both calls add ordering to the same set. Alpha fades in over 100 ms together with
        // scaleUp, then scaleShrink and scaleBack follow. The scale therefore goes 0.8 to 1.2 to
        // 0.95 to 1 over 60 + 140 + 60 = 260 ms, after a 300 ms start delay.
        val set = AnimatorSet()
        set.playTogether(alpha, scaleUp)
        set.playSequentially(scaleUp, scaleShrink, scaleBack)
        set.startDelay = 300

        set.addListener(object : AnimatorListenerAdapter() {
            @SuppressLint("SetTextI18n")
            override fun onAnimationEnd(animation: Animator) {
                // The listener can fire after the activity is destroyed or the dialog has closed.
                // Returning early keeps it from touching views or starting the countdown in that
                // case.
                if (ActivityUtils.isActivityDestroyed(activityContext) || !isShowing) return

                findViewById<TextView>(R.id.roomName).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pkValue).visibility = View.VISIBLE

                // Uses the same empty-as-null rule as bindPkInfo. Each slot is revealed only when
                // a contributor exists at that index, which matches the avatars loaded earlier.
                val infos = pkInfo?.sourceContributeUsers?.takeIf { it.isNotEmpty() }
                if (infos != null) {
                    if (infos.getOrNull(0) != null) {
                        findViewById<RoundImageView>(R.id.mvpUser).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.mvpCircle).visibility = View.VISIBLE
                    }
                    if (infos.getOrNull(1) != null) {
                        findViewById<RoundImageView>(R.id.bestAssistsUser1).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.bestAssistsCircle1).visibility = View.VISIBLE
                    }
                    if (infos.getOrNull(2) != null) {
                        findViewById<RoundImageView>(R.id.bestAssistsUser2).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.bestAssistsCircle2).visibility = View.VISIBLE
                    }
                }

                findViewById<TextView>(R.id.closeBtn).visibility = View.VISIBLE

                // ---------- 倒计时 ----------
                subscription = Observable.interval(10, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeUntil(CountdownSixPredicate).subscribe { tick ->
                        if (tick != 6L) {
                            findViewById<TextView>(R.id.closeBtn).text =
                                "关闭（${5L - tick}s）"
                        } else {
                            // Dismissing runs the dismiss listener, which disposes this
                            // subscription.
                            dismiss()
                        }
                    }
            }
        })

        set.start()
    }
}
