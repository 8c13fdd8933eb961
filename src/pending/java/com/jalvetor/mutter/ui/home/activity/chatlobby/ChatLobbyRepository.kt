package com.jalvetor.mutter.ui.home.activity.chatlobby

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.net.api.room.RoomRequest
import com.jalvetor.mutter.ui.home.activity.chatlobby.bean.ChatroomRedPackSendBean
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo
import io.reactivex.Flowable

/**
 * Thin pass-through to RoomRequest. It adds no caching, retries or mapping, and results keep their
 * BaseResult wrapper for the view model to unwrap.
 */
class ChatLobbyRepository : BaseMarker {
    fun requestRedPack(type: Int, minute: Int, coin: Int, extern: String): Flowable<BaseResult<ChatroomRedPackSendBean>> {
        return RoomRequest.chatroomRedPackSend(type, minute, coin, extern)
    }
    fun getChatLobbyInfo(queryType: Int): Flowable<BaseResult<ChatRoomHomeInfo>> {
        return RoomRequest.getChatLobbyInfo(queryType)
    }
    fun sendLobbyMessage(messageType: Int, content: String): Flowable<BaseResult<Any>> {
        return RoomRequest.sendLobbyMS(messageType, content)
    }
}
