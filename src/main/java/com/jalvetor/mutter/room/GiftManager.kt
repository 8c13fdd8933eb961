/*
 * Builds, once, an in-memory list of gift presents from GoodsDownloadManager's type-7 goods and
 * serves lookups by goods id. Each item is joined with the gift list by goods id to pick up its
 * send id and price. The single instance is created when the companion is first touched, so later
 * changes in GoodsDownloadManager do not reach the list.
 */
package com.jalvetor.mutter.room

import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.manage.bean.PresentInfo

class GiftManager private constructor() {
    private val presents: MutableList<PresentInfo?> = ArrayList<PresentInfo?>()

    init {
        // Any Throwable stops the loop; presents already added stay, so the list can be partial or
        // empty.
        try {
            val list = GoodsDownloadManager.getInstance().getType7Goods()
            if (list != null && !list.isEmpty()) {
                val giftList = GoodsDownloadManager.getInstance().getGiftList()
                for (item in list) {
                    val p = PresentInfo()

                    // 从giftList中查找匹配的商品信息
                    if (giftList != null) {
                        // The first gift entry whose goodsId equals the item id wins; with no
                        // match, goodsSendId and price keep PresentInfo's defaults.
                        for (giftItem in giftList) {
                            if (giftItem.goodsId == item!!.id) {
                                p.goodsSendId = giftItem.goodsSendId
                                p.price = giftItem.consumeGoodsNum
                                break
                            }
                        }
                    }

                    // 从商品项中获取商品信息
                    p.goodsId = item!!.id.toInt()
                    p.giftIcon = item.icon
                    // A null or empty resource falls back to the icon.
                    p.giftResource =
                        if (item.resource.isNullOrEmpty()) item.icon else item.resource
                    p.giftGrade = item.grade
                    p.giftName = item.name

                    // 设置其他属性
                    p.goodsWorth = item.worth
                    p.goodsSecondName = item.secondName
                    p.goodsSecondNameState = item.secondNameStatus
                    p.goodsLevel = item.goodsLevel
                    p.goodsUser = item.goodsUser
                    p.goodsUserId = item.goodsUserId
                    p.goodsRoom = item.goodsRoom
                    p.goodsRoomId = item.goodsRoomId
                    p.goodsCorner = item.goodsCorner
                    p.goodsCornerRgb = item.goodsCornerRgb
                    p.goodsCornerText = item.goodsCornerText
                    p.goodsPallet = item.goodsPallet
                    p.goodsNoble = item.goodsNoble
                    p.goodsNobleLevel = item.goodsNobleLevel
                    p.goodsNobleName = item.goodsNobleName
                    p.boxLevel = item.boxLevel
                    p.desc = item.desc
                    p.luckGoodsLevel = item.luckGoodsLevel
                    p.luckGoodsLevelConsume = item.luckGoodsLevelConsume

                    presents.add(p)
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    // 按商品 id 查找礼物信息
    fun getPresentByGoodsId(goodsId: Int): PresentInfo? {
        // Returns the first present with that id, or null when none matches.
        return presents.firstOrNull { it?.goodsId == goodsId }
    }

    companion object {
        private val sharedInstance = GiftManager()

        val instance: GiftManager?
            get() = sharedInstance
    }
}
