/*
 * Read-only room ID and type; a plain class, so instances compare by identity.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomRankingRoomStreamResponse (
    val roomId: Int,
    val roomType: String
)
