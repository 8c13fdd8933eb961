/*
 * One revenue record. It links giver uid and receiver toUid to one given item and a received goods
 * list.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean

class TodayRevenueBean (
    //创建时间
    val ct: Long,
    //附加字段
    val ext: String,
    //赠送的礼物
    val presentGoods: PresentGoods,
    //领取礼物的收益
    val receiveGoodsList: List<ReceiveGoods>,
    //接收人Id
    val toUid: Int,
    val toUserInfo: ToUserInfo,
    //赠送人Id
    val uid: Int
)
