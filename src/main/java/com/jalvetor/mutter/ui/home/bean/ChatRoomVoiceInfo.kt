/*
 * Describes a voice room for display. Text fields default to empty strings rather than null, and
 * numbers default to 0.
 */
package com.jalvetor.mutter.ui.home.bean

class ChatRoomVoiceInfo {
    var roomNo: Int = 0
    var onlineCount: Int = 0
    var roomTitle = ""
    var roomImg = ""
    var pwStatus: Int = 0
    var useCustomizedCover: Boolean = false
    var customizedCover: String = ""
    var tagName = ""
    var topicColor = ""
    var topicCover = ""
}
