/*
 * Immutable game record tied to a room; open is an Int rather than a Boolean, so callers compare
 * it numerically.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomGameInfoBean(
    val createTime: Long,
    val gameId: String,
    val gameIcon: String,
    val id: Int,
    val open: Int,
    val roomId: Int,
    val userId: Int
) {

}
