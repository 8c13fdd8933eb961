package com.jalvetor.mutter.ui.room.bean

/**
 * The goods a user got from opening a red pack.
 */
class GoodsInfo {
    var id: Int = 0
    var name: String? = null
    var icon: String? = null
    var count: Int = 0
}
