/*
 * Mutable entry for one user in a rank list; every field defaults to 0 or null.
 */
package com.jalvetor.mutter.ui.room.bean

class RadioGuardRankInfo {
    var userId: Int = 0
    var userName: String? = null
    var avatar: String? = null
    /**
     * Nullable list that may hold several Int values, so check for null before iterating.
     */
    var types: List<Int>? = null
    var expireSeconds : Long = 0
    var expireTime : Long = 0
}
