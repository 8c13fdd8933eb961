package com.jalvetor.mutter.ui.room.bean

/**
 * Tarot seat state; userId and cardState are private with no accessors here, so only id and the
 * public fields are readable.
 */
class TarotUserDetail {
    var cardFace = 0 // 0座位 1头像 2卡牌背面 3卡牌封面 4未猜中特效
    var tarotState = 0 // 1 是卡牌 0 不是卡牌
    var cardNum = 0 // 卡牌编号 0保留空位置位置
    var icon: String? = null
    private var userId = 0 // 唯一标识
    var id = 0L // 唯一标识
    private var cardState = 0 // 1未猜中 2已猜中
}
