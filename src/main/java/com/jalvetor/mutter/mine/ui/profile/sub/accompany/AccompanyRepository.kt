/*
 * Hands the accompany screen's four server calls to RequestApi, each keyed by one user id, for
 * AccompanyViewModel to subscribe to.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.AccompanyTimesBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import io.reactivex.Flowable

/**
 * Thin pass-through to RequestApi; each method returns the request's stream wrapped in BaseResult
 * without transforming it.
 */
class AccompanyRepository:BaseMarker {

    /**
     * Backed by RequestApi.getIntegralTimes; it yields the same AccompanyTimesBean type as
     * sendIntegral.
     */
    fun fetchAccompanyTimes(toUserId: Int): Flowable<BaseResult<AccompanyTimesBean>> {
        return RequestApi.getIntegralTimes(toUserId)
    }

    /**
     * This and fetchTodayRevenue wrap a List of beans in BaseResult rather than a single bean.
     */
    fun fetchDaemonRank(userId: Int): Flowable<BaseResult<List<DaemonRankBean>>> {
        return RequestApi.getDaemonRank(userId)
    }

    fun fetchTodayRevenue(userId: Int): Flowable<BaseResult<List<TodayRevenueBean>>> {
        return RequestApi.getTodayRevenue(userId)
    }

    /**
     * Shares the return type of fetchAccompanyTimes, so code that reads integral and times can
     * handle either result.
     */
    fun sendIntegral(toUserId: Int): Flowable<BaseResult<AccompanyTimesBean>> {
        return RequestApi.sendIntegral(toUserId)
    }

}
