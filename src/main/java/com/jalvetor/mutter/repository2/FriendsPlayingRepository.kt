/*
 * Requests the list of friends currently in a room from the extended API service and emits the
 * result's data info, or null on failure, through a cold flow.
 */
package com.jalvetor.mutter.repository2

import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 玩耍列表(好友在某个房间)
 */
class FriendsPlayingRepository {

    /**
     * The request runs again each time the flow is collected.
     */
    fun getOnlineFriends(): Flow<Any?> = flow {
        val url = UrlResolver.getUrl("list_in_room_friends")
        val result = HttpManager.getInstance().getExtendedApiService().getVoidResult(url)
        result.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            // Collectors must treat null as the failure signal.
            emit(null)
        }
    }
}
