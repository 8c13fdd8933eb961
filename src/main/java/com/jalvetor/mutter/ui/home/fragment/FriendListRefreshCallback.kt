package com.jalvetor.mutter.ui.home.fragment

import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.EventBus

/**
 * Posts UnreadCountChangedEvent only on success; errors are silently ignored.
 */
class FriendListRefreshCallback : ResultCallback<Boolean> {
    public override fun onSuccess(t: Boolean) {
        EventBus.getDefault().post(UnreadCountChangedEvent())
    }

    public override fun onError(errorCode: RongIMClient.ErrorCode) {
    }
}
