/*
 * Holds a code and its expiry date as non-null Strings that start empty instead of null.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomGameGetCodeBean {
    /**code码*/
    var code: String = ""
    /**过期时间*/
    var expireDate: String = ""
}
