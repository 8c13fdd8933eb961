/*
 * Holds a person ranking as one nullable RankInfo kept apart from a nullable list of entries, and
 * is Java-serializable.
 */
package com.jalvetor.mutter.ui.home.bean

import java.io.Serializable

class PersonRankBean : Serializable {

    var rankInfo: RankInfo? = null
    var rankInfoList: List<RankInfo>? = null

    class RankInfo : Serializable {

        /**
         * Every field is mutable and defaults to zero or null; diff is a Long while score and
         * total are Int.
         */
        var diff: Long = 0
        var img: String? = null
        var hatId:Int = 0
        var tagName: String? = null
        var topicColor:String? = null
        var localType: Int = 0
        var name: String? = null
        var objId: Int = 0
        var score: Int = 0
        var userAttr: String? = null
        var total:Int = 0
        var rankInvisible:Int = 0
        var userLevel:Int = 0
        var roomNo:Int = 0
    }
}
