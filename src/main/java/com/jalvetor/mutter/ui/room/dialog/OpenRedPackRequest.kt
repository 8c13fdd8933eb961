package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.room.bean.OpenReedPack2Bean
import io.reactivex.Flowable
/**
 * Wraps the red packet claim call in RoomRequests.
 */
class OpenRedPackRequest : BaseMarker {
    // 领取红包
    fun openRedPack(id: Int): Flowable<BaseResult<OpenReedPack2Bean>> {
        // Passes the id through unchanged. Checking the result is left to the caller.
        return RoomRequests.openRedPack(id)
    }
}
