/*
 * Nullable list of TeamInfo records plus a captain id that defaults to zero.
 */
package com.jalvetor.mutter.ui.room.bean

class TeamListBean {
    var teamList: List<TeamInfo>? = null
    var captainId = 0
}
