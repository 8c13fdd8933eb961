package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.room.net.request.HomeRequest
import com.jalvetor.mutter.ui.room.bean.HeartBeatValueBean

/**
 * 相亲局数据仓库
 */
class RoomHomeRepository : BaseMarker {

    fun getHeartBeatValues(roomId: Int): io.reactivex.Flowable<BaseResult<List<HeartBeatValueBean>>> {
        return HomeRequest.getHeartBeatValue(roomId)
    }

    fun getProcessStep(roomId: Int): io.reactivex.Flowable<BaseResult<Int>> {
        return HomeRequest.getProcessStep(roomId)
    }

    /**
     * The step travels as a Byte, so callers must keep it within 0 to 127.
     */
    fun setAdvanceProcess(roomId: Int, processStep: Byte): io.reactivex.Flowable<BaseResult<String>> {
        return HomeRequest.setAdvanceProcess(roomId, processStep)
    }


}
