/*
 * Carries one clan's display data. The val strings and the privately set id, limit and count
 * fields cannot be changed by callers after construction. Only the public var fields, such as
 * level, experience and isClick, can be changed from outside; isClick starts as true.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean

class SearchClanBean {
    var clanId = 0
        private set

    val clanHeadPic: String = ""

    var clanLevel = 0

    val clanName: String = ""

    val clanAnnouncement: String = ""

    var clanExperienceNum = 0
    var clanNextExperienceNum = 0
    val clanManagerName: String = ""
    var clanLimit = 0
        private set
    var clanNum = 0
        private set

    var isClick: Boolean = true

    var clanLevelBadge: String = ""
}
