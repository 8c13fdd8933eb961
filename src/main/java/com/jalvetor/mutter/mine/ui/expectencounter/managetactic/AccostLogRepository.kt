/*
 * Wraps three RequestApi calls for the accost log screen as Flowables of BaseResult. Each is
 * returned without subscribing, so a caller must subscribe before any request is sent.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageListInfo
import io.reactivex.Flowable

class AccostLogRepository : BaseMarker {

    fun getUserAccostTimes(): Flowable<BaseResult<Int>> {
        return RequestApi.getUserAccostTimes()
    }

    fun getAccostLogs(): Flowable<BaseResult<TacticMessageListInfo>> {
        return RequestApi.getUserAccostLogs()
    }

    /**
     * ids is forwarded as one string, unchanged.
     */
    fun deleteAccostLogs(ids: String): Flowable<BaseResult<Any>> {
        return RequestApi.deleteAccostLogs(ids)
    }
}
