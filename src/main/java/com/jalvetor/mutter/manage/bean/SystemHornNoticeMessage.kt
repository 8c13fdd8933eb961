/*
 * Plain mutable holder for one horn notice's room, sender, recipient, content and picture fields,
 * filled field by field by whoever builds or parses it; every numeric field starts at 0 and every
 * string starts at null.
 */
package com.jalvetor.mutter.manage.bean

class SystemHornNoticeMessage {

    // 房间ID
    var roomId = 0

    // 房间名称
    var roomName: String? = null

    // 房间管理员名称
    var roomHoldName: String? = null

    // 打开位置
    var openPlace = 0

    // 类型
    var type = 0

    // 购买类型
    var buyType = 0

    // 昵称
    var userName: String? = null

    // 被赠送的人
    var toUserName: String? = null

    // 贵宾类型
    var guardType = 0
    var userId = 0

    // 头像
    var headPic: String? = null

    // 内容
    var content: String? = null

    // 头像
    var userHeadPic: String? = null

    var middlePic: String? = null

    var tailPic: String? = null
    var benefit = 0

    var noblePic: String? = null
}
