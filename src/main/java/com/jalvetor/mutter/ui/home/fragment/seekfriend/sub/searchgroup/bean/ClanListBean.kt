/*
 * Plain holder for one SearchClanBean, a list of them, a list of Ints and an Int limit.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean

class ClanListBean(
    var myClanInfo: SearchClanBean,
    var clanInfoList: List<SearchClanBean>,
    var applyClanList: List<Int>,
    var clanUserLevelLimit: Int
)
