/*
 * Holds mutable user profile fields, each defaulting to an empty string or zero.
 */
package com.jalvetor.mutter.manage.api.bean

class GroupChatNoticeUserInfoBean(
    var headPic: String = "",
    var nickName: String = "",
    var sex: Int = 0,
    var surfing: Int = 0,
    var userId: Int = 0
) {
}
