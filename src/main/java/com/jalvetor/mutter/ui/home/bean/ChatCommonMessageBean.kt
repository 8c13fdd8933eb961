/*
 * Carries one chat message: a numeric type, a send time and several nullable payloads.
 */
package com.jalvetor.mutter.ui.home.bean

import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.NoticeRoomShareMessage

class ChatCommonMessageBean {

    /**
     * Defaults to 0, and every payload below starts as null, so a fresh instance carries no
     * content.
     */
    var messageType: Int = 0
    var content :String ?= null
    var chatRoomVoiceInfo: ChatRoomVoiceInfo? = null
    var chatRoomUserInfo: com.jalvetor.mutter.ui.register.bean.UserInfo? = null

    // 发送时间
    var sendMessageTime: Int = 0

    var clanInfo: NoticeRoomShareMessage?=null

    var redPacketNotice :String ?= null
}
