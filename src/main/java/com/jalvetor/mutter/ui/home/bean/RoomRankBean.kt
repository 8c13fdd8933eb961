/*
 * Holds a room ranking in the same shape as PersonRankBean: one nullable RankInfo plus a nullable
 * list of entries.
 */
package com.jalvetor.mutter.ui.home.bean

import java.io.Serializable

class RoomRankBean : Serializable {

    var rankInfo: RankInfo? = null
    var rankInfoList: List<RankInfo>? = null

    class RankInfo : Serializable {

        /**
         * Each entry carries both userId and roomId, and stores follow state both as the hasFollow
         * Boolean and as the numeric subscribeStatus.
         */
        var diff: Long = 0
        var img: String? = null
        var hatId:Int = 0
        var localType: Int = 0
        var name: String? = null
        var userId: Int = 0
        var roomId:Int = 0
        var score: Int = 0
        var hasFollow :Boolean = false //是否关注
        var roomOnline:Boolean = false //用户是否在房间
        var subscribeStatus:Int = 0     //0：陌生 1：关注（单主观） 2：粉丝 3：好友(关注互关)
        var roomType:Int = 0            //0.普通大陆房 1.普通台湾房  11.连麦大陆房 12.连麦台湾房
    }
}
