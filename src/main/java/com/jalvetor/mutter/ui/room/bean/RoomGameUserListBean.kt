/*
 * Data class pairing a total with a UserInfo2 list; total is a separate field, so it need not
 * equal the list size.
 */
package com.jalvetor.mutter.ui.room.bean

data class RoomGameUserListBean(
    val total: Int,
    val userInfoList: List<UserInfo2>
)
