/*
 * Wraps two network calls as cold flows that run on the IO dispatcher each time they are
 * collected. followUser sends a follow request carrying the current user's JSON and emits either
 * the response bean or an error bean built by ReturnInfo. roomProtectRelation fetches a relation
 * record and emits its dataInfo, or null when the call fails.
 */
package com.jalvetor.mutter.ranking.repository

import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.resp.RadioRelation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 关注主播的
 */

class FollowUserRepository {

    /**
     * Resolved once when the repository is constructed, then reused by every followUser call.
     */
    private val followApplyAddKey = UrlResolver.resolveHost("follow_apply_add")

    private val roomProtectRelationKey = UrlResolver.resolveHost("room_protect_relation")




    fun followUser(
        uid: String
    ): Flow<BaseBean<Any>> = flow {
        // A non-numeric uid makes toInt throw before any request is sent, and that exception
        // reaches the collector.
        val result = HttpManager.getInstance().extendedApiService.getMessageExtern(
            followApplyAddKey,
            uid.toInt(),
            RoomApi.toUserJsonString(UserInfo.BuildSelf())
        )
        result.suspendOnSuccess {
            emit(data)
        }.suspendOnInValid {
            // 当接口返回错误代码时候
            emit(ReturnInfo.error<Any>(exception.code, exception.errorMessage))
        }.suspendOnError {
            // Network errors and exceptions both become code -9 with an empty message, so
            // collectors cannot tell them apart.
            emit(ReturnInfo.error<Any>(-9, ""))
        }.suspendOnException {
            emit(ReturnInfo.error<Any>(-9, ""))
        }
    }.flowOn(Dispatchers.IO)



    fun roomProtectRelation(
        type: Int,
        roomType: String,
        toUserId: String
    ) = flow<RadioRelation?> {
        val result = HttpManager.getInstance().extendedApiService.getRadioRelation(
            roomProtectRelationKey,
            type,
            roomType,
            toUserId
        )
        result.suspendOnSuccess {
            // Emits null when the payload is absent, so null does not only mean failure.
            emit(data?.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)


}
