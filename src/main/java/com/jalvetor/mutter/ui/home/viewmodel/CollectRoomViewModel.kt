/*
 * Turns collect and uncollect requests for a room into LiveData results from
 * CollectRoomRepository. The main-thread setters store a room id, and each result LiveData maps
 * that id to a repository flow converted with asLiveData.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.repository2.CollectRoomRepository

class CollectRoomViewModel: ViewModel() {
    private val repository: CollectRoomRepository = CollectRoomRepository()

    private val collectCounts: MutableLiveData<Triple<Int, Int, Int>> = MutableLiveData()
    private val uncollectCounts: MutableLiveData<Triple<Int, Int, Int>> = MutableLiveData()

    private val uncollectRoomId = MutableLiveData<Int>()
    private val collectRoomId = MutableLiveData<Int>()

    @MainThread
    fun setCollectRoomId(id: Int) {
        collectRoomId.value = id
    }

    @MainThread
    fun setUncollectRoomId(id: Int) {
        uncollectRoomId.value = id
    }


    /**
     * Each call returns a new switchMap LiveData that holds no value until an id is set, and a
     * later id drops the source built for the earlier one.
     */
    fun collectResult(): LiveData<Pair<Boolean, Int>> = Transformations.switchMap(collectRoomId) { id ->
        repository.cancelFollowUser(id).asLiveData()
    }

    fun uncollectResult(): LiveData<Pair<Boolean, Int>> = Transformations.switchMap(uncollectRoomId) { id ->
        repository.followUser(id).asLiveData()
    }

}
