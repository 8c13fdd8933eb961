/*
 * Fetches the list from the hundred_income_rank host through getRicherStarTopList and emits its
 * dataInfo to the collector, with null on failure, using inline handlers.
 */
package com.jalvetor.mutter.repository2

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.FlowCollector

suspend fun StarRankingCoroutine(collector: FlowCollector<Any?>) {
    val url = UrlResolver.resolveHost("hundred_income_rank")
    val result = HttpManager.getInstance().extendedApiService.getRicherStarTopList(url)
    result.suspendOnSuccess {
        // The cast requires the success payload to be a BaseBean, so any other type throws
        // ClassCastException instead of emitting.
        val dataInfo = (data as BaseBean<*>).dataInfo
        collector.emit(dataInfo)
    }.suspendOnFailure {
        collector.emit(null) // 失败时发射 null
    }
}
