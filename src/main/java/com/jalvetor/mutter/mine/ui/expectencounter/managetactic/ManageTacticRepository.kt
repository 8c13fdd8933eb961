package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo
import io.reactivex.Flowable

/**
 * Source for TacticListViewModel; each method returns the RequestApi call as is, leaving
 * subscription and error handling to rxBinder.
 */
class ManageTacticRepository : BaseMarker {

    fun getTacticList(): Flowable<BaseResult<MutableList<DataInfo>>> {
        return RequestApi.getConfigs()
    }

    //获取搭讪次数
    fun getUserAccostTimes(): Flowable<BaseResult<Int>> {
        return RequestApi.getUserAccostTimes()
    }

    /**
     * Despite the name, this calls updateAccostStatus, so it changes the status of the given id.
     */
    fun getAccostStatus(id: Int, status: Int): Flowable<BaseResult<Any>> {
        return RequestApi.updateAccostStatus(id, status)
    }

    fun deleteTactic(id: Int): Flowable<BaseResult<String>> {
        return RequestApi.deleteConfig(id)
    }
}
