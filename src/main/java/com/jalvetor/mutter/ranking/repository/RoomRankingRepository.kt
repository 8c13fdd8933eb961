/*
 * Wraps four room ranking and stream requests as cold Flows. Each one sends a key resolved through
 * UrlResolver, plus room parameters, to HttpManager's extended API service. When collected, a flow
 * makes one call and emits the response's dataInfo on success or null on failure. The request runs
 * on Dispatchers.IO, and the collector keeps its own context.
 */
package com.jalvetor.mutter.ranking.repository

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardRankInfo
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo
import com.jalvetor.mutter.ui.room.bean.RoomStreamInfo
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RoomRankingRepository {

    /**
     * The four keys are resolved once, when the repository is constructed, and every request from
     * this instance reuses them.
     */
    private val voiceConsumeRank2Key = UrlResolver.resolveHost("voice_consume_rank2")
    private val voiceConsumeRankKey = UrlResolver.resolveHost("voice_consume_rank")
    private val roomProtectRankKey = UrlResolver.resolveHost("room_protect_rank")
    private val roomStreamKey = UrlResolver.resolveHost("get_room_stream")

    /**
     * rankType, listType and pageIndex are passed to the service unchanged, with no local range
     * checks.
     */
    fun getRankingList(
        roomNo: Int,
        roomType: String,
        rankType: Int,
        listType: Int,
        pageIndex: Int
    ): Flow<RoomRankingInfo?> = flow {
        // The user string is rebuilt from UserInfo.BuildSelf on each collection, so it reflects
        // that value at request time.
        val response = HttpManager.getInstance().extendedApiService.getRoomRankingList(
            voiceConsumeRank2Key,
            roomNo, roomType, rankType, listType,
            RoomApi.toUserJsonString(UserInfo.BuildSelf()),
            pageIndex,
        )

        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            // A failed response is reported as a null element, so collectors must handle null
            // alongside real data.
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Unlike getRankingList, this request has no page parameter, so a single call returns the
     * whole list.
     */
    fun getRankingListAll(
        roomNo: Int,
        roomType: String,
        rankType: Int
    ): Flow<List<RankingListSfBean>?> = flow {
        val response = HttpManager.getInstance().extendedApiService.getRankingList(
            voiceConsumeRankKey,
            roomNo,
            roomType, rankType,
            RoomApi.toUserJsonString(UserInfo.BuildSelf())
        )

        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * This request sends toUserId instead of the string from RoomApi.toUserJsonString.
     */
    fun getRankingListGuard(
        roomNo: Int,
        roomType: String,
        toUserId: String
    ): Flow<List<RadioGuardRankInfo>?> = flow {
        val response = HttpManager.getInstance().extendedApiService.getRadioGuardRank(
            roomProtectRankKey,
            roomNo,
            roomType,
            toUserId
        )

        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    fun getRankingRoomStreamList(
        roomNo: Int,
        roomType: String,
        pageNum: Int
    ): Flow<List<RoomStreamInfo>?> = flow {
        // The page size is fixed at 30 here, so callers only choose pageNum.
        val response = HttpManager.getInstance().extendedApiService.getRoomStreams(
            roomStreamKey,
            roomNo,
            roomType,
            pageNum,
            30
        )
        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }

    }.flowOn(Dispatchers.IO)

}
