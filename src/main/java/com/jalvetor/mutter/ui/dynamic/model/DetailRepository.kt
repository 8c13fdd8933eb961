/*
 * Wraps three backend calls for a dynamic's detail screen: its content, a page of its comments,
 * and posting a like. The two loaders return cold flows that send the request only when collected,
 * on the IO dispatcher. On success they emit the cast payload and then call the caller's success
 * callback. On failure they call the error callback without emitting anything. Liking is a suspend
 * call that reports success only.
 */
package com.jalvetor.mutter.ui.dynamic.model

import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DetailRepository {
    /**
     * Endpoint URLs are resolved once, when the repository is constructed, and reused for every
     * call.
     */
    private val dynamicUrl = UrlResolver.resolveHost("square_content_detail")
    private val praiseUrl = UrlResolver.resolveHost("add_like")
    private val commentUrl = UrlResolver.resolveHost("get_comment_list")

    /**
     * 获取评论列表
     */
    fun getDynamicComments(
        uid: Int,
        userId: Int,
        page: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ): Flow<List<DynamicCommentBean>?> {
        return flow {
            HttpManager.getInstance().extendedApiService.getDynamicComments(commentUrl, uid, userId, page)
                .suspendOnSuccess {
                    // Nullable cast, so a missing payload emits null instead of throwing.
                    val body = this.data.dataInfo as DynamicCommentInfo?
                    emit(body?.data)
                    // Because of flowOn, this and the error callback run on the IO dispatcher, not
                    // the collector's thread, and this one only runs after the collector has
                    // accepted the emitted value.
                    onSuccess.invoke()
                }
                .onFailure { onError.invoke() }
        }.flowOn(Dispatchers.IO)
    }


    /**
     * 获取动态信息
     */
    fun getDynamicInfo(
        id: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ): Flow<DynamicInfoBean> {
        return flow {
            HttpManager.getInstance().extendedApiService.getDynamicContent(dynamicUrl, id)
                .suspendOnSuccess {
                    // Non-null cast: a null or differently typed payload throws inside the flow
                    // and reaches the collector as an exception, bypassing onError.
                    val body = this.data.dataInfo as DynamicInfoBean
                    emit(body)
                    onSuccess.invoke()
                }
                .onFailure { onError.invoke() }
        }.flowOn(Dispatchers.IO)
    }


    suspend fun praiseDynamic(
        userId: Int,
        contentId: Int,
        isLike: Int,
        unit: () -> Unit
    ) {
        // Failures are dropped silently here; the callback fires only on success.
        HttpManager.getInstance().extendedApiService.postLike(praiseUrl, userId, contentId, isLike)
            .onSuccess {
                unit.invoke()
            }
    }

}
