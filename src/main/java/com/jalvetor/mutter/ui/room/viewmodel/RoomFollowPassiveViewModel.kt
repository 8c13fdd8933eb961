/*
 * Follows a user picked by a keyword string, and result runs a new repository request for each
 * keyword set. setKeyword assigns the value directly, so it must be called on the main thread.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ranking.repository.FollowUserRepository

class RoomFollowPassiveViewModel : ViewModel()  {

    private val followRepository = FollowUserRepository()
    private val keyword = MutableLiveData<String>()
    /**
     * switchMap drops the LiveData of the previous keyword, so only the latest keyword's response
     * reaches observers.
     */
    val result: LiveData<BaseBean<Any>> = keyword.switchMap {
        followRepository.followUser(it).asLiveData()
    }

    fun setKeyword(keyword:String){
        this.keyword.value = keyword
    }
}
