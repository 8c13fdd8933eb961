package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.data.remote.request.HomeRequest
import g.a.f_2

class ClanApi : BaseMarker {
    /**
     * Both calls only delegate to HomeRequest.
     */
    fun disbandClan(clanId: Int):f_2<BaseResult<Any>> = HomeRequest.disbandClan(clanId)

    fun updateClan(clanId: Int,
                   clanHeadPic: String,
                   clanName: String,
                   clanAnnouncement: String):f_2<BaseResult<Any>> = HomeRequest.updateClan(clanId,clanHeadPic, clanName,clanAnnouncement)
}
