/*
 * Looks up the URL for the hundred_send_rank key, calls getRicherStarRank, and hands the result to
 * the shared emitter builders so the collector receives dataInfo or null.
 */
package com.jalvetor.mutter.repository2

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.flow.FlowCollector

suspend fun RicherRankingCoroutine(collector: FlowCollector<Any?>) {
    val url = UrlResolver.resolveHost("hundred_send_rank")
    val result = HttpManager.getInstance().extendedApiService.getRicherStarRank(url)
    // Both handlers capture the same collector.
    result.suspendOnSuccess(WeeklyRoomEmitter(collector))
        .suspendOnFailure(WeeklyRoomFailureEmitter(collector))
}
