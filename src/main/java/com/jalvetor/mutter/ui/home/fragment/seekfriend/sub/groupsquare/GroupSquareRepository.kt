/*
 * Forwards clan ranking and clan member requests to RoomRequests unchanged and returns the raw
 * Flowable of BaseResult; it adds no caching or threading.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean
import io.reactivex.Flowable

class GroupSquareRepository : BaseMarker {

    /**
     * 请求家族排行榜
     */
    fun getClanList(startIndex: Int, pageSize: Int, rankType: Int): Flowable<BaseResult<ClanListBean>> {
        return RoomRequests.getClanList(startIndex, pageSize, rankType)
    }

    /**
     * 按 requestType 发起家族成员请求
     */
    fun requestClanMember(clanId: Int, requestType: Int): Flowable<BaseResult<Any>> {
        // The meaning of requestType is decided by RoomRequests; this method only passes it
        // through.
        return RoomRequests.requestClanMember(clanId, requestType)
    }

}
