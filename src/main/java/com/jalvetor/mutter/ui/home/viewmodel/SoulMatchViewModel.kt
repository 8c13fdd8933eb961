/*
 * Exposes four match requests as LiveData. Each pairs a MutableLiveData trigger with a switchMap
 * that runs on every new trigger value. The switchMap builds a flow that resolves a host URL,
 * calls extendedApiService on Dispatchers.IO and emits the payload, or a fallback value on
 * failure. Callers observe the returned LiveData and then call the matching main-thread request
 * method.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SoulMatchViewModel : ViewModel() {

    private val matchTrigger = MutableLiveData<Boolean>()
    /**
     * Each call builds a new switchMap, so observe the returned object once rather than calling
     * this repeatedly. A failed request emits null.
     */
    fun observeSoulMatch() = Transformations.switchMap(matchTrigger) {
        flow{
            val url = UrlResolver.resolveHost("find_matching_user")
            val result = HttpManager.getInstance().extendedApiService.getSoulMatch(url)
            result.suspendOnSuccess{
                emit(data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
    @MainThread
    fun requestSoulMatch() {
        matchTrigger.value = true
    }


    private val countTrigger = MutableLiveData<Boolean>()
    @MainThread
    fun refreshCount() {
        countTrigger.value = true
    }
    /**
     * A failure emits 0, so observers cannot tell a zero count from a failed request.
     */
    fun observeSoulMatchCount() = Transformations.switchMap(countTrigger) {
        flow{
            val url = UrlResolver.resolveHost("find_matching_num")
            val result = HttpManager.getInstance().extendedApiService.getCount(url)
            result.suspendOnSuccess{
                emit(data.dataInfo)
            }.suspendOnFailure {
                emit(0)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


    /**
     * Holds the room type and an optional topic id. quickMatchRoom sends null for the topic.
     */
    private val quickMatchRequest = MutableLiveData<Pair<Int, Int?>>()
    @MainThread
    fun quickMatchRoom(roomType: Int) { postQuickMatchRoom(roomType, null) }
    @MainThread
    fun postQuickMatchRoom(roomType: Int, topicId: Int?) {
        quickMatchRequest.value = Pair(roomType, topicId)
    }
    fun quickMatchRoomObserve() = Transformations.switchMap(quickMatchRequest) {
        flow{
            val url = UrlResolver.resolveHost("find_matching_room")
            val result = HttpManager.getInstance().extendedApiService.getQuickMatchRoom(url,it.first,it.second)
            result.suspendOnSuccess{
                // Copies the requested room type into the result so observers know which type was
                // matched. The safe call skips this when dataInfo is null.
                data.dataInfo?.localRoomType = it.first
                emit(data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


    private val roomQuery = MutableLiveData<Pair<Int, Int>>()
    /**
     * Unlike the other sources, this is created once at construction, so getRoomTags returns the
     * same LiveData on every call.
     */
    private val roomTags = roomQuery.switchMap {
        flow{
            val url = UrlResolver.resolveHost("getTagByTopicId")
            // Only the second value of the pair is sent as the topic id.
            val result = HttpManager.getInstance().extendedApiService.getMatchTags(url,it.second)
            result.suspendOnSuccess{
                emit(data.dataInfo)
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
    /**
     * Loads the match themes of room type [type] (1 emotion, 2 radio station, 3 chat); the match
     * dialog then matches within that room type.
     */
    @MainThread
    fun loadMatchTags(type: Int) {
        // Both slots receive type. For example, loadMatchTags(2) stores (2, 2), so the tag request
        // uses 2 as the topic id and getRoomQuery later returns (2, 2).
        roomQuery.value = Pair(type, type)
    }

    /**
     * 获取打开房间之前临时传递数据
     */
    fun getRoomQuery() :Pair<Int, Int>?=roomQuery.value

    /**
     * No request runs until loadMatchTags sets roomQuery and the returned LiveData is observed.
     */
    fun getRoomTags() = roomTags
}
