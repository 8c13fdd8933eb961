package com.jalvetor.mutter.ui.talk.bean

/**
 * Same fields as RedPacketBean plus gifts, but state is var so it can change after fetch.
 */
class IsGetRedPacketBean(

    //红包金额
    val coin: Int,

    //红包生成时间
    val createTime: Long,

    //红包key
    val drawKey: String,

    //红包过期时间
    val expireTime: Long,

    //道具物品
    val goodsNumInfoBeanList: Any,

    //红包id
    val redPackId: Int,

    //红包状态
    var state: Int,

    //目标用户id
    val toUserId: Int,

    //红包拥有者id
    val userId: Int
)
