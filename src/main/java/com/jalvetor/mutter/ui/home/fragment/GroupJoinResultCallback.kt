package com.jalvetor.mutter.ui.home.fragment

import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.EventBus

/**
 * Handles the result of clearing group unread status, reading the fragment and switch from the
 * GroupJoinCallback that created it.
 */
class GroupJoinResultCallback : ResultCallback<Boolean> {
    private val outer: GroupJoinCallback

    constructor(outer: GroupJoinCallback) {
        this.outer = outer
    }

    public override fun onSuccess(tboolean: Boolean?) {
        onJoinResult(tboolean == true)
    }

    public fun onJoinResult(aBoolean: Boolean) {
        // A false result does nothing; a true one reloads friends when the switch is enabled, or
        // posts UnreadCountChangedEvent otherwise.
        if (aBoolean) {
            if (outer.boolSwitch.enabled) {
                outer.fragment.refreshFriends()
            } else {
                EventBus.getDefault().post(UnreadCountChangedEvent())
            }
        }
    }

    /**
     * On error an UnreadCountChangedEvent is still posted so listeners refresh anyway.
     */
    public override fun onError(errorCode: RongIMClient.ErrorCode) {
        EventBus.getDefault().post(UnreadCountChangedEvent())
    }
}
