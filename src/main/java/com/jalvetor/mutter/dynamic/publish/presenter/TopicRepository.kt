/*
 * Loads a topic's posts in two orders and sends likes. Both query methods return cold flows that
 * do nothing until collected, then run their request on the IO dispatcher. Each success emits one
 * merged list: the caller's current list followed by the new items, or only the new items on
 * refresh. Callbacks then report whether that list is empty and pass the topic detail. On failure
 * nothing is emitted and only onError runs.
 */
package com.jalvetor.mutter.dynamic.publish.presenter

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TopicRepository {

    private val hotUrl = UrlResolver.resolveHost("topic_content_hot_list")
    private val dynamicUrl = UrlResolver.resolveHost("topic_content_time_list")
    private var praiseUrl = UrlResolver.resolveHost("add_like")

    /**
     * The callback runs only when the like request succeeds. A failed request calls nothing.
     */
    suspend fun praise(type: Int, targetId: Int, action: Int, onSuccess: () -> Unit) {
        HttpManager.getInstance().extendedApiService.postLike(praiseUrl, type, targetId, action).onSuccess {
            onSuccess()
        }
    }

    /**
     * Time-ordered feed, paged by a content-id window taken from the list already shown, not by a
     * page number.
     */
    fun queryDynamic(
        topicId: Int?,
        isRefresh: Boolean,
        list: List<DynamicInfoBean>?,
        onSuccess: (Boolean) -> Unit,
        onError: () -> Unit,
        onTopic: ((TopicInfo?) -> Unit)
    ): Flow<List<DynamicInfoBean>> = flow<List<DynamicInfoBean>> {
        // On refresh or with no list, both bounds are 0. Otherwise min is the last item's id and
        // max the first's, so ids [90, 85, 80] give min 80 and max 90.
        val min = if (isRefresh || null == list || list.isNullOrEmpty()) {
            0
        } else {
            list.last().content?.id ?: 0
        }
        val max = if (isRefresh || null == list || list.isNullOrEmpty()) {
            0
        } else {
            list.first().content?.id ?: 0
        }
        // 1 marks a refresh and 2 marks loading more.
        val requestType = if (isRefresh) 1 else 2

        HttpManager.getInstance().extendedApiService
            .getTopicDetailsRange(dynamicUrl, topicId, requestType, min, max).suspendOnSuccess {
                val result = arrayListOf<DynamicInfoBean>()
                // Old items are kept ahead of the new page only when loading more.
                if (!isRefresh && null != list && list.isNotEmpty()) {
                    result.addAll(list)
                }
                data.dataInfo?.let {
                    it.contentList?.let(result::addAll)
                }

                emit(result)
                // True means the merged list is empty, not just the new page.
                onSuccess.invoke(result.isEmpty())

                // onTopic is skipped when the response has no dataInfo.
                data.dataInfo?.let {
                    onTopic.invoke(it.topicDetail)
                }
            }.onFailure {
                onError.invoke()
            }
    }.flowOn(Dispatchers.IO)

    /**
     * Hot feed paged by the caller's page number, merged the same way as queryDynamic.
     */
    fun queryHotRecommend(
        topicId: Int?,
        page: Int,
        isRefresh: Boolean,
        list: List<DynamicInfoBean>?,
        onSuccess: (Boolean) -> Unit,
        onError: () -> Unit,
        onTopic: ((TopicInfo?) -> Unit)
    ): Flow<List<DynamicInfoBean>> = flow<List<DynamicInfoBean>> {
        HttpManager.getInstance().extendedApiService
            .getTopicDetailsByPage(hotUrl, topicId, page).suspendOnSuccess {
                val result = arrayListOf<DynamicInfoBean>()
                if (!isRefresh && null != list && list.isNotEmpty()) {
                    result.addAll(list)
                }
                data.dataInfo?.let {
                    it.contentList?.let(result::addAll)
                }

                emit(result)
                onSuccess.invoke(result.isEmpty())

                data.dataInfo?.let {
                    onTopic.invoke(it.topicDetail)
                }
            }.onFailure {
                onError.invoke()
            }
    }.flowOn(Dispatchers.IO)
}
