/*
 * Shared observer for invite results that shows a "shared to this user" toast and posts
 * EnabledBean(true) on the default EventBus whenever a value arrives.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom

import androidx.lifecycle.Observer
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.model.EnabledBean
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.utils.ToastHelper
import org.greenrobot.eventbus.EventBus

object ShareSuccessObserver:Observer<Any>{
    /**
     * The value itself is ignored, so the empty string from a code-0 error triggers the same toast
     * and event as a normal success.
     */
    override fun onChanged(t: Any?) {
        ToastHelper.showFormat("已分享至该用户")
        val bean = CustomTalkHistoryBean()
        bean.sendUserId = LoginManager.getInstance().uid.toString()
        EventBus.getDefault().post(
            EnabledBean(
                true
            )
        )
    }

}
