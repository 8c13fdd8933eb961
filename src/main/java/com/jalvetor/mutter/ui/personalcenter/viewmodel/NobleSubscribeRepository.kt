/*
 * Wraps three noble-related HTTP calls as cold Flows that run on the IO dispatcher: creating a pay
 * order, looking up one noble type from the full list, and buying a noble. Each request runs only
 * when its flow is collected. On success the response payload is emitted, and the outcome is also
 * reported through the caller's callbacks, which therefore run on the IO dispatcher too.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean
import com.jalvetor.mutter.ui.register.bean.NobleInfo
import com.jalvetor.mutter.ui.register.bean.NobleOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NobleSubscribeRepository {
    private val nobleInfoUrl = UrlResolver.resolveHost("list_noble_types")
    private val subscribeNobleUrl = UrlResolver.resolveHost("buy_noble")

    private var createOrderUrl = UrlResolver.resolveHost("recharge_create_custom")

    fun createNobleOrder(
        param: String,
        price: Int,
        businessType: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ): Flow<PayOrderPerBean> = flow {
        HttpManager.getInstance()
            .extendedApiService
            .postPayOrder(
                createOrderUrl,
                1,
                businessType,
                price,
                1,
                param,
            )
            .suspendOnSuccess {
                // The payload is emitted before onSuccess is called.
                emit(data.dataInfo)
                onSuccess()
            }
            .onFailure {
                // onFailure is one catch-all here, so every non-success result ends in the same
                // onError call.
                onError()
            }
    }.flowOn(Dispatchers.IO)

    fun getNobleInfo(
        nobleId: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ): Flow<NobleInfo> = flow {
        HttpManager.getInstance()
            .extendedApiService
            .getNobleList(nobleInfoUrl)
            .suspendOnSuccess {
                // Null entries are skipped by the safe call, and the first entry whose type equals
                // nobleId wins. For example, nobleId 3 against types 1 and 2 matches nothing.
                val info = data.dataInfo
                    ?.firstOrNull { r -> r?.type == nobleId }
                if (null != info) {
                    emit(info)
                }
                // This still runs when nothing matched, so a caller can see success with an empty
                // flow.
                onSuccess()
            }
            .onFailure {
                onError()
            }
    }.flowOn(Dispatchers.IO)

    fun subscribeNoble(
        subId: Int,
        time: Int,
        payMethod: Int,
        onSuccess: () -> Unit,
        onError: (Int) -> Unit
    ): Flow<NobleOrder> = flow {
        HttpManager.getInstance()
            .extendedApiService
            .getNobleOrder(subscribeNobleUrl, subId, time, payMethod)
            .suspendOnSuccess {
                emit(data.dataInfo)
                onSuccess()
            }
            .onInValid { onError(exception.code) }
            .onError {
                // Errors and exceptions both report -1, while an invalid result passes its own
                // exception code.
                onError(-1)
            }
            .onException {
                onError(-1)
            }
    }.flowOn(Dispatchers.IO)
}
