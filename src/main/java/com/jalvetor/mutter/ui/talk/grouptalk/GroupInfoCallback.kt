/*
 * Callback that writes a returned group's clan name into the title view of the group talk binding.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean

internal class GroupInfoCallback(private val bind: FragmentHomeGruopTalkBinding) : FriendManager2.GroupListCallback {
    override fun onResult(groupListBean: GroupListBean?) {
        // 处理群聊信息
        groupListBean?.let {
            // A null result skips this and leaves the old title in place.
            bind.tvTitle.setText(it.clanName)
        }
    }
}
