/*
 * Holds mutable friend and room fields; the strings start null, roomId zero and joinRoom false.
 */
package com.jalvetor.mutter.manage.bean

class FriendPlayingBean {
    var avatar: String? = null
    var name: String? = null
    var roomName: String? = null
    var roomId: Int = 0
    var joinRoom: Boolean = false
}
