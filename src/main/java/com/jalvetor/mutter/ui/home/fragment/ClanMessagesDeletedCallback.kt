package com.jalvetor.mutter.ui.home.fragment

import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.model.EnabledBean
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.EventBus
import ai.zile.app.base.bus.RxBus

/**
 * Runs the same refresh on success and on error, so the group list and listeners are reset
 * whatever the IM result.
 */
class ClanMessagesDeletedCallback : ResultCallback<Boolean> {
    override fun onSuccess(deleted: Boolean?) {
        onDeleted(deleted == true)
    }

    public fun onDeleted(deleted: Boolean) {
        // Requests a reload of the group list, then clears the cached groupList below, so readers
        // see null until new data arrives.
        FriendManager2.getInstance().loadGroupList(null)
        // Posts "1" on RxBus channels 3 and 4 to tell their subscribers to refresh.
        RxBus.getInstance().post(3, "1")
        RxBus.getInstance().post(4, "1")
        FriendManager2.getInstance().groupList = null
        EventBus.getDefault().post(EnabledBean(true))
        EventBus.getDefault().post(UnreadCountChangedEvent())
    }

    public override fun onError(errorCode: RongIMClient.ErrorCode) {
        FriendManager2.getInstance().loadGroupList(null)
        RxBus.getInstance().post(3, "1")
        RxBus.getInstance().post(4, "1")
        FriendManager2.getInstance().groupList = null
        EventBus.getDefault().post(EnabledBean(true))
        EventBus.getDefault().post(UnreadCountChangedEvent())
    }
}
