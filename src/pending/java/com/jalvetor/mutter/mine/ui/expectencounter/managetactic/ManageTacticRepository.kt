package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo
import g.a.f_2

/**
 * Source for TacticListViewModel; each method returns the RequestApi call as is, leaving
 * subscription and error handling to requestHelper.
 */
class ManageTacticRepository : BaseMarker {

    fun getTacticList(): f_2<BaseResult<MutableList<DataInfo>>> {
        return RequestApi.getConfigs()
    }

    //获取搭讪次数
    fun getUserAccostTimes(): f_2<BaseResult<Int>> {
        return RequestApi.getUserAccostTimes()
    }

    /**
     * Despite the name, this calls updateAccostStatus, so it changes the status of the given id.
     */
    fun getAccostStatus(id: Int, status: Int): f_2<BaseResult<Any>> {
        return RequestApi.updateAccostStatus(id, status)
    }

    fun deleteTactic(id: Int): f_2<BaseResult<String>> {
        return RequestApi.deleteConfig(id)
    }
}
