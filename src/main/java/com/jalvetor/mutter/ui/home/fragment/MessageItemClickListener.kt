package com.jalvetor.mutter.ui.home.fragment

import android.view.View
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.home.room.state.BoolSwitch
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.bean.MsgListBean
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Click handler for a message row: group rows open the group talk page, other rows open a
 * one-to-one chat.
 */
class MessageItemClickListener(
    val itemView: View,
    val holder: FriendFragment.MessageItemHolder,
    val bean: MsgListBean
) : Consumer<View> {
    public override fun accept(t: View) {

        // Group rows skip the 500 ms repeat-click check that private rows apply.
        if (bean.isGroup) {
            // Hides the unread badge and zeroes the conversation's unread count before navigating,
            // so the row reads as seen on return.
            if (bean.conversation != null) {
                val tv = itemView.findViewById<View?>(R.id.tv_chat_msg_number_id) as TextView
                tv.visibility = View.INVISIBLE
                bean.conversation!!.setUnreadMessageCount(0)
            }
            ARouter.getInstance().build("/home/talk/group").navigation()
            val boolSwitch: BoolSwitch = BoolSwitch()
            // Posts a BoolSwitch after navigation so subscribers can react to the group page
            // opening.
            EventBus.getDefault().post(boolSwitch)
        } else {

            // Ignores a click within 500 ms of the fragment's last recorded click, e.g. 1000 then
            // 1300 is dropped.
            if ((System.currentTimeMillis() - holder.fragment.lastClickTime()) < 500) return
            if (bean.conversation != null) {
                val tv = itemView.findViewById<View?>(R.id.tv_chat_msg_number_id) as TextView
                tv.visibility = View.INVISIBLE
                bean.conversation!!.setUnreadMessageCount(0)
            }
            EventTracker.trackEvent(itemView.context, "chat", "page_from", "massage_list")
            TalkActivity.start(itemView.context, bean.userData.uid.toString())
        }

    }
}
