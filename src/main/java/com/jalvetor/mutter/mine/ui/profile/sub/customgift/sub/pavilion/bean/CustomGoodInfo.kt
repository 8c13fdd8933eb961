/*
 * Holds one custom good's name, id and picture together with a user's name, head picture and
 * surfing value.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.bean

class CustomGoodInfo {
    var goodsName: String? = null
    var userName: String? = null
    var userHeadPic: String? = null
    var surfing = 0
    var goodsId = 0
    var goodsPic: String? = null
}
