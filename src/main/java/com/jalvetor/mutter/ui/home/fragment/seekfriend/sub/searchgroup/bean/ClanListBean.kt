package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean

/**
 * Holds the caller's own clan, the listed clans, the ids in applyClanList and a level limit; every
 * field is non-null, so a caller must supply an empty list rather than null.
 */
class ClanListBean(
    private var myClanInfo: SearchClanBean,
    private var clanInfoList: List<SearchClanBean>,
    private var applyClanList: List<Int>,
    private var clanUserLevelLimit: Int
) {
    fun getMyClanInfo(): SearchClanBean {
        return myClanInfo
    }

    fun setMyClanInfo(myClanInfo: SearchClanBean) {
        this.myClanInfo = myClanInfo
    }

    fun getClanInfoList(): List<SearchClanBean> {
        return clanInfoList
    }

    fun setClanInfoList(clanInfoList: List<SearchClanBean>) {
        this.clanInfoList = clanInfoList
    }

    fun getApplyClanList(): List<Int> {
        return applyClanList
    }

    fun setApplyClanList(applyClanList: List<Int>) {
        this.applyClanList = applyClanList
    }

    fun getClanUserLevelLimit(): Int {
        return clanUserLevelLimit
    }

    fun setClanUserLevelLimit(level: Int) {
        this.clanUserLevelLimit = level
    }
}
