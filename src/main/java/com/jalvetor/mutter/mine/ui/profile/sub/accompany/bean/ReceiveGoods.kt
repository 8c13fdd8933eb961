/*
 * One received goods item, with the same five fields as PresentGoods.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean

class ReceiveGoods(
    val id: Int,
    val num: Int,
    val open: Boolean,
    val prohibitUse: Boolean,
    val type: Int
)
