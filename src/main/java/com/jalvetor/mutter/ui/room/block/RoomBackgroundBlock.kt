/*
 * Draws the chat room's background image and replaces it with a fixed PK image while the room has
 * PK mics or is fire-locked. Background URLs come from the room info at load, from TitleEvent
 * titles and from RoomUserEvent rooms. All of them pass through setRoomBg, which reloads only when
 * the URL differs from currentBgUrl and then calls applyBgMask. PkStartEvent draws the PK image;
 * if one was drawn and the condition has since ended, it forces the saved URL to reload.
 */
package com.jalvetor.mutter.ui.room.block

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.glide.GlideHelper
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.event.PkStartEvent
import com.jalvetor.mutter.event.RoomUserEvent
import com.jalvetor.mutter.event.TitleEvent
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 聊天室背景图
 */
class RoomBackgroundBlock : BaseFragment2<RoomActivity>() {

    /**
     * Example: if the first value is null, isEmpty("A") is false, so the plain color is set and
     * this becomes ""; later empty values then only refresh the mask.
     */
    private var currentBgUrl = "A"   // sentinel; allows setRoomBg("") to still clear the bg
    /**
     * Turns false after the first background change, so the fade plays only on later changes;
     * early returns leave it unchanged.
     */
    private var firstUpdate = true
    private var bgAnimation: Animation? = null
    /**
     * Set whenever the PK image is drawn, which lets PkStartEvent tell a PK that has ended from no
     * PK at all.
     */
    private var bgMaskPending = false

    override fun loadData() {
        register()
        if (AudioRoomManager.getInstance().roomInfo == null) return
        // Loaded only when room info exists; if it stays null, the ?.let below skips the fade.
        bgAnimation = AnimationUtils.loadAnimation(activity, R.anim.num_anim_fade_0065)
        val room = AudioRoomManager.getInstance().roomInfo
        setRoomBg(room.roomBg)
    }

    private fun setRoomBg(currentBg: String?) {
        if (TextUtils.isEmpty(currentBg)) {
            if (TextUtils.isEmpty(currentBgUrl)) {
                // background already cleared, only refresh the mask
                applyBgMask()
                return
            }
            currentBgUrl = ""
            rootView.findViewById<View>(R.id.mViewRoomBgMask).visibility = View.INVISIBLE
            rootView.findViewById<ImageView>(R.id.mIvRoomBg).setImageResource(R.color.num_bg_0074)
        } else {
            if (currentBg == currentBgUrl) {
                // background already applied, only refresh the mask
                applyBgMask()
                return
            }
            rootView.findViewById<View>(R.id.mViewRoomBgMask).visibility = View.VISIBLE
            // Custom backgrounds sit under a mask at 25% opacity, while a cleared background hides
            // the mask.
            rootView.findViewById<View>(R.id.mViewRoomBgMask).alpha = 0.25f
            ImageLoader.loadImageWithFallback(activity, rootView.findViewById<ImageView>(R.id.mIvRoomBg), UrlResolver.getRealHeadPath(currentBg), R.color.num_bg_0074)
            if (!firstUpdate) bgAnimation?.let { rootView.findViewById<ImageView>(R.id.mIvRoomBg).startAnimation(it) }
            // Stored after the load starts; the !! holds because the empty check above already
            // excluded null.
            currentBgUrl = currentBg!!
        }
        firstUpdate = false
        // Runs last so that, when the PK condition holds, the PK image is loaded into the same
        // ImageView after the room background.
        applyBgMask()
    }

    private fun applyBgMask() {
        if (!AudioRoomManager.getInstance().hasPkMics() && !AudioRoomManager.getInstance().isFireLocked) return
        bgMaskPending = true
        rootView.findViewById<View>(R.id.mViewRoomBgMask).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.mViewRoomBgMask).alpha = 0.25f
        // The mask is shown even when the activity is destroyed; only the image load is skipped.
        if (!ActivityUtils.isActivityDestroyed(activity)) {
            GlideHelper.with(activity)
                    .load(R.mipmap.room_pk_bg)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .placeholder(R.color.num_bg_0074)
                    .into(rootView.findViewById<ImageView>(R.id.mIvRoomBg))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(titleEvent: TitleEvent) {
        setRoomBg(titleEvent.title)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserEvent) {
        val room = event.room
        if (room != null) {
            setRoomBg(room.roomBg)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PkStartEvent) {
        if (AudioRoomManager.getInstance().hasPkMics() || AudioRoomManager.getInstance().isFireLocked) {
            // PK starting – show mask
            bgMaskPending = true
            rootView.findViewById<View>(R.id.mViewRoomBgMask).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.mViewRoomBgMask).alpha = 0.25f
            if (!ActivityUtils.isActivityDestroyed(activity)) {
                GlideHelper.with(activity)
                        .load(R.mipmap.room_pk_bg)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .placeholder(R.color.num_bg_0074)
                        .into(rootView.findViewById<ImageView>(R.id.mIvRoomBg))
            }
        } else if (bgMaskPending) {
            // PK fully ended – restore background
            bgMaskPending = false
            // Example: with "x.png" saved, resetting to the sentinel makes setRoomBg see a change
            // and reload x.png instead of returning early.
            val savedUrl = currentBgUrl
            currentBgUrl = "A"  // reset sentinel so setRoomBg processes it
            setRoomBg(savedUrl)
        } else {
            // No PK image was drawn, so this always hits one of setRoomBg's early returns, which
            // only reruns applyBgMask.
            setRoomBg(currentBgUrl)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.block_room_background
    }

}
