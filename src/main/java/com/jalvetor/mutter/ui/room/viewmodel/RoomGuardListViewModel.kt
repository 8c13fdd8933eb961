/*
 * Loads the guard relation toward one target user from the repository's flow and publishes each
 * emitted value in relation. It clears relation to null when the id is blank or when it names a
 * different user.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.ranking.repository.FollowUserRepository
import com.jalvetor.mutter.ui.room.bean.resp.RadioRelation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RoomGuardListViewModel: ViewModel() {

    private val repository = FollowUserRepository()

    val relation = MutableLiveData<RadioRelation>()

    var position = -1

    /**
     * Remembers the previous target, so a repeat request for the same user keeps the shown
     * relation until new data arrives.
     */
    private var lastToUserId = ""

    private var relationJob: Job? = null

    fun roomProtectRelation(
        type: Int,
        roomType: String,
        toUserId: String
    ) {
        // A null or empty id posts null and returns without cancelling a running collection, and
        // lastToUserId is left unchanged.
        if (TextUtils.isEmpty(toUserId)) {
            relation.postValue(null)
            return
        }
        if (toUserId != lastToUserId) {
            relation.postValue(null)
        }
        lastToUserId = toUserId

        // Earlier collections are cancelled, so only the latest call posts results.
        relationJob?.cancel()
        relationJob = viewModelScope.launch {
            repository.roomProtectRelation(type, roomType, toUserId)
                .collect {
                    relation.postValue(it)
                }
        }
    }
}
