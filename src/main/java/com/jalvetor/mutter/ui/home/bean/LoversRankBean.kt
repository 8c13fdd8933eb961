/*
 * Couple-ranking data: the viewer's own entry, a ranked list and a gift list, all nullable.
 */
package com.jalvetor.mutter.ui.home.bean

import java.io.Serializable

/**
 * Java serialization needs every object reachable from its fields to be Serializable, so both
 * nested classes implement it too.
 */
class LoversRankBean : Serializable {

    var rankInfo: RankInfo? = null

    var rankInfoList: List<RankInfo>? = null

    var cpGoodsList: List<GiftInfo>? = null

    class GiftInfo : Serializable {
        var icon: String? = null
        var name: String? = null
    }

    /**
     * Each entry describes two users through matching fields ending in 1 and 2, plus one shared
     * score.
     */
    class RankInfo : Serializable {

        var localType: Int = 0
        var hatId1: Int = 0
        var img1: String? = null

        var name1: String? = null
        var userId1: Int = 0
        var hatId2: Int = 0
        var img2: String? = null
        var name2: String? = null
        var userId2: Int = 0

        var score: Long = 0
    }
}
