/*
 * Wraps two network calls that change the follow relation with another user as cold Flows of
 * (success flag, target userId). Each call looks up a host by key, gets the extended API service,
 * serialises the current user's info to JSON and sends it with the target id. The success or
 * failure branch then emits a pair. flowOn(Dispatchers.IO) moves that work off the collector's
 * dispatcher.
 */
package com.jalvetor.mutter.repository2

import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.register.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** 收藏房间仓库 */
class CollectRoomRepository {

    /**
     * Echoes userId in both outcomes, so a collector can match each answer to its user.
     */
    fun cancelFollowUser(userId: Int): Flow<Pair<Boolean, Int>> {
        return flow {
            val host = UrlResolver.resolveHost("follow_cancel")
            val extendedApiService =
                HttpManager.getInstance().extendedApiService
            // The JSON body describes the caller, while the target goes separately as userId.
            val msg= RoomApi.toUserJsonString(UserInfo.BuildSelf())
            val result = extendedApiService
                .sendMessageExtern(host,userId,msg)
            result.suspendOnSuccess {
                emit(Pair(true,userId))
            }.suspendOnFailure {

                // This branch reports failure as a false value, not a thrown exception.
                emit(Pair(false,userId))

            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Works like cancelFollowUser, but with the "follow_apply_add" key and getMessageExtern.
     */
    fun followUser(userId: Int): Flow<Pair<Boolean, Int>> {
        return flow {
            val host = UrlResolver.resolveHost("follow_apply_add")
            val extendedApiService =
                HttpManager.getInstance().extendedApiService
            val msg= RoomApi.toUserJsonString(UserInfo.BuildSelf())
            val result = extendedApiService
                .getMessageExtern(host,userId,msg)
            result.suspendOnSuccess {

                // followUser(42) emits (true, 42) on success and (false, 42) on failure.
                emit(Pair(true,userId))
            }.suspendOnFailure {

                emit(Pair(false,userId))


            }
        }.flowOn(Dispatchers.IO)
    }

}
