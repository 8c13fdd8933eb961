/*
 * Builds cold Kotlin flows that fetch the app's ranking lists over HTTP, with one method per
 * ranking. Every method follows the same path. It resolves a URL from a string key through
 * UrlResolver, then calls a method on HttpManager's extendedApiService. It then chains
 * suspendOnSuccess and suspendOnFailure on the response to emit the payload's dataInfo or null.
 * The class holds no state, so methods may be called in any order, and each collection of a
 * returned flow sends a fresh request.
 */
package com.jalvetor.mutter.repository2

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.LoversRankBean
import com.jalvetor.mutter.ui.home.bean.PersonRankBean
import com.jalvetor.mutter.ui.home.bean.RicherStarRankBean
import com.jalvetor.mutter.ui.home.bean.RoomRankBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Each ranking flow emits the response payload, or null when the request fails.
class RankRepository {

    /**
     * This flow and the daily room flow have no flowOn, so the URL resolution and request run on
     * whatever dispatcher the collector uses.
     */
    fun getWeeklyRoomRanking(): Flow<RoomRankBean?> = flow {
        val apiUrl = UrlResolver.resolveHost("room_profit_rank")
        val response = HttpManager.getInstance().extendedApiService.getRoomRankSummary(apiUrl)
        
        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }

    /**
     * The daily room list comes from getRoomRank, while the weekly one above uses
     * getRoomRankSummary, though both emit a RoomRankBean.
     */
    fun getDailyRoomRanking(): Flow<RoomRankBean?> = flow {
        val apiUrl = UrlResolver.resolveHost("room_day_rank_revenue_list")
        val response = HttpManager.getInstance().extendedApiService.getRoomRank(apiUrl)
        
        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }

    /**
     * flowOn(Dispatchers.IO) moves the resolution and request onto the IO dispatcher, while
     * emitted values still reach the collector in its own context.
     */
    fun getDailyLoversRanking(): Flow<LoversRankBean?> = flow {
        val apiUrl = UrlResolver.resolveHost("daily_cp_ranking")
        val response = HttpManager.getInstance().extendedApiService.getLoversRank(apiUrl)
        
        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    fun getDailyCharmRanking(): Flow<PersonRankBean?> = flow {
        val apiUrl = UrlResolver.resolveHost("rank_day_rank_revenue_list")
        val response = HttpManager.getInstance().extendedApiService.getPersonRankSummary(apiUrl)
        
        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Weekly charm and weekly wealth both call getPersonRank, and only the resolved key tells them
     * apart, so changing that service method affects both.
     */
    fun getWeeklyCharmRanking(): Flow<PersonRankBean?> = flow {
        val apiUrl = UrlResolver.resolveHost("rank_week_rank_revenue_list")
        val response = HttpManager.getInstance().extendedApiService.getPersonRank(apiUrl)

        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    fun getWeeklyWealthRanking(): Flow<PersonRankBean?> = flow {
        val apiUrl = UrlResolver.resolveHost("rank_week_rank_wealth_list")
        val response = HttpManager.getInstance().extendedApiService.getPersonRank(apiUrl)

        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the list itself rather than a wrapper bean, so an empty list from a successful
     * response reaches the collector as an empty list, not as null.
     */
    fun getRicherRanking(): Flow<List<RicherStarRankBean>?> = flow {
        val apiUrl = UrlResolver.resolveHost("richer_rank_list")
        val response = HttpManager.getInstance().extendedApiService.getRicherStarRank(apiUrl)

        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The star ranking has the same list type as the richer ranking but is fetched through
     * getRicherStarTopList instead of getRicherStarRank.
     */
    fun getStarRanking(): Flow<List<RicherStarRankBean>?> = flow {
        val apiUrl = UrlResolver.resolveHost("star_rank_list")
        val response = HttpManager.getInstance().extendedApiService.getRicherStarTopList(apiUrl)

        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    fun getWeeklyLoversRanking(): Flow<LoversRankBean?> = flow {
        val apiUrl = UrlResolver.resolveHost("weekly_cp_ranking")
        val response = HttpManager.getInstance().extendedApiService.getLoversRankSummary(apiUrl)

        response.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The new-user wealth ranking comes as a bare list, so it is wrapped in a PersonRankBean like
     * the other person rankings.
     */
    fun getNewUserWealthRanking(): Flow<PersonRankBean?> = flow {
        val apiUrl = UrlResolver.resolveHost("new_user_wealth_rank")
        val response = HttpManager.getInstance().extendedApiService.getPersonRankList(apiUrl)

        response.suspendOnSuccess {
            // apply sets rankInfoList on a new PersonRankBean and returns that bean, so every
            // other field keeps the value the no-argument constructor gives it.
            emit(PersonRankBean().apply { rankInfoList = data.dataInfo })
        }.suspendOnFailure {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)
}
