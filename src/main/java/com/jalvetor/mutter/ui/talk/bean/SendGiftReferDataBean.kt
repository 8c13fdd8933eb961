/*
 * Mutable holder for the price, giftNum, dataNum and goodsId integers of a gift.
 */
package com.jalvetor.mutter.ui.talk.bean

class SendGiftReferDataBean(
    var price: Int,
    var giftNum: Int,
    var dataNum: Int,
    var goodsId: Int
)
