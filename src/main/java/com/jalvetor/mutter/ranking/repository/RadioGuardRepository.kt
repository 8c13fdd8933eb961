/*
 * Wraps two room-protection HTTP calls in cold flows that run on the IO dispatcher: one fetches
 * protection-type info, the other buys protection for a target user. Both send their request
 * through the shared extended API service with a host resolved once per instance. No request is
 * sent until the flow is collected. Failures are turned into emitted values (null or an error
 * bean) instead of being thrown to the collector.
 */
package com.jalvetor.mutter.ranking.repository

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.room.bean.RadioGuardInfoListInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RadioGuardRepository {

    /**
     * Both hosts are resolved when the repository is constructed, not on each call.
     */
    private val roomProtectTypes = UrlResolver.resolveHost("room_protect_types")
    private val buyRoomProtect = UrlResolver.resolveHost("buy_room_protect")

    fun getGuardInfo(type: Int, roomType: String): Flow<RadioGuardInfoListInfo?> {
        return flow {
            val result = HttpManager.getInstance().extendedApiService.getRadioGuardInfo(roomProtectTypes, type, roomType)
            result.suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnFailure {
                // Collectors must treat null as "no info available".
                emit(null)
            }
        }.flowOn(Dispatchers.IO)

    }


    fun pay(type: Int, roomType: String, toUserId: String, goodsNumTotlePrice: Int): Flow<BaseBean<GoodsNumInfoPerBean>> {
        return flow {
            val result = HttpManager.getInstance().extendedApiService.getGoodsNumToUser(buyRoomProtect, type, roomType, toUserId, goodsNumTotlePrice)
            result.suspendOnSuccess {
                emit(data)
            }.suspendOnInValid {
                // An invalid result keeps the server's own code and message.
                emit(ReturnInfo.error<GoodsNumInfoPerBean>(exception.code, exception.errorMessage))
            }.suspendOnError {
                // Errors and exceptions both collapse to code -9 with an empty message, so callers
                // cannot tell them apart.
                emit(ReturnInfo.error<GoodsNumInfoPerBean>(-9, ""))
            }.suspendOnException {
                emit(ReturnInfo.error<GoodsNumInfoPerBean>(-9, ""))
            }
        }.flowOn(Dispatchers.IO)
    }
}
