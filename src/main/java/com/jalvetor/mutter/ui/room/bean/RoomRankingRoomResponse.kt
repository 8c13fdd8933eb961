package com.jalvetor.mutter.ui.room.bean

/**
 * type selects the board as listed; listType is carried separately from it.
 */
class RoomRankingRoomResponse (
    val roomId: Int,
    val roomType: String,
    val type: Int,  // 1 周榜 2 日榜 3 总榜 4 房间榜
    val listType: Int // 榜单展示头部
)
