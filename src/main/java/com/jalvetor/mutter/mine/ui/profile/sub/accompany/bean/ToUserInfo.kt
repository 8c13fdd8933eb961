/*
 * Profile of the receiving user in a TodayRevenueBean. It carries identity fields, avatar and
 * location, online and invisibility flags, admin and patrol roles, level and effect ids. The
 * fields are read-only constructor values.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean

/**
 * contactInfoList and levels are typed Any, so callers must cast them before use. Some yes/no
 * fields, such as isOpenYouthModel and the invisibility fields, are Int rather than Boolean.
 */
class ToUserInfo(
    //头像地址
    val avatar: String,
    //生日(时间戳)
    val birthday: Long,
    //可以使用名片
    val businessCardPrivileges: Int,
    //所在城市
    val city: String,
    val common: Boolean,
    //用户的联系方式列表
    val contactInfoList: Any,
    //信用分
    val credit: Int,
    val cs: Boolean,
    //进场特效id
    val entranceId: Int,
    //是否游戏主播
    val games: Boolean,
    //对于礼物影响的隐身
    val giftInvisible: Int,
    //头饰Id
    val hatId: Int,
    //主页特效id
    val homeEffectId: Int,
    val internal: Boolean,
    //是否隐身
    val invisible: Boolean,
    //是否开启未成年模式
    val isOpenYouthModel: Int,
    //最后一次登陆时间
    val lastLoginTime: Long,
    val levels: Any,
    //已注销
    val logoffStatus: Int,
    val nid: Int,
    val nobleType: Int,
    //是否在线
    val online: Boolean,
    //在线隐身
    val onlineInvisible: Int,
    val operational: Boolean,
    //巡查权限
    val outsidePatrolman: Boolean,
    val patrolman: Boolean,
    val puppet: Boolean,
    val radioWhite: Int,
    //排行隐身
    val rankInvisible: Int,
    val rankInvisibleId: Int,
    val riskLevel: Int,
    val roleType: Int,
    val roomHotId: Int,
    //对于频道热度影响的隐身
    val roomInvisible: Int,
    //性别
    val sex: Int,
    val skillCount: Int,
    //用户状态
    val status: Int,
    val supperAdmin: Boolean,
    val systemAdmin: Boolean,
    val uid: Int,
    val userLevel: Int,
    val userName: String
) {

}
