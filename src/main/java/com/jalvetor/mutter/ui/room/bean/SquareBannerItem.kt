/*
 * Mutable banner entry; strings default to null and numbers to zero.
 */
package com.jalvetor.mutter.ui.room.bean

class SquareBannerItem {
    var directSeedingPic: String? = null
    var id: String? = null
    var index = 0
    var pic: String? = null
    var state = 0
    var targetUrl: String? = null
    var time = 0
}
