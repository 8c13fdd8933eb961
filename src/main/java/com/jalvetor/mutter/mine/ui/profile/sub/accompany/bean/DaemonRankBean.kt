/*
 * One rank entry. It pairs a uid and its UserInfo with two integral values, designation strings,
 * friend status and timestamps.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean

class DaemonRankBean(
    //创建时间
    val createTime: Long,
    val deleteByUid: Int,
    //好友状态
    val friendStatus: Int,
    //好友时间
    val friendTime: Long,
    val fromDesignation: String,
    //陪玩日积分
    val integral: Int,
    val playIntegral: Int,
    val tags: String,
    val toDesignation: String,
    val uid: Int,
    val userInfo: UserInfo
)
