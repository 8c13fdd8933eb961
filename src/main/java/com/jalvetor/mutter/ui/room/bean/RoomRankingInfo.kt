/*
 * Mutable ranking holder: a nullable list of ranked entries plus one rank number.
 */
package com.jalvetor.mutter.ui.room.bean

import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean

class RoomRankingInfo {
    var userRankInfoBeanList //排名列表
            : List<RankingListSfBean>? = null
    var myRank = 0 //我的排名
}
