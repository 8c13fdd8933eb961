/*
 * Mutable banner entry with image, target link, time, index and state; Strings default to null and
 * Ints to 0.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomBannerItem {
    var id: String? = null
    var pic: String? = null
    var time: Int = 0
    var index: Int = 0
    var state: Int = 0
    var directSeedingPic: String? = null
    var targetUrl: String? = null
}
