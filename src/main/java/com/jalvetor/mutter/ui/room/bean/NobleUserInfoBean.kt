/*
 * Data class for a user's noble record, so equals, hashCode, copy and toString cover all nine
 * fields.
 */
package com.jalvetor.mutter.ui.room.bean

data class NobleUserInfoBean (
    val expireTime: Long, val expireTimeStamp: Long, val goodsId: Int, val id: Int
    , val nobleIcon: String, val nobleName: String, val nobleType: Int, val startTime: Long, val userId: Int
)
