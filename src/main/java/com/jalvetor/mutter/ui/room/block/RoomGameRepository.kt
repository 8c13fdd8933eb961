package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.room.bean.RoomGameUserListBean
import io.reactivex.Flowable
/**
 * Thin wrapper over RoomRequests returning its request objects for the room-game user list and for
 * leaving the game, both keyed by room id.
 */
class RoomGameRepository : BaseMarker {

    fun getRoomGameUserList2(roomId: Int): Flowable<BaseResult<RoomGameUserListBean>> {
        return RoomRequests.fetchRoomGameUsers(roomId)
    }

    fun outRoomGame2(roomId: Int): Flowable<BaseResult<Any>> {
        return RoomRequests.exitRoomGame(roomId)
    }
}
