/*
 * Immutable red packet record filled only through its constructor. No parameter has a default and
 * none is nullable.
 */
package com.jalvetor.mutter.ui.home.bean

/**
 * Every one of the fifteen values must be supplied at construction.
 */
class ChatRoomRedPacketBean(
        val avatar: String,
        val userName: String,
        val coin: Int,
        val commandId: Int,
        val createTime: Long,
        val expireTime: Long,
        val message_extern: String,
        val redId: Int,
        val redPackNum: Int,
        val roomId: Int,
        val roomType: Int,
        val startTime: Long,
        val state: Int,
        val openState: Int,
        val currentTime: Long
)
