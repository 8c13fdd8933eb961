/*
 * Fetches the weekly room ranking summary from the host resolved for the "weekly_room_ranking"
 * key. It emits the response data into the collector on success and null on failure, so collectors
 * see a missing ranking instead of an exception.
 */
package com.jalvetor.mutter.repository2

import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取房间周榜数据
 */
suspend fun WeeklyRoomRankingFetch(collector: FlowCollector<RoomRankingWrapper?>) {
    val url = UrlResolver.resolveHost("weekly_room_ranking")
    HttpManager.getInstance().extendedApiService.getRoomRankSummary(url).suspendOnSuccess {
        collector.emit(data)
    }.suspendOnFailure {
        collector.emit(null)
    }
}
