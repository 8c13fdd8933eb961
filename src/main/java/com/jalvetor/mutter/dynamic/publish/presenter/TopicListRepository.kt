package com.jalvetor.mutter.dynamic.publish.presenter

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TopicListRepository {

    /**
     * Resolved once per repository instance and passed to searchTopics as its first argument.
     */
    private val cacheKey: String =
            UrlResolver.resolveHost("hot_topic_list")

    /**
     * 热门话题列表
     */
    fun hotTopicList(
        keyword: String?, topicId: Int?,
            onSuccess: () -> Unit, onError: () -> Unit
    ): Flow<Pair<String?, List<TopicInfo>?>> {
        return flow {
            HttpManager.getInstance().extendedApiService.searchTopics(cacheKey, keyword, topicId)
                .suspendOnSuccess {
                    // The keyword is paired with the result so collectors can tell which search
                    // the list answers.
                    val pair = keyword to data.dataInfo
                    emit(pair)
                    // Called only after emit returns, that is after the collector has handled the
                    // pair.
                    onSuccess()
                }.onFailure {
                    // On failure nothing is emitted; the flow just completes after onError.
                    onError()
                }
        }.flowOn(Dispatchers.IO)
    }


}
