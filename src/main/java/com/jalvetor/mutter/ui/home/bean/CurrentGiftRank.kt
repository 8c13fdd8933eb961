/*
 * One gift-rank row shown for the current room.
 */
package com.jalvetor.mutter.ui.home.bean

class CurrentGiftRank {
    /**
     * These strings are vals fixed at empty by the Kotlin code.
     */
    val headPic = ""
    val userName = ""
    val tagName = ""
    val topicColor = ""
    val goodsIcon = ""
    var giftNum = 0
    var giftNumSpace = 0
    var roomNo :Int = 0
            /**
             * roomNo, userId and userLevel have private setters, so outside code can change only
             * giftNum and giftNumSpace.
             */
            private set
    var userId :Int = 0
            private set
    var userLevel :Int = 0
            private set
}
