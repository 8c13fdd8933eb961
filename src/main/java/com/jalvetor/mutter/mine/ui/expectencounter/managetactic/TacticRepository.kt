/*
 * Forwards tactic detail and creation requests to RequestApi as Flowables that stay unsent until a
 * caller subscribes. Its DataInfo is the setting bean, a different type from the one
 * ManageTacticRepository returns.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo
import io.reactivex.Flowable

class TacticRepository : BaseMarker {
    fun getTacticDetails(accostId: Int): Flowable<BaseResult<MutableList<DataInfo>>> {
        return RequestApi.getConfigDetail(accostId)
    }

    fun addTactic(
        info: String,
        configId: Int,
        accostName: String
    ): Flowable<BaseResult<String>> {
        return RequestApi.addConfigs(info, configId, accostName)
    }
}
