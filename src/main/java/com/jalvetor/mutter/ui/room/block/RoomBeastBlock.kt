/*
 * Shows a room-screen block built from the current BeastInfo: a draggable entry icon, a banner
 * that slides in and out, and an SVGA mount animation loaded from a downloaded file. loadData
 * calls register, asks BeastManager to fetch status, takes the manager's beastInfo, binds the drag
 * handler and draws without animation. Each BeastInfo event then replaces beastInfo and redraws,
 * and the banner and SVGA play only for status 2 when the event asks for it. beastInfo, the
 * reusable animatorSet and the handler that stops the SVGA are shared across these paths, and
 * onDestroyView cancels the animations and drops pending stop callbacks.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetor.mutter.R
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.room.BeastManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.bean.BeastInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomBeastBlock : BaseFragment2<RoomActivity>() {


    /**
     * Icon top captured on the first press only, while still 0, so the lower drag limit stays
     * anchored to the original position across later drags.
     */
    private var viewTopAtDown = 0
    private var lastTouchX = 0
    private var lastTouchY = 0
    var downTouchY = 0
    /**
     * Upper drag limit: the icon's top may not move above this many pixels from the parent's top.
     */
    private val minTopOffset = DisplayUtils.dpToPx(50f)
    private val bottomOffset = DisplayUtils.dpToPx(40f)

    var downTime: Long = 0
    var upTime: Long = 0
    /**
     * Used both as a pixel distance and as a millisecond duration when telling a tap from a drag.
     */
    private val clickSlop = 150
    /**
     * Replaced only in loadData and onEvent.
     */
    var beastInfo: BeastInfo? = null
        private set
    private var lastMountTime: Long = 0
    private var handler: Handler? = null
    /**
     * Built on the first banner run and reused by every later start.
     */
    private var animatorSet: AnimatorSet? = null
    private val mountFileName = "mount.svga"


    /**
     * 坐骑SVGA动画
     */
    private fun playMountSvga() {
        // 1.间隔
        if (System.currentTimeMillis() - lastMountTime < 1200) {
            return
        }
        // 2.判断数据
        if (beastInfo == null || TextUtils.isEmpty(beastInfo!!.resource)) {
            return
        }
        // When lowVersion is 1 the animation is played only on API level 26 or higher.
        if (beastInfo != null && beastInfo!!.lowVersion == 1) {
            if (Build.VERSION.SDK_INT < 26) { // Android版本低
                return
            }
        }
        // 3.加载svga
        val fileName: String = GoodsDownloadManager.getInstance().getFileNameWithoutExtension(
            beastInfo?.resource
        ) + File.separator + mountFileName
        if (!TextUtils.isEmpty(fileName)) {
            val svgaFile = File(StorageDirs.getGoodsDir(), fileName)
            // If the file has not been downloaded yet nothing plays, and the throttle time is left
            // unchanged.
            if (svgaFile.exists()) {
                lastMountTime = System.currentTimeMillis()
                // Stops any running playback before the new file is loaded into the same view.
                rootView.findViewById<SVGAImageView>(R.id.beastMountSVGA).stopAnimation(true)
                SvgaUtils.loadLocalSvga(rootView.findViewById(R.id.beastMountSVGA), svgaFile)
                // 移除
                if (handler == null) handler = Handler()
                // Drops the previous pending stop so each new playback gets a full 12000 ms before
                // it is stopped.
                handler?.removeCallbacksAndMessages(null)
                handler?.postDelayed({
                    if (!ActivityUtils.isActivityFinished(activity)) {
                        if (rootView.findViewById<SVGAImageView>(R.id.beastMountSVGA) != null) {
                            rootView.findViewById<SVGAImageView>(R.id.beastMountSVGA).stopAnimation(true)
                        }
                    }
                }, 12000)
            }
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindTouchListener() {
        rootView.findViewById<ImageView>(R.id.ivBeastGo)
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    // Returns true so the icon consumes the whole gesture, including events with a
                    // null view or event.
                    if (view == null || event == null) return true
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downTime = System.currentTimeMillis()
                            if (viewTopAtDown == 0) viewTopAtDown = view!!.top
                            lastTouchX = event.rawX.toInt()
                            lastTouchY = event.rawY.toInt()
                            downTouchY = lastTouchY
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val newLastTouchX = event.rawX
                            val y = event.rawY
                            val dy = y - lastTouchY
                            // A move that would put the top above minTopOffset or below
                            // viewTopAtDown + bottomOffset is ignored, and lastTouchY is not
                            // updated, so the next move is measured from the last accepted point.
                            if (view!!.top + dy < minTopOffset
                                || view.top + dy > viewTopAtDown + bottomOffset
                            ) {
                                return true
                            }
                            view.layout(
                                view.left, (view.top + dy).toInt(),
                                view.right, (view.bottom + dy).toInt()
                            )
                            lastTouchX = event.rawX.toInt()
                            lastTouchY = event.rawY.toInt()
                        }
                        MotionEvent.ACTION_UP -> {
                            upTime = System.currentTimeMillis()
                            // 移动距离小且按下时间短时视为点击
                            if (abs(event.rawY - downTouchY) < clickSlop && upTime - downTime < clickSlop) {
                                openBeastUrl()
                            }
                        }
                    }
                    return true
                }
            })
    }

    private fun showBeastAnimation() {
        val clBeastId: Int = R.id.clBeast
        // Tapping the banner opens the same URL as tapping the icon.
        ViewClickUtils.setThrottledClick(rootView.findViewById<ConstraintLayout>(clBeastId),
            Consumer {
                if (beastInfo != null && !TextUtils.isEmpty(beastInfo?.url)) {
                    beastInfo?.url?.let { WebLuckDrawActivity.startWebActivityWithScreen(activity, it, 1, true) }
                }
            })
        if (animatorSet == null) {
            val gotoRightDuration: Long = 300
            val stayDuration: Long = 4600
            val gotoLeftDuration: Long = 100
            val inWidth: Int = DisplayUtils.dpToPx(360f)
            val midX: Int = -DisplayUtils.dpToPx(14f)
            val outWidth: Int = -DisplayUtils.dpToPx(360f)
            // Holds alpha at 0 for 400 ms, acting only as a delay before the slide-in.
            val preAnim =
                ObjectAnimator.ofFloat(
                    rootView.findViewById<ConstraintLayout>(clBeastId),
                    "alpha",
                    0f,
                    0f
                ).setDuration(400)
            val gotoRight =
                ObjectAnimator.ofFloat(rootView.findViewById<ConstraintLayout>(clBeastId),
                    "translationX",
                    inWidth.toFloat(),
                    0f).setDuration(gotoRightDuration)
            gotoRight.setInterpolator(LinearInterpolator())
            val show =
                ObjectAnimator.ofFloat(rootView.findViewById<ConstraintLayout>(clBeastId),
                    "alpha",
                    0f,
                    1f).setDuration(gotoRightDuration)
            val stay = ObjectAnimator.ofFloat(rootView.findViewById<ConstraintLayout>(clBeastId),
                "translationX",
                0f,
                midX.toFloat()).setDuration(stayDuration)
            val gotoLeft =
                ObjectAnimator.ofFloat(rootView.findViewById<ConstraintLayout>(clBeastId),
                    "translationX",
                    midX.toFloat(),
                    outWidth.toFloat()).setDuration(gotoLeftDuration)
            animatorSet = AnimatorSet()
            // show is tied to gotoRight here and the sequence follows, so the banner waits 400 ms,
            // slides in from 360dp while fading in over 300 ms, drifts 14dp left over 4600 ms and
            // exits to -360dp in 100 ms: 5400 ms in total.
            animatorSet?.playTogether(gotoRight, show)
            animatorSet?.playSequentially(preAnim, gotoRight, stay, gotoLeft)
            animatorSet?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Also runs when the set is cancelled, so the banner ends hidden either way.
                    rootView.findViewById<ConstraintLayout>(R.id.clBeast).visibility =
                        View.INVISIBLE
                }
            })
        }
        // Made visible before starting; preAnim keeps alpha at 0 so nothing shows during the
        // delay.
        rootView.findViewById<ConstraintLayout>(clBeastId).visibility = View.VISIBLE
        animatorSet?.start()
    }

    fun updateBeastView(playAnim: Boolean) {
        // The banner is hidden on every redraw; only status 2 with playAnim shows it again through
        // the animation.
        rootView.findViewById<ConstraintLayout>(R.id.clBeast).visibility = View.INVISIBLE
        if (beastInfo != null) {
            ImageLoader.loadImageWithFallback(
                activity, rootView.findViewById<ImageView>(R.id.ivBeastGo),
                UrlResolver.toImageUrl(beastInfo?.activityIcon), R.mipmap.ic_main_default
            )
            ImageLoader.loadImageWithFallback(
                activity, rootView.findViewById<ImageView>(R.id.ivBeastBg),
                UrlResolver.toImageUrl(beastInfo?.backPic), R.mipmap.ic_main_default
            )
            rootView.findViewById<TextView>(R.id.tvBeast).setText(beastInfo?.activityDesc)
            // Status 0 shows the icon, 1 hides it, 2 shows it and may animate; any other value
            // leaves the icon's visibility as it was.
            when (beastInfo?.status) {
                0 -> rootView.findViewById<ImageView>(R.id.ivBeastGo).setVisibility(View.VISIBLE)
                1 -> rootView.findViewById<ImageView>(R.id.ivBeastGo).setVisibility(View.INVISIBLE)
                2 -> {
                    if (playAnim) {
                        showBeastAnimation()
                        playMountSvga()
                    }
                    rootView.findViewById<ImageView>(R.id.ivBeastGo).setVisibility(View.VISIBLE)
                }
                else -> {}
            }
        } else {
            rootView.findViewById<ImageView>(R.id.ivBeastGo).setVisibility(View.INVISIBLE)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.block_room_beast
    }

    override fun loadData() {
        register()
        // beastInfo is read right after the fetch call, so it holds whatever the manager has at
        // that moment; later values are applied by onEvent.
        BeastManager.lazyInstance!!.fetchBeastStatus()
        beastInfo = BeastManager.lazyInstance!!.beastInfo
        bindTouchListener()
        // false so that opening the block never plays the banner or SVGA.
        updateBeastView(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView.findViewById<SVGAImageView>(R.id.beastMountSVGA).stopAnimation(true)
        animatorSet?.cancel()
        handler?.removeCallbacksAndMessages(null)
        // Cleared so the next playMountSvga creates a fresh Handler.
        handler = null
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(beastInfo: BeastInfo?) {
        // A null event clears beastInfo without redrawing, so the old images stay while taps open
        // nothing.
        this.beastInfo = beastInfo
        if (beastInfo != null) {
            updateBeastView(beastInfo.isPlayMyAnimSvga)
        }
    }

    /**
     * Shared by the icon tap; the URL is opened only when beastInfo has a non-empty url.
     */
    fun openBeastUrl() {
        if (beastInfo != null && !TextUtils.isEmpty(beastInfo?.url)) {
            beastInfo?.url?.let { WebLuckDrawActivity.startWebActivityWithScreen(
                activity,
                it,
                1,
                true
            ) }
        }
    }
}
