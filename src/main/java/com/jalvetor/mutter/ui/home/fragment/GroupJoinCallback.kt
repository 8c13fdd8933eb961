package com.jalvetor.mutter.ui.home.fragment

import com.jalvetor.mutter.chat.im.ChatManager
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.home.room.state.BoolSwitch
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean

class GroupJoinCallback  constructor(
    val fragment: FriendFragment,
    val boolSwitch: BoolSwitch
) : FriendManager2.GroupListCallback {
    /**
     * Clears unread status using the cached groupList, not the loaded list passed in, so the cache
     * must be set when this runs.
     */
    public override fun onResult(ui: GroupListBean?) {
        ui?.let {
            val cm: ChatManager = ChatManager.getInstance()
            cm.clearGroupUnreadStatus(
                FriendManager2.getInstance().groupList.clanChatId,
                GroupJoinResultCallback(this)
            )
        }
    }
}
