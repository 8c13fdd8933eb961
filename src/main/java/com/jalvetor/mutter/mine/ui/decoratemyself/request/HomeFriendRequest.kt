package com.jalvetor.mutter.mine.ui.decoratemyself.request

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.home.bean.HomeSeekFriendBean
import io.reactivex.Flowable

/**
 * Thin repository that forwards both calls to RoomRequests unchanged, so the view model never
 * touches the network layer directly.
 */
class HomeFriendRequest : BaseMarker {

    fun getRecommendFriendList(lastvalue: Double, sex: Int): Flowable<BaseResult<HomeSeekFriendBean>> {
        return RoomRequests.getRecommendFriendList(lastvalue, sex)
    }

    fun recommendMatchUser(toUserId: Int): Flowable<BaseResult<Any>> {
        return RoomRequests.recommendMatchUser(toUserId)
    }
}
