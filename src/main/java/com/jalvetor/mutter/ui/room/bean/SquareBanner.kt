/*
 * Mutable wrapper whose data list is null until it is assigned.
 */
package com.jalvetor.mutter.ui.room.bean

class SquareBanner {
    var data: List<SquareBannerItem>? = null
}
