/*
 * Thin repository for clan settings; the view model subscribes to the Flowables returned here,
 * each of which carries a BaseResult from RoomRequests for a disband or update request.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import io.reactivex.Flowable

class ClanApi : BaseMarker {
    /**
     * Both calls only delegate to RoomRequests.
     */
    fun disbandClan(clanId: Int):Flowable<BaseResult<Any>> = RoomRequests.disbandClan(clanId)

    fun updateClan(clanId: Int,
                   clanHeadPic: String,
                   clanName: String,
                   clanAnnouncement: String):Flowable<BaseResult<Any>> = RoomRequests.updateClan(clanId,clanHeadPic, clanName,clanAnnouncement)
}
