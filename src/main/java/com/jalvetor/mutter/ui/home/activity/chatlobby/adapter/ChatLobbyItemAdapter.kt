package com.jalvetor.mutter.ui.home.activity.chatlobby.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean

/**
 * Rows of the chat lobby: a plain message, a room invitation (chatRoomVoiceInfo), a shared clan
 * room card (clanInfo, messageType 4) and a red-packet notice line (redPacketNotice).
 */
class ChatLobbyItemAdapter(context: Context, list: ObservableArrayList<ChatCommonMessageBean>) :
    HomeBindingViewAdapter<ChatCommonMessageBean>(context, list) {
    init {
        putLayoutId(0, R.layout.home_chat_lobby_item)
        putLayoutId(1, R.layout.home_chat_lobby_item_02)
        putLayoutId(2, R.layout.home_chat_lobby_item_03)
        putLayoutId(3, R.layout.item_talk_system_notify3)
    }

    override fun resolveViewType(item: ChatCommonMessageBean): Int {
        return when {
            item.redPacketNotice != null -> 3
            item.clanInfo != null || item.messageType == 4 -> 2
            item.chatRoomVoiceInfo != null -> 1
            else -> 0
        }
    }
}
