/*
 * Holds one gift's name, count and type; all three must be supplied.
 */
package com.jalvetor.mutter.manage.bean

class LuckGoodsInfo(
    val giftName: String,
    val giftNum: Int,
    val giftType: Int
)
