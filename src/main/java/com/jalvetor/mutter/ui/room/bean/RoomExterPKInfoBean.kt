/*
 * Holds an optional message and an optional RoomPkInfo, and both stay null until assigned.
 */
package com.jalvetor.mutter.ui.room.bean

//房间外跨房PK
class RoomExterPKInfoBean {
    var message: String? = null
    var roomExterPKInfoBean: RoomPkInfo? = null
}
