/*
 * One subscription record linking userId to toUserId, each with a state and optional UserInfo;
 * only userState can change.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

data class FocusTargetInfo(

    val id: Int,

    val subscribeType: Int,

    val userId: Int,

    var userState: Int,

    val toUserId: Int,

    val toUserState: Int,

    val userInfo: UserInfo?,

    val toUserInfo: UserInfo?

)
