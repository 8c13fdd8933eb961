/*
 * Immutable user record whose avatar, status, uid and name are all non-null.
 */
package com.jalvetor.mutter.ui.room.bean

class UserInfo2(
    val avatar: String,
    val status: Int,
    val uid: Int,
    val userName: String
)
