/*
 * Wraps three RoomRequests calls keyed by room id: the heart-beat value list, the current process
 * step, and advancing the step. Each returns the request's Flowable unchanged, so subscription,
 * threading and error handling stay with the caller.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.room.bean.HeartBeatValueBean

/**
 * 相亲局数据仓库
 */
class RoomHomeRepository : BaseMarker {

    fun getHeartBeatValues(roomId: Int): io.reactivex.Flowable<BaseResult<List<HeartBeatValueBean>>> {
        return RoomRequests.getBlindDateHeartBeatValues(roomId)
    }

    fun getProcessStep(roomId: Int): io.reactivex.Flowable<BaseResult<Int>> {
        return RoomRequests.getBlindDateProcessStep(roomId)
    }

    fun setAdvanceProcess(roomId: Int, processStep: Byte): io.reactivex.Flowable<BaseResult<String>> {
        return RoomRequests.getBlindDateAdvanceProcess(roomId, processStep)
    }


}
