package com.jalvetor.mutter.ui.home.fragment

import com.jalvetor.mutter.chat.im.ChatManager
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean

/**
 * When a group list loads, deletes that clan chat's messages and then runs the refresh in
 * ClanMessagesDeletedCallback; a null list does nothing.
 */
class ClanChatCallback : FriendManager2.GroupListCallback {
    override fun onResult(ui: GroupListBean?) {
        ui?.let {
            val cm: ChatManager = ChatManager.getInstance()
            cm.deleteGroupMessages(ui.clanChatId, ClanMessagesDeletedCallback())
        }
    }
}
