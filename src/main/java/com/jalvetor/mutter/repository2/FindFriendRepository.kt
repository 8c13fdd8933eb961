/*
 * Wraps two friend-matching network calls as flows that run on the IO dispatcher; each resolves an
 * endpoint by key, calls the extended API service and turns a success or failure result into an
 * emitted value.
 */
package com.jalvetor.mutter.repository2

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.CPBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 功能描述：找朋友
 *
 */

class FindFriendRepository {

    //获取匹配CP用户列表
    fun getCPList(matchType : Int, userIds: String) : Flow<CPBean?> {
        // The request is sent only when a collector starts the flow, and again for each new
        // collector.
        return flow {

            val url = UrlResolver.resolveHost("get_recommend_friend")
            val result = HttpManager.getInstance().extendedApiService.getCpRecommend(url, matchType, userIds)

            result.suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnFailure {
                // Failure emits null, so collectors must handle a null value.
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    //匹配CP
    fun matchCP(userIds : String) : Flow<Any> {
        return flow {
            val url = UrlResolver.resolveHost("match_recommend_friend")
            val result = HttpManager.getInstance().extendedApiService.postMatchRecommends(url, userIds)
            result.suspendOnSuccess {
                // Success emits 0 and failure emits -1; the response body itself is not passed on.
                emit(0)
            }.suspendOnFailure {
                emit(-1)
            }
        }.flowOn(Dispatchers.IO)
    }
}
