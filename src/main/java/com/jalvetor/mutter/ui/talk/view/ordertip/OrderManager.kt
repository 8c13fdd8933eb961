package com.jalvetor.mutter.ui.talk.view.ordertip

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows one order tip at a time on top of the current screen; it goes away when tapped or when
 * the order stops waiting.
 */
class OrderManager {

    private var current: OrderTipView? = null

    fun show(activity: AppCompatActivity, view: OrderTipView) {
        dismiss(current)
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        current = view
        val waiting = (view.order?.orderWaitingDate ?: 0L) - System.currentTimeMillis()
        view.postDelayed({ dismiss(view) }, if (waiting > 0) waiting else 0L)
    }

    fun dismiss(view: OrderTipView?) {
        if (view == null) return
        (view.parent as? ViewGroup)?.removeView(view)
        if (current === view) current = null
    }

    companion object {
        @JvmField
        val instance = OrderManager()

        fun show(activity: AppCompatActivity, view: OrderTipView) = instance.show(activity, view)

        fun dismiss(view: OrderTipView?) = instance.dismiss(view)
    }
}
