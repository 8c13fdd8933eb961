/*
 * Sends a clan invite and returns the Flowable from RoomRequests.inviteToClan unchanged, with the
 * same four arguments in the same order, so the subscriber handles all errors and threading.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import io.reactivex.Flowable

/**
 * Repository for RoomShareViewModel; each call passes straight through to RoomRequests.
 */
class RoomInviteApi : BaseMarker {

    fun fetchInvite(
        type: Int,
        extern: String,
        clanId: Int,
        toUserId: Int
    ): Flowable<BaseResult<Any>> {
        return RoomRequests.inviteToClan(
            type,
            extern,
            clanId,
            toUserId
        )
    }
}
