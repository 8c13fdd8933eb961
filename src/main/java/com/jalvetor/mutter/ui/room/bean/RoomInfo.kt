/*
 * Mutable room summary with image, title and a nullable MickInfoList list; all three fields start
 * null.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomInfo {
    var roomImg: String? = null
    var roomTitle: String? = null
    var micInfo: List<MickInfoList>? = null
}
