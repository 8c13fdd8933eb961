package com.jalvetor.mutter.mine.ui.decoratemyself.request

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.net.api.request.HomeRequest
import com.jalvetor.mutter.ui.home.bean.HomeSeekFriendBean
import g.a.f_2

/**
 * Thin repository that forwards both calls to HomeRequest unchanged, so the view model never
 * touches the network layer directly.
 */
class HomeFriendRequest : BaseMarker {

    fun getRecommendFriendList(lastvalue: Double, sex: Int): f_2<BaseResult<HomeSeekFriendBean>> {
        return HomeRequest.getRecommendFriendList(lastvalue, sex)
    }

    fun recommendMatchUser(toUserId: Int): f_2<BaseResult<Any>> {
        return HomeRequest.recommendMatchUser(toUserId)
    }
}
