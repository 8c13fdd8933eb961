/*
 * Holds an online friend's user fields together with the id and name of the room they are in, and
 * is Java-serializable.
 */
package com.jalvetor.mutter.ui.home.bean

import java.io.Serializable

class OnlineFriendsBean : Serializable{
    var userId:Int = 0
    var avatar:String? = null
    var roomId:Int = 0
    var userName:String? = null
    var roomName:String? = null
    var tagName:String? = null
    var topicColor:String? = null
}
