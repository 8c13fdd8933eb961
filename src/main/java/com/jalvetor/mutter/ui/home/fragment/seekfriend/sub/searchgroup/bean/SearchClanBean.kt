package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean

/**
 * The field defaults are 0, empty strings and true, so a bean built without data reads as a
 * clickable clan with no name.
 */
class SearchClanBean {
    var clanId = 0
        private set

    val clanHeadPic: String = ""

    private var clanLevel = 0

    fun getClanLevel(): Int {
        return clanLevel
    }

    fun setClanLevel(level: Int) {
        clanLevel = level
    }

    private val clanName: String = ""

    fun getClanName(): String {
        return clanName
    }

    private val clanAnnouncement: String = ""

    fun getClanAnnouncement(): String {
        return clanAnnouncement
    }

    var clanExperienceNum = 0
    var clanNextExperienceNum = 0
    val clanManagerName: String = ""
    var clanLimit = 0
        private set
    var clanNum = 0
        private set

    /**
     * Kept writable through setClick only; the property setter is private.
     */
    var isClick: Boolean = true
        private set

    fun setClick(click: Boolean) {
        isClick = click
    }

    var clanLevelBadge: String = ""
}
