/*
 * Wraps four tag-related HTTP calls as cold Flows that run on the IO dispatcher. Each one resolves
 * an endpoint URL by key, calls the extended API service, then emits the payload on success or a
 * failure marker otherwise. No request is made until a collector starts the flow, and each new
 * collection repeats it. The three queries emit their data or null; the save emits true or false.
 */
package com.jalvetor.mutter.ui.soultag.repository

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SoulTagsRepository {

    fun getAllTags(): Flow<List<SoulTagBean>?> = flow {
        val resultData =
            HttpManager.getInstance().extendedApiService.getSoulTags(url = UrlResolver.resolveHost("list_all_user_tags"))
        resultData.suspendOnSuccess {
            val data = data.dataInfo
            emit(data)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    fun getUserMatchRate(userId: String) :Flow<UserMatchRate?> = flow {
        // The resolved match-rate URL is used as a format template, so String.format puts userId
        // into it, and the same id is also sent separately as uidStr.
        val resultData =
            HttpManager.getInstance().extendedApiService.getUserMatchRate(url = String.format(UrlResolver.resolveHost("get_user_match_rate"), userId), uidStr = userId)
        resultData.suspendOnSuccess {
            val data = data.dataInfo
            emit(data)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    fun getUserTags(userId: String): Flow<List<SoulTagBean>?> = flow {
        val resultData =
            HttpManager.getInstance().extendedApiService.getSoulTagsByUid(url = UrlResolver.resolveHost("list_user_tags"), uidStr = userId)
        resultData.suspendOnSuccess {
            val data = data.dataInfo
            emit(data)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    fun saveSelfTags(tagsId: String): Flow<Any> = flow {
        val resultData =
            HttpManager.getInstance().extendedApiService.submitTagIds(url = UrlResolver.resolveHost("save_user_tags"), tagIds = tagsId)
        resultData.suspendOnSuccess {
            // The response body is ignored; only the outcome of the submission is reported to
            // collectors.
            emit(true)
        }.suspendOnFailure {
            emit(false)
        }
    }.flowOn(Dispatchers.IO)

}
