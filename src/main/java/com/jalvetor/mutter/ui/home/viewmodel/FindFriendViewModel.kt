/*
 * Turns main-thread requests into repository streams: requestCp and requestCpOfUsers store their
 * arguments in trigger LiveData, and the matching observe function switchMaps that trigger onto a
 * new repository flow, so only the latest request's results are delivered. Nothing is emitted
 * until a request is made.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.repository2.FindFriendRepository
import com.jalvetor.mutter.ui.home.bean.CPBean

class FindFriendViewModel: ViewModel() {
    private val repository = FindFriendRepository()

    private val pageLiveData = MutableLiveData<Pair<Int, Int>>()
    private val followLiveData = MutableLiveData<Pair<Int, Boolean>>()

    /**
     * Each call builds a fresh switchMap, so separate callers start separate repository
     * collections.
     */
    fun observeCpBeans(): LiveData<CPBean> = Transformations.switchMap(cpRequestLiveData) {
        repository.getCPList(
            it.first,
            it.second
        ).asLiveData()
    }

    private val cpRequestLiveData = MutableLiveData<Pair<Int, String>>()

    @MainThread
    fun requestCp(type: Int, userIds: String) {
        cpRequestLiveData.value = type to userIds
    }

    private val userIdsLiveData = MutableLiveData<String>()

    fun observeCpOfUsers(): LiveData<Any> = Transformations.switchMap(userIdsLiveData) {
        repository.matchCP(it).asLiveData()
    }

    @MainThread
    fun requestCpOfUsers(userIds: String) {
        this.userIdsLiveData.value = userIds
    }

}
