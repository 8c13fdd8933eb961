package com.jalvetor.mutter.ui.talk.bean

/**
 * All fields are immutable; expireTime and createTime share the same Long time unit.
 */
class RedPacketBean(

    //红包金额
    val coin: Int,

    //红包生成时间
    val createTime: Long,

    //红包key
    val drawKey: String,

    //红包过期时间
    val expireTime: Long,

    //红包状态
    val state: Int,

    //目标用户id
    val toUserId: Int,

    //红包拥有者id
    val userId: Int
)
