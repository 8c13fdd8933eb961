/*
 * Wraps the extended API service for a feed screen: liking a post, loading friend posts,
 * recommended posts, posts for a square tab, and the tab list. Each query returns a cold Flow that
 * does nothing until collected. When collected, it makes one service call, merges the returned
 * page with the caller's current list, emits the merged list and then reports through callbacks.
 * Because of flowOn(Dispatchers.IO), the emit and the callbacks run on the IO dispatcher, not the
 * collector's context.
 */
package com.jalvetor.mutter.dynamic.publish.presenter

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.SquareTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DynamicRepositoryProvider {
    /**
     * Endpoint URLs are resolved once, when the provider is constructed, from fixed keys.
     */
    private val recommendUrl = UrlResolver.resolveHost("square_content_list")

    private val dynamicUrl = UrlResolver.resolveHost("friend_content_list")

    private var praiseUrl = UrlResolver.resolveHost("add_like");

    private var squareTabUrl = UrlResolver.resolveHost("square_tab_list")

    private var squareTopicUrl = UrlResolver.resolveHost("square_tab_content_list")

    /**
     * onSuccess runs only when the request succeeds; a failed result triggers no callback.
     */
    suspend fun praise(likeType: Int, targetId: Int, status: Int, onSuccess: () -> Unit) {
        val result = HttpManager.getInstance().getExtendedApiService().postLike(
            praiseUrl,
            likeType, targetId, status
        )
        result.onSuccess {
            onSuccess.invoke()
        }
    }
    /**
     * loadType 1:下拉刷新数据
     *          2:加载更多数据
     */
    fun queryDynamic(
        refresh:Boolean,
        list: List<DynamicInfoBean>?,
        onSuccess: (Boolean) -> Unit,
        onError:() -> Unit
    ):Flow<List<DynamicInfoBean>> {
        return flow<List<DynamicInfoBean>> {
            var queryLoadType = if (refresh) 1 else 2
            // On load-more, the bounds are the ids of the first and last items the caller holds,
            // e.g. ids [50..41] give start 50 and end 41. A null or empty list, or a null content
            // id, gives 0, the same as a refresh.
            val queryStart = if (refresh) {
                0
            } else {
                if (list.isNullOrEmpty()) 0 else list.first().content?.id ?: 0
            }

            val queryEnd =  if (refresh) {
                0
            } else {
                if (list.isNullOrEmpty()) 0 else list.last().content?.id ?: 0
            }
            val result = HttpManager.getInstance().getExtendedApiService().getDynamicRange(
                dynamicUrl,
                queryLoadType,
                queryStart, queryEnd
            )
            // A refresh discards the caller's items. Load-more keeps them in order, ahead of the
            // new page.
            result.suspendOnSuccess {
                val dataList = arrayListOf<DynamicInfoBean>()
                when {
                    refresh -> {}
                    list.isNullOrEmpty() -> {}
                    else  ->  {
                        dataList.addAll(list)
                    }
                }
                data.dataInfo?.let { dataList.addAll(it) }
                emit(dataList)
                // Called after emit, so the collector already has the list. It receives true only
                // when the merged list is empty.
                onSuccess.invoke(dataList.isEmpty())
            }.onError {
                // A failed request emits nothing, so the flow completes without a value.
                onError.invoke()
            }
        }.flowOn(Dispatchers.IO)
    }

    fun queryRecommend(
        refresh:Boolean,
        list: List<DynamicInfoBean>?,
        onSuccess: (Int) -> Unit,
        onError:() -> Unit
    ):Flow<List<DynamicInfoBean>> {
        return flow<List<DynamicInfoBean>> {
            // This endpoint takes no paging arguments, and the caller's existing items are kept in
            // both modes.
            val result = HttpManager.getInstance().getExtendedApiService().getDynamicInfoList(recommendUrl)
            result.suspendOnSuccess {
                val dataList = arrayListOf<DynamicInfoBean>()
                when {
                    list.isNullOrEmpty() -> {}
                    else  ->  {
                        dataList.addAll(list)
                    }
                }
                data.dataInfo?.let {
                    if (it.isNotEmpty()) {
                        // On refresh, new items are placed in front and the previous first item is
                        // flagged lastRead, with the flag cleared on all others. E.g. old [A,B]
                        // plus new [C,D] gives [C,D,A(lastRead),B].
                        if (refresh) {
                            if (dataList.isNotEmpty()) {
                                dataList.forEach {
                                    it.lastRead = false
                                }
                                dataList[0].lastRead = true
                            }
                            dataList.addAll(0, it)
                        } else {
                            dataList.addAll(it)
                        }
                    }
                }
                emit(dataList)
                // Reports the number of items the server returned, not the merged size; a null
                // dataInfo reports 0.
                onSuccess.invoke(data.dataInfo?.size ?: 0)
            }.onError {
                onError.invoke()
            }
        }.flowOn(Dispatchers.IO)
    }

    fun queryRecommendByTabId(
        tabId: Int,
        refresh: Boolean,
        list: List<DynamicInfoBean>?,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ): Flow<List<DynamicInfoBean>> = flow {
        val result = HttpManager.getInstance().getExtendedApiService()
            .getDynamicsByTab(squareTopicUrl, tabId)

        // Same merge as queryDynamic, without paging bounds: a refresh replaces the list,
        // otherwise new items are appended.
        result.suspendOnSuccess {
            val dataList = arrayListOf<DynamicInfoBean>()
            when {
                refresh -> { /* 刷新时不保留原有数据 */ }
                list.isNullOrEmpty() -> { /* 原有数据为空时不添加 */ }
                else -> dataList.addAll(list)
            }

            data.dataInfo?.let { newItems ->
                if (newItems.isNotEmpty()) {
                    dataList.addAll(newItems)
                }
            }

            emit(dataList)
            onSuccess()
        }.onError {
            onError()
        }
    }.flowOn(Dispatchers.IO)

    fun querySquareTabs(): Flow<List<SquareTab>> {
        return flow<List<SquareTab>> {
            val result = HttpManager.getInstance().getExtendedApiService()
                .getSquareTabs(squareTabUrl)

            // A failed request emits an empty list instead of nothing, so the collector still
            // receives a value.
            result.suspendOnSuccess {
                emit(data.dataInfo ?: emptyList())
            }.suspendOnError {
                emit(emptyList())
            }
        }.flowOn(Dispatchers.IO)
    }

}
