/*
 * Holds a match counter and a nullable list of recommended users, each an Info entry with display
 * fields and a selection flag.
 */
package com.jalvetor.mutter.ui.home.bean

class CPBean {
    var matchTimes: Int = 0
    var recommendList:List<Info> ?= null
    class Info{
        var headPic: String? = null
        /**
         * Starts unselected, so each new entry begins cleared.
         */
        var isSelected: Boolean = false
        var roomId: Long = 0
        var tagName: String?=null
        var topicColor: String?=null
        var userId: String?=null
        var userName: String?=null
    }
}
