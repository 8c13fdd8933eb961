package com.jalvetor.mutter.mine.ui.profile.sub.accompany

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.common.network.request.MeRequest
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.AccompanyTimesBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import g.a.f_2

/**
 * Thin pass-through to MeRequest; each method returns the request's stream wrapped in BaseResult
 * without transforming it.
 */
class AccompanyRepository:BaseMarker {

    fun fetchAccompanyTimes(toUserId: Int): f_2<BaseResult<AccompanyTimesBean>> {
        return MeRequest.getAccompanyTimes(toUserId)
    }

    fun fetchDaemonRank(userId: Int): f_2<BaseResult<List<DaemonRankBean>>> {
        return MeRequest.getDaemonRank(userId)
    }

    fun fetchTodayRevenue(userId: Int): f_2<BaseResult<List<TodayRevenueBean>>> {
        return MeRequest.getTodayRevenue(userId)
    }

    /**
     * Returns the updated AccompanyTimesBean rather than a plain status.
     */
    fun sendIntegral(toUserId: Int): f_2<BaseResult<AccompanyTimesBean>> {
        return MeRequest.sendIntegral(toUserId)
    }

}
