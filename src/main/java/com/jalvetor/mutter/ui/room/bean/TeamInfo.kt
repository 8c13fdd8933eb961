/*
 * Mutable team record of captain, room, description, level, tag and type fields, each starting as
 * zero, empty, false or null.
 */
package com.jalvetor.mutter.ui.room.bean

class TeamInfo {
    var captainId = 0
    var captainInfo: CaptainInfo? = null
    var playerNum = 0
    var roomId = 0
    var teamDesc = ""
    var teamLevel = ""
    var teamTag = ""
    var teamType = ""
    var roomType = 0
    var roomTag = 0
    var on = false
    var createTime = 0
}
