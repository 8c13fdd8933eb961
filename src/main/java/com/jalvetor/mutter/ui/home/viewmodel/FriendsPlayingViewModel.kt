/*
 * Exposes online friends as LiveData: onlineLiveData starts with Unit, so observing switchMaps at
 * once onto the repository flow, and each call builds a new source.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.repository2.FriendsPlayingRepository

class FriendsPlayingViewModel: ViewModel() {

    private val repository = FriendsPlayingRepository()

    private val onlineLiveData = MutableLiveData<Any>(Unit)

    fun observeOnlineFriends() = onlineLiveData.switchMap { repository.getOnlineFriends().asLiveData() }

}
