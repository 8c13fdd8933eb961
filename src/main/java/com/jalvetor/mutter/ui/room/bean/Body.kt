/*
 * Immutable value type with non-null fields, compared and copied by all five properties.
 */
package com.jalvetor.mutter.ui.room.bean

data class Body(
    val commandId: Int,
    val currentTimeStamp: Long,
    val roomId: Int,
    val roomType: Int,
    val teamInfo: TeamListBean
)
