/*
 * Serializable profile holding a nullable list of Serializable ContentTag entries plus a
 * match-rate string.
 */
package com.jalvetor.mutter.ui.talk.bean

import java.io.Serializable

class ProfileInfo : Serializable{
    //标签集合
    var contents : List<ContentTag>?= null

    //匹配率
    var matchRate : String ? = null
}
