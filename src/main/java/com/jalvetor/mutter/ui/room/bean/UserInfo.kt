/*
 * Mutable user record with an Int id, nullable name and avatar, and a Long score.
 */
package com.jalvetor.mutter.ui.room.bean

class UserInfo {
    var userId = 0
    var userName: String? = null
    var avatar: String? = null
    var score: Long = 0
}
