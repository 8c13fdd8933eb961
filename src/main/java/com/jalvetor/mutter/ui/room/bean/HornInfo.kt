/*
 * Mutable record where the strings start null and the numeric fields start at zero; goodsId is
 * text, goodsNum numeric.
 */
package com.jalvetor.mutter.ui.room.bean

class HornInfo {
    var headPic: String? = null
    var middlePic: String? = null
    var tailPic: String? = null
    var goodsNum: Int = 0
    var goodsId: String? = null
    var type: Int = 0
    var secondType: Int = 0
}
