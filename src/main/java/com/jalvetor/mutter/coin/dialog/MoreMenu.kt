/*
 * Popup menu with report and blacklist actions, positioned relative to an anchor view by showAt.
 * Each action notifies the ReportCallback if one is set and then closes the menu. Showing fades
 * the content in over 200 ms. Dismissing fades it out over the same time before the window really
 * closes, so the two alpha animations must stay paired.
 */
package com.jalvetor.mutter.coin.dialog

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class MoreMenu(private val context: Context) : PopupWindow(context) {
    private val view: View

    private var callback: ReportCallback? = null

    init {
        // Inflated without a parent because the PopupWindow hosts the view. The width is fixed at
        // 100dp, and showAt uses the same value to line up right edges.
        view = LayoutInflater.from(context).inflate(R.layout.pop_report, null)
        setContentView(view)
        setFocusable(true)
        setTouchable(true)
        // Returns false for every event, so touches go on to the popup's normal handling.
        setTouchInterceptor(NoopTouchListener)
        setBackgroundDrawable(BitmapDrawable())
        setWidth(DisplayUtils.dpToPx(100f))

        ViewClickUtils.setThrottledClick(view.findViewById(R.id.report), object : Consumer<View?> {
            override fun accept(v: View?) {
                if (callback != null) {
                    callback!!.onReport()
                }
                dismiss()
            }
        })

        ViewClickUtils.setThrottledClick(view.findViewById(R.id.blacklist), object : Consumer<View?> {
            override fun accept(v: View?) {
                if (callback != null) {
                    callback!!.onBlacklist()
                }
                dismiss()
            }
        })
    }

    fun setCallback(callback: ReportCallback) {
        this.callback = callback
    }

    /**
     * Only the label of the blacklist item changes. Its click still calls onBlacklist in both
     * states, so the callback decides whether to add or remove.
     */
    fun setBlacklisted(blacklisted: Boolean) {
        if (blacklisted) {
            val view = view.findViewById<TextView>(R.id.blacklist)
            view.text = CommonUtils.getString(R.string.common_blacklisted)
        } else {
            val view = view.findViewById<TextView>(R.id.blacklist)
            view.text = CommonUtils.getString(R.string.common_blacklist)
        }
    }

    override fun dismiss() {
        // Fade out first, then dismiss once the animation has finished
        view.animate().alphaBy(1f).alpha(0f).setDuration(200).start()
        // The real dismiss is delayed to match the 200 ms fade. The view is left at alpha 0, which
        // is why showAt fades it back in.
        view.postDelayed({ super.dismiss() }, 200)
    }

    fun showAt(anchor: View, y: Int) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // Gravity.NO_GRAVITY with screen coordinates puts the popup's right edge at the anchor's right
        // edge. For example, with the anchor at x=500, width 60 and 100dp=300px, the popup x is
        // 500-300+60=260. y is added to the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - DisplayUtils.dpToPx(100f) + anchor.width, location[1] + y)
        view.animate().alphaBy(0f).alpha(1f).setDuration(200).start()
    }

    interface ReportCallback {
        fun onReport()

        fun onBlacklist()
    }

    private object NoopTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return false
        }
    }
}
