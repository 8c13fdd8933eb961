package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail
import io.reactivex.Flowable
/**
 * Wraps the tarot draw, card update and redraw calls in RoomRequests.
 */
class TarotRequest : BaseMarker {

    /**
     * 开始占卜
     */
    fun getTarots(): Flowable<BaseResult<MutableList<TarotUserDetail>>> {
        return RoomRequests.beginTarotReading()
    }

    /**
     * 修改状态
     * @param optionId Int	牌ID
     * @param optionsType Int	牌状态
     */
    fun modifyTarotCard(optionId: Int, optionsType: Int): Flowable<BaseResult<Any?>> {
        // Forwards the card id and the new state unchanged. The response body is typed as Any?.
        return RoomRequests.updateTarotStatus(optionId, optionsType)
    }

    /**
     * 重新占卜
     */
    fun reloadTarots(): Flowable<BaseResult<MutableList<TarotUserDetail>>> {
        // Returns the same list type as getTarots, so callers can reuse one result handler.
        return RoomRequests.restartTarotRoom()
    }

}
