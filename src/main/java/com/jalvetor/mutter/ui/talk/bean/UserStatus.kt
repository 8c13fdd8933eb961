/*
 * Serializable pair of subscription states, one for each side, each defaulting to zero.
 */
package com.jalvetor.mutter.ui.talk.bean

import java.io.Serializable

class UserStatus : Serializable{

    //用户订阅状态
    var userStatus = 0

    //对方订阅状态
    var toUserStatus = 0
}
