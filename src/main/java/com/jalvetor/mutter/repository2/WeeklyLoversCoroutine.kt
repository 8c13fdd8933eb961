/*
 * Resolves the weekly_cp_ranking host, requests getLoversRankSummary, and passes the outcome to
 * the collector as dataInfo on success or null on failure.
 */
package com.jalvetor.mutter.repository2

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.FlowCollector

suspend fun WeeklyLoversCoroutine(collector: FlowCollector<Any?>) {
    val url = UrlResolver.resolveHost("weekly_cp_ranking")
    val result = HttpManager.getInstance().extendedApiService.getLoversRankSummary(url)
    result.suspendOnSuccess {
        // Only dataInfo is emitted, not the whole BaseBean wrapper, so collectors see the same
        // shape as the other ranking functions.
        val dataInfo = (data as BaseBean<*>).dataInfo
        collector.emit(dataInfo)
    }.suspendOnFailure {
        collector.emit(null) // 失败时发射 null
    }
}
