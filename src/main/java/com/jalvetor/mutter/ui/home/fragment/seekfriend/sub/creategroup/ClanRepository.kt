/*
 * Passes the creator id, head picture path, name and announcement straight to
 * RoomRequests.createClan, handing the view model a Flowable of the server result.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import io.reactivex.Flowable

class ClanRepository : BaseMarker {
    fun createClan(
        creatorUserId: Int,
        clanHeadPic: String,
        clanName: String,
        clanAnnouncement: String
    ): Flowable<BaseResult<Any?>> {
        return RoomRequests
            .createClan(creatorUserId, clanHeadPic, clanName, clanAnnouncement)
    }
}
