/*
 * Read-only room ID, room type and target user ID, the last held as a string.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomRankingRGuardResponse (
    val roomId: Int,
    val roomType: String,
    val toUserId: String
)
