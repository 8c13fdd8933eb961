/*
 * Wraps five ranking endpoints in cold flows for the home screen. Each method resolves a URL with
 * UrlResolver, calls the shared HttpManager service, and emits dataInfo on success or null on
 * failure. No request runs until the flow is collected, and each new collection repeats it.
 * Emissions are typed Any?, so collectors must cast them.
 */
package com.jalvetor.mutter.ui.home.repository

import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.home.bean.PersonRankBean
import kotlinx.coroutines.flow.flow

class RankRepository {
    suspend fun getRicherRanking() = flow<Any?> {
        val url = UrlResolver.resolveHost(Constant.ALL_RICHER_RANKING)
        HttpManager.getInstance().extendedApiService.getRicherStarRank(url)
            .suspendOnSuccess {
                emit(data.dataInfo)
            }
            .suspendOnFailure {
                // A failed call reaches the collector as a null value, not as data.
                emit(null)
            }
    }

    suspend fun allRoomRankingFlow() = flow<Any?> {
        val url = UrlResolver.resolveHost(Constant.ALL_ROOM_RANKING)
        HttpManager.getInstance().extendedApiService.getPersonRankList(url)
            .suspendOnSuccess {
                // Here dataInfo is wrapped in a new PersonRankBean, unlike getRicherRanking, which
                // emits it bare.
                val value = PersonRankBean().apply {
                    rankInfoList = data.dataInfo
                }
                emit(value)
            }
            .suspendOnFailure {
                emit(null)
            }
    }

    suspend fun getDailyWealthRanking() = flow<Any?> {
        // This key is a literal string rather than a Constant, and UrlResolver turns it into the
        // request URL.
        val url = UrlResolver.resolveHost("rank_day_rank_send_list")
        HttpManager.getInstance().extendedApiService.getPersonRank(url)
            .suspendOnSuccess {
                emit(data.dataInfo)
            }
            .suspendOnFailure {
                emit(null)
            }
    }

    suspend fun getDailyRoomRanking() = flow<Any?> {
        val url = UrlResolver.resolveHost("daily_room_ranking")
        HttpManager.getInstance().extendedApiService.getRoomRank(url)
            .suspendOnSuccess {
                emit(data.dataInfo)
            }
            .suspendOnFailure {
                emit(null)
            }
    }

    suspend fun getNewUserWealthRank() = flow<Any?> {
        val url = UrlResolver.resolveHost("new_user_wealth_rank")
        HttpManager.getInstance().extendedApiService.getPersonRankList(url)
            .suspendOnSuccess {
                // Same wrapping as allRoomRankingFlow, under a different URL key.
                val value = PersonRankBean().apply {
                    rankInfoList = data.dataInfo
                }
                emit(value)
            }
            .suspendOnFailure {
                emit(null)
            }
    }
}
