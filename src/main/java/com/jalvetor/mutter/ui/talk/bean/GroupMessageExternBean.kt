package com.jalvetor.mutter.ui.talk.bean

import com.jalvetor.mutter.ui.register.bean.User

/**
 * Data class, so equality and copy cover every field; nobleInfo alone is mutable and non-null,
 * unlike the other beans' optionals.
 */
data class GroupMessageExternBean(

    //生日
    val birthday: Long,
    //坐骑
    val car: Int,
    //魅力
    val charm: Int,

    //个人中心特权标识
    val entranceId: Int,

    //经验
    val experience: Int,
    //头像
    val headPic: String,
    //头饰
    val headgearId: Int,

    //新人
    val newUser: Boolean,
    //昵称
    val nickName: String,
    //风控等级
    val riskLevel: Int,
    //性别
    val sex: Int,

    //保坐标识
    val surfing: Int,

    //用户ID
    val userId: Int,

    //等级
    val userLevel: Int,
    //用户类型
    val userType: Int,
    //财富
    val wealth: Int,

    //贵族信息
    var nobleInfo: User.Noble

)
