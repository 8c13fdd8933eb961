/*
 * Holds one user's profile values as read-only constructor properties, with no behaviour of its
 * own.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean

/**
 * Only giftInvisible has a default, so it is the one value a caller may leave out, and it then
 * reads 0. contactInfoList and levels are typed Any, so callers must cast them before use.
 */
class UserInfo(
    val avatar: String,
    val birthday: Long,
    val businessCardPrivileges: Int,
    val city: String,
    val common: Boolean,
    val contactInfoList: Any,
    val credit: Int,
    val cs: Boolean,
    val entranceId: Int,
    val games: Boolean,
    val giftInvisible: Int = 0,
    val hatId: Int,
    val homeEffectId: Int,
    val internal: Boolean,
    val invisible: Boolean,
    val isOpenYouthModel: Int,
    val lastLoginTime: Long,
    val levels: Any,
    val logoffStatus: Int,
    val nid: Int,
    val nobleType: Int,
    val online: Boolean,
    val onlineInvisible: Int,
    val operational: Boolean,
    val outsidePatrolman: Boolean,
    val patrolman: Boolean,
    val puppet: Boolean,
    val radioWhite: Int,
    val rankInvisible: Int,
    val rankInvisibleId: Int,
    val riskLevel: Int,
    val roleType: Int,
    val roomHotId: Int,
    val roomInvisible: Int,
    val sex: Int,
    val skillCount: Int,
    val status: Int,
    val supperAdmin: Boolean,
    val systemAdmin: Boolean,
    val uid: Int,
    val userLevel: Int,
    val userName: String
) {

}
