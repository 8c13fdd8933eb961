/*
 * Mutable holder for one message: id, target user, content, picture, update time, type and flag.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.bean

class TacticMessageBean {
    var id = 0
    var lastUpdateTime: Long = 0
    var toUserId = 0
    var toUserName: String? = null
    var content: String? = null
    var toUserPic: String? = null
    var msgType = 0
    var isDay = false
}
