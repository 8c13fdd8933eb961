/*
 * Loads a user's dynamic messages as a cold flow that sends the request on the IO dispatcher when
 * collected. It emits the cast list on success and null on failure, so the collector always gets
 * exactly one value and must treat null as a failed or empty load.
 */
package com.jalvetor.mutter.ui.dynamic.model

import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DynamicNewsRepository {
    private val userMessagesUrl = UrlResolver.resolveHost("user_messages")

    // 获取动态消息
    fun userMsg(uid: Int): Flow<DynamicNewsListBean?> {
        return flow {
            HttpManager.getInstance().extendedApiService.getDynamicNews(userMessagesUrl, uid)
                .suspendOnSuccess {
                    // The nullable cast means a missing payload also emits null, which the
                    // collector cannot tell apart from a failed request.
                    emit(this.data.dataInfo as DynamicNewsListBean?)
                }
                .suspendOnFailure {
                    emit(null)
                }

        }.flowOn(Dispatchers.IO)
    }
}
