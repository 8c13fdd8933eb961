/*
 * Immutable snapshot of per-user boolean flags, one integer globalReceive option and the user ID;
 * as a data class it gives value equality, and copy can change one flag.
 */
package com.jalvetor.mutter.ui.room.bean

data class Setting(
    val addFriendPush: Boolean,
    val cpDisturb: Boolean,
    val disturb: Boolean,
    val followPush: Boolean,
    val friendMessagePush: Boolean,
    val globalReceive: Int,
    val init: Boolean,
    val initSex: Boolean,
    val nickNameState: Boolean,
    val onlineHidden: Boolean,
    val systemPush: Boolean,
    val track: Boolean,
    val userFirstJoinTips: Boolean,
    val userId: Int
)
