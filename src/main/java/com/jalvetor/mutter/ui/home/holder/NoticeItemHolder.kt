/*
 * Binds a home-list row that scrolls styled notice strings through the MarqueeView with id notice.
 * Callers choose bindNoticesWithClick when tapping notice2 should also open the gift notice
 * screen, or bindNotices when it should not.
 */
package com.jalvetor.mutter.ui.home.holder

import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.ActivityNavigator
import com.jalvetor.mutter.ui.cp.activity.GiftNoticeActivity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.sunfusheng.marqueeview.MarqueeView

class NoticeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindNoticesWithClick(data: List<SpannableStringBuilder>, activity: FragmentActivity) {
        val marqueeView = itemView.findViewById<MarqueeView<SpannableStringBuilder?>>(R.id.notice)
        marqueeView.startWithList(data)
        // The activity must be an AppCompatActivity because the cast is unchecked. Taps pass
        // through ViewClickUtils throttling before the navigator starts GiftNoticeActivity.
        ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.notice2)){
            ActivityNavigator(activity as AppCompatActivity).startActivity(GiftNoticeActivity::class.java)
        }
    }

    fun bindNotices(data: List<SpannableStringBuilder>) {
        val marqueeView = itemView.findViewById<MarqueeView<SpannableStringBuilder?>>(R.id.notice)
        marqueeView.startWithList(data)
    }
}
