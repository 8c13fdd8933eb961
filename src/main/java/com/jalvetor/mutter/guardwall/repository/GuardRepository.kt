/*
 * Wraps four calls on the extended API service, each in a cold Flow that resolves a URL from a
 * host key, sends one request and emits a value mapped from the outcome. flowOn moves every
 * request onto the IO dispatcher, so collectors can collect from the main thread. The methods
 * share no state, and each collection sends a new request. Collectors read failure from the
 * emitted value: false, null or a code, depending on the method.
 */
package com.jalvetor.mutter.guardwall.repository

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GuardRepository{
    /**
     * Emits a pair whose flag tells collectors how to read the second value: on success it is the
     * goods-number bean, cast from dataInfo.
     */
    fun expandGuard(): Flow<Pair<Boolean, Any?>> {
        return flow {
            val buyRelationContractUrl =
                UrlResolver.resolveHost("buy_relation_contract_count")
            val noticeListApiResult = HttpManager.getInstance().extendedApiService.getGoodsNumInfo(buyRelationContractUrl)
            noticeListApiResult.suspendOnSuccess {
                emit(Pair(true, data.dataInfo as GoodsNumInfoPerBean))
            }
            noticeListApiResult.suspendOnInValid {
                // Collectors must check the flag before reading the second value, because here it
                // is the server's error code, not a bean.
                emit(Pair(false, exception.code))
            }
            // Errors and exceptions both map to the same fixed code -6, so collectors can't tell
            // them apart from the pair alone.
            noticeListApiResult.suspendOnError {
                emit(Pair(false, -6))
            }
            noticeListApiResult.suspendOnException {
                emit(Pair(false, -6))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits the count bean on success and null when suspendOnFailure fires.
     */
    fun getGuardCount():Flow<ContractCountBean?>{
        return flow{
            val url = UrlResolver.resolveHost("get_contract_count")
            val noticeListApiResult = HttpManager.getInstance().extendedApiService.getContractCount(url)
            noticeListApiResult.suspendOnSuccess {
                emit(data.dataInfo)
            }
            noticeListApiResult.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Sends relationType to the service as given, then emits the list on success or null on
     * failure.
     */
    fun getGuardRelationList(relationType: Int): Flow<List<UserAgreeBean>?>{
        return flow{
            val url = UrlResolver.resolveHost("user_relation_contract")
            val noticeListApiResult = HttpManager.getInstance().extendedApiService.getUserAgreements(url, relationType)
            noticeListApiResult.suspendOnSuccess {
                emit(data.dataInfo)
            }
            noticeListApiResult.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }


    /**
     * Emits true only from the success branch and false from the failure branch; the three ints
     * are sent to the service unchanged.
     */
    fun setDefaultGuard(dataId: Int, isDefault: Int, dataType: Int): Flow<Boolean>{
        return flow{
            val  url = UrlResolver.resolveHost("user_default_contract")
            val  noticeListApiResult= HttpManager.getInstance().extendedApiService.setDefaultFlag(url, dataId, isDefault, dataType)
            noticeListApiResult.suspendOnSuccess {
                emit(true)
            }
            noticeListApiResult.suspendOnFailure {
                emit(false)
            }
        }.flowOn(Dispatchers.IO)
    }
}
