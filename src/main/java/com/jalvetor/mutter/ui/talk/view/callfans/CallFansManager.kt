/*
 * Shows at most one CallFansView as a top-aligned, non-focusable window over an activity. The
 * banner goes away after five seconds, on a throttled tap that opens its room, or when that
 * activity is destroyed. The currentView and windowManager pair is the state that show sets and
 * dismiss clears.
 */
package com.jalvetor.mutter.ui.talk.view.callfans

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.jalvetor.mutter.R
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

object CallFansManager : LifecycleObserver {

    private var windowManager: WindowManager? = null
    private var currentView: CallFansView? = null

    /**
     * 延时自动关闭弹窗
     */
    internal object DismissRunnable : Runnable {
        override fun run() {
            dismiss(false)
        }
    }


    internal class RoomClickListener(private val callFansView: CallFansView) : Consumer<View> {
        override fun accept(view: View) {
            // Starts the animated dismissal before routing to the room. With no room set, the tap
            // only closes the banner.
            dismiss(false)
            callFansView.room?.let {
                AppRouter.enterRoom(view.context,it.roomNo,it.roomType,"")
            }

        }
    }

    /**
     * 悬浮窗布局参数
     */
    private val createLayoutParams: WindowManager.LayoutParams
        get() {
            val layoutParams = WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0,
                0,
                PixelFormat.TRANSPARENT
            )
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.TOP
            // NOT_FOCUSABLE keeps key input going to the activity window underneath.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
            return layoutParams
        }

    fun dismiss(immediate: Boolean) {
        if (currentView != null) {
            currentView!!.removeCallbacks(DismissRunnable)
            currentView!!.hide(immediate)
        }
        // Both fields are cleared even when no view was tracked, so the next show starts fresh.
        currentView = null
        windowManager = null
    }

    fun show(activity: AppCompatActivity, view: CallFansView?) {
        if (ActivityUtils.isDestroyed(activity) || view == null) {
            // activity 都桔梗了还弹啥弹
            return
        }

        if (windowManager != null) {
            // Cancelling the old view's timer stops it from later dismissing the new banner, since
            // DismissRunnable acts on whatever currentView is.
            currentView?.removeCallbacks(DismissRunnable)
            try {
                // Errors from removing the old view are swallowed, and the field is reset either
                // way.
                windowManager!!.removeViewImmediate(currentView!!)
            } catch (e: Exception) {
            } finally {
                currentView = null
            }
        }
        currentView = view
        windowManager = activity.getWindowManager()
        // The manager registers itself on each show and removes its banner when that activity is destroyed.
        activity.getLifecycle().addObserver(this)
        try {
            if (windowManager != null) {
                windowManager!!.addView(view, createLayoutParams)
            }
        } catch (e: Exception) {
            currentView = null
        }
        val container = view.findViewById<FrameLayout>(R.id.id_fl_container_id)
        // DismissRunnable starts the animated hide 5000 ms after show.
        view.postDelayed(DismissRunnable, 5000)
        ViewClickUtils.setThrottledClick(container, RoomClickListener(view))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        // Dismisses only when the destroyed activity owns the window manager the banner was added
        // through; the observer is removed in every case.
        if (windowManager != null && windowManager === (owner as? AppCompatActivity)?.windowManager) {
            dismiss(true)
        }
    }
}
