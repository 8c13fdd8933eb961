/*
 * A read-only result message; every property, including the luckGoodsInfo list, must be supplied
 * at construction.
 */
package com.jalvetor.mutter.manage.bean

class SurpriseBoxResultMessageBean(
    val commandId: Int,
    val luckGoodsInfo: List<LuckGoodsInfo>,
    val roomId: Int,
    val roomMessageDisplayFlag: Int,
    val roomName: String,
    val sendGiftName: String,
    val userId: Int,
    val sendMessageSecondType: Int,
    val userName: String
)
