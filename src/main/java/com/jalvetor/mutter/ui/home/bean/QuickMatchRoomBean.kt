/*
 * Quick-match room fields, where matchingRoomType defaults to 1 and the other numbers default to
 * 0.
 */
package com.jalvetor.mutter.ui.home.bean

import java.io.Serializable

class QuickMatchRoomBean : Serializable{
    var matchingRoomId:Int = 0
    var userId:String? = null
    var localRoomType:Int = 0
    var matchingRoomType:Int = 1
}
