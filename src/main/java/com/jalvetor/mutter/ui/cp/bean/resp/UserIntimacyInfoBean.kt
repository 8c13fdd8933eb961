/*
 * Immutable data class pairing userId and toUserId with intimacy and unlock scores.
 */
package com.jalvetor.mutter.ui.cp.bean.resp

data class UserIntimacyInfoBean(
    val createTime: Long,
    val intimacyScore: Int,
    val toUserId: Int,
    val unlockScore: Int,
    val userId: Int
)
