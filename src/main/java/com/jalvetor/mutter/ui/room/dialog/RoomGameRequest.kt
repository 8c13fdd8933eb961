package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.room.bean.GameTicketNumBean
import com.jalvetor.mutter.ui.room.bean.OpenRoomGameBean
import com.jalvetor.mutter.ui.room.bean.RoomGameInfoBean
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean
import io.reactivex.Flowable
/**
 * A thin wrapper over RoomRequests for the room toolbar, game tickets and room game state. Each
 * method returns the RoomRequests call unchanged.
 */
class RoomGameRequest : BaseMarker {

    // 获取工具栏
    fun getRoomToolbarList(): Flowable<BaseResult<MutableList<RoomToolbarListBean>>> {
        return RoomRequests.getToolbarPlayList()
    }

    // 查询游戏券
    fun getGameTicketNum2(): Flowable<BaseResult<GameTicketNumBean>> {
        return RoomRequests.getGameTicketNum()
    }

    // 查询游戏状态
    fun getRoomGameInfo2(channel: Int): Flowable<BaseResult<RoomGameInfoBean>> {
        return RoomRequests.getRoomGameInfo(channel)
    }

    // 开游戏
    fun openRoomGame2(
        type: Int,
        roomId: Int,
        gameId: Long
    ): Flowable<BaseResult<OpenRoomGameBean>> =
        RoomRequests.openRoomGame(type, roomId, gameId)

    // 购买游戏券
    fun buyGameTicket2(num: Int): Flowable<BaseResult<GameTicketNumBean>> {
        return RoomRequests.buyGameTicket(num)
    }
}
