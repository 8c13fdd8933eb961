package com.jalvetor.mutter.mine.ui.decoratemyself.request

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.net.api.request.HomeRequest
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean
import io.reactivex.Flowable

/**
 * Repository for the rank screen; getRank forwards to HomeRequest with no arguments or local
 * processing.
 */
class SuperStarRankRequest : BaseMarker {

    fun getRank(): Flowable<BaseResult<SuperStarRankIteamBean>> {
        return HomeRequest.getRank()
    }


}
