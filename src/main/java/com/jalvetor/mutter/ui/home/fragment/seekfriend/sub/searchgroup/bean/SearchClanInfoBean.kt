/*
 * Holds a total count and a clan list that stays null until assigned.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean

class SearchClanInfoBean {
    var totalNum: Int = 0
    var clanInfoList: List<SearchClanBean>? = null
}
