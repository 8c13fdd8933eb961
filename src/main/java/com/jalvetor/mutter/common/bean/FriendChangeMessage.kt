/*
 * Mutable holder of two user ids and a type code, each defaulting to zero.
 */
package com.jalvetor.mutter.common.bean

class FriendChangeMessage {
    var userId: Int = 0
    var toUserId: Int = 0
    var type: Int = 0

}
