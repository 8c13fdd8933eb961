package com.jalvetor.mutter.mine.ui.decoratemyself.request

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean
import io.reactivex.Flowable

/**
 * Repository for the rank screen; getRank forwards to RoomRequests with no arguments or local
 * processing.
 */
class SuperStarRankRequest : BaseMarker {

    fun getRank(): Flowable<BaseResult<SuperStarRankIteamBean>> {
        return RoomRequests.getPopularRankInfo()
    }


}
