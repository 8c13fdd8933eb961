/*
 * Wraps a nullable RoomBannerItem list; it stays null until set, which callers must tell apart
 * from an empty list.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomBannerInfo {
    var data : List<RoomBannerItem>? = null
}
