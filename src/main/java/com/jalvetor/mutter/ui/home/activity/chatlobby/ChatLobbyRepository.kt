package com.jalvetor.mutter.ui.home.activity.chatlobby

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.ui.home.activity.chatlobby.bean.ChatroomRedPackSendBean
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo
import io.reactivex.Flowable

/**
 * Thin pass-through to RoomApi (keys chatroom_red_pack_send, chat_room_message_list, chat_room_message). It adds no caching, retries or mapping, and results keep their
 * BaseResult wrapper for the view model to unwrap.
 */
class ChatLobbyRepository : BaseMarker {
    fun requestRedPack(type: Int, minute: Int, coin: Int, extern: String): Flowable<BaseResult<ChatroomRedPackSendBean>> {
        return RoomApi.sendRedPack(type, minute, coin, extern)
    }
    fun getChatLobbyInfo(queryType: Int): Flowable<BaseResult<ChatRoomHomeInfo>> {
        return RoomApi.getChatRoomMessageList(queryType)
    }
    fun sendLobbyMessage(messageType: Int, content: String): Flowable<BaseResult<Any>> {
        return RoomApi.getChatRoomMessage(messageType, content)
    }
}
