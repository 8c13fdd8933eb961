/*
 * Immutable user settings record made of push and disturb toggles, an Int globalReceive and the
 * owning userId; as a data class it gets value equality and copy().
 */
package com.jalvetor.mutter.ui.home.bean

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
