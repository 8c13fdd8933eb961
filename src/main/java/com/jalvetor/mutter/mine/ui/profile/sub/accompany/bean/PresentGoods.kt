/*
 * One given goods item, with id, count, type, open and prohibit flags.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean

class PresentGoods(
    val id: Int,
    val num: Int,
    val open: Boolean,
    //是否禁用
    val prohibitUse: Boolean,
    val type: Int
)
