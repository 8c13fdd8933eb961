/*
 * Sends a follow request for each keyword given to setKeyword and exposes the response as result.
 * Values are assigned directly, so callers must be on the main thread.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ranking.repository.FollowUserRepository

class RoomFollowViewModel : ViewModel() {

    private val followRepository = FollowUserRepository()
    private val keyword = MutableLiveData<String>()
    /**
     * The repository flow is converted to LiveData per keyword, and switchMap keeps only the
     * newest one attached.
     */
    val result: LiveData<BaseBean<Any>> = keyword.switchMap {
        followRepository.followUser(it).asLiveData()
    }

    fun setKeyword(keyword:String){
        this.keyword.value = keyword
    }
}
