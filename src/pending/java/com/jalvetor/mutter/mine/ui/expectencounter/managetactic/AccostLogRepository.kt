package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageListInfo
import g.a.f_2

/**
 * Shares getUserAccostTimes with ManageTacticRepository; both call the same RequestApi endpoint.
 */
class AccostLogRepository : BaseMarker {

    fun getUserAccostTimes(): f_2<BaseResult<Int>> {
        return RequestApi.getUserAccostTimes()
    }

    fun getAccostLogs(): f_2<BaseResult<TacticMessageListInfo>> {
        return RequestApi.getUserAccostLogs()
    }

    /**
     * ids is a single String handed to the API unchanged; this class does no splitting or
     * validation.
     */
    fun deleteAccostLogs(ids: String): f_2<BaseResult<Any>> {
        return RequestApi.deleteAccostLogs(ids)
    }
}
