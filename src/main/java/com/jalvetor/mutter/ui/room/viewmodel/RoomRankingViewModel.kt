package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.ranking.repository.RoomRankingRepository
import com.jalvetor.mutter.ui.room.bean.RadioGuardRankInfo
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo
import com.jalvetor.mutter.ui.room.bean.RoomRankingRGuardResponse
import com.jalvetor.mutter.ui.room.bean.RoomRankingRoomResponse
import com.jalvetor.mutter.ui.room.bean.RoomRankingRoomStreamResponse
import com.jalvetor.mutter.ui.room.bean.RoomStreamInfo
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean

/**
 * Each request LiveData drives one ranking list; switchMap cancels the previous flow when a new
 * request is set.
 */
class RoomRankingViewModel : ViewModel() {
    /**
     * listTypeB, listTypeC, listTypeG and listTypeH are read when the request fires, so set them
     * before calling the matching requestRank method.
     */
    var listTypeA = 0
    var listTypeE = 0

    var listTypeB = 0
    var listTypeC = 0
    var listTypeD = 0

    var listTypeF = 0
    var listTypeG = 0
    var listTypeH = 0

    var streamListType = 0

    /**
     * Not read anywhere in this class; callers own its meaning.
     */
    var isRefreshing = false

    private val requestA = MutableLiveData<RoomRankingRoomResponse>()
    private val requestB = MutableLiveData<RoomRankingRoomResponse>()
    private val requestC = MutableLiveData<RoomRankingRoomResponse>()
    private val requestD = MutableLiveData<RoomRankingRoomResponse>()

    private val guardRequest = MutableLiveData<RoomRankingRGuardResponse>()

    private val requestF = MutableLiveData<RoomRankingRoomResponse>()
    private val requestG = MutableLiveData<RoomRankingRoomResponse>()

    private val streamRequest = MutableLiveData<RoomRankingRoomStreamResponse>()

    private val repository: RoomRankingRepository = RoomRankingRepository()

    val rankA: LiveData<RoomRankingInfo?> = requestA.switchMap {
        // rankA takes its last argument from listTypeB, not listTypeA.
        repository.getRankingList(it.roomId, it.roomType, it.type, it.listType, listTypeB)
            .asLiveData()
    }

    val rankB: LiveData<RoomRankingInfo?> = requestB.switchMap {
        // rankB is parameterised by listTypeC.
        repository.getRankingList(it.roomId, it.roomType, it.type, it.listType, listTypeC)
            .asLiveData()
    }

    val rankC: LiveData<RoomRankingInfo?> = requestC.switchMap {
        // rankC always passes 0 as its last argument.
        repository.getRankingList(it.roomId, it.roomType, it.type, it.listType, 0)
            .asLiveData()
    }

    val sfRankList: LiveData<List<RankingListSfBean>?> = requestD.switchMap {
        repository.getRankingListAll(it.roomId, it.roomType, it.type)
            .asLiveData()
    }

    val guardRankList: LiveData<List<RadioGuardRankInfo>?> = guardRequest.switchMap {
        repository.getRankingListGuard(it.roomId, it.roomType, it.toUserId)
            .asLiveData()
    }

    /**
     * rankF uses listTypeG and rankG uses listTypeH, one step offset like rankA and rankB.
     */
    val rankF: LiveData<RoomRankingInfo?> = requestF.switchMap {
        repository.getRankingList(
            it.roomId,
            it.roomType,
            it.type,
            it.listType,
            listTypeG
        ).asLiveData()
    }

    val rankG: LiveData<RoomRankingInfo?> = requestG.switchMap {
        repository.getRankingList(
            it.roomId,
            it.roomType,
            it.type,
            it.listType,
            listTypeH
        ).asLiveData()
    }

    /**
     * The stream list reads streamListType at request time; the response bean carries no list
     * type.
     */
    val streamRankList: LiveData<List<RoomStreamInfo>?> = streamRequest.switchMap {
        repository.getRankingRoomStreamList(it.roomId, it.roomType, streamListType)
            .asLiveData()
    }

    /**
     * setValue is used, so these request methods must be called on the main thread.
     */
    fun requestGuardRank(roomId: Int, roomType: String, toUserId: String) {
        guardRequest.value = RoomRankingRGuardResponse(roomId, roomType, toUserId)
    }

    fun requestRankD(roomId: Int, roomType: String, type: Int) {
        // The list type is fixed at 0 because getRankingListAll does not take one.
        requestD.value = RoomRankingRoomResponse(roomId, roomType, type, 0)
    }

    fun requestRankA(roomId: Int, roomType: String, type: Int, listType: Int) {
        requestA.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    fun requestRankF(roomId: Int, roomType: String, type: Int, listType: Int) {
        requestF.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    fun requestStreamRank(roomId: Int, roomType: String) {
        streamRequest.value = RoomRankingRoomStreamResponse(roomId, roomType)
    }

    fun requestRankB(roomId: Int, roomType: String, type: Int, listType: Int) {
        requestB.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    fun requestRankG(roomId: Int, roomType: String, type: Int, listType: Int) {
        requestG.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }

    fun requestRankC(roomId: Int, roomType: String, type: Int, listType: Int) {
        requestC.value = RoomRankingRoomResponse(roomId, roomType, type, listType)
    }
}
