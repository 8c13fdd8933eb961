/*
 * Mutable holder with a nullable name, cost, opened flag and expiry; every field has a default, so
 * a no-arg instance is valid.
 */
package com.jalvetor.mutter.ui.room.bean

class RadioGuardInfo {
    var name: String? = null
    var cost: Int = 0
    var opened: Boolean = false    //如果房主有对应权限则为true
    var expireTime: Long = 0    //s
}
