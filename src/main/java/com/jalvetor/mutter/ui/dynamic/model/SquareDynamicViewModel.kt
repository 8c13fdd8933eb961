/*
 * Keeps the square feed and patches its items in place from like and removal events.
 * postRefreshResult emits a pair of the success flag and the old list, which switchMap passes to
 * queryDynamic; its callbacks clear friend news and report success, or flag an error. likePost and
 * applyLikeEvent change items of the current list without emitting a new one, so observers learn
 * of it only through dataChanged, while onRemoveEvent reports a position through removedIndex.
 */
package com.jalvetor.mutter.ui.dynamic.model

import android.text.TextUtils

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.jalvetor.mutter.dynamic.publish.data.MediaInfo
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHelper
import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider
import com.jalvetor.mutter.room.DynamicNewsManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean

class SquareDynamicViewModel @ViewModelInject constructor(
        private val repository: DynamicRepositoryProvider,
        @Assisted private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val refreshRequest = MutableLiveData<Pair<Boolean, List<DynamicInfoBean>>>()

    val feed = Transformations.switchMap(refreshRequest) {
        // What goes to success is the first callback's own argument, not the success flag from the
        // request pair.
        repository.queryDynamic(it.first, it.second, {
            DynamicNewsManager.getInstance().clearFriendNews()
            success.postValue(it)
        }, {
            error.postValue(true)
        }).asLiveData()
    }

    val dataChanged = MutableLiveData(false)

    fun likePost(dynamicId: Int) {
        var changed = false
        // Only items not yet liked match, so a repeated like for the same id leaves the count
        // alone; likeCount 4 becomes 5 once.
        feed.value?.filter {
            it.content != null && !it.isLiked && it.content.id == dynamicId
        }?.forEach {
            it.isLiked = true
            it.content.likeCount += +1

            changed = true
        }
        // This is posted even when nothing matched, and then it is false.
        dataChanged.postValue(changed)
    }

    fun applyLikeEvent(event: MediaInfo) {
        var changed = false
        // only items of this dynamic whose state differs from the event
        feed.value?.filter {
            it.content != null
                    && it.content.id == event.index
                    && (it.isLiked != event.enabled
                    || it.content.commentCount != event.maxValue
                    || it.content.likeCount != event.total)
        }?.forEach {
            // The event's enabled, total and maxValue overwrite the liked state, the like count
            // and the comment count.
            it.isLiked = event.enabled
            it.content.likeCount = event.total
            it.content.commentCount = event.maxValue

            changed = true
        }
        dataChanged.postValue(changed)
    }

    val success = MutableLiveData(false)

    val removedIndex = MutableLiveData<Int>()
    val error = MutableLiveData(false)

    fun onRemoveEvent(event: RoomMessageHelper) {
        val position = feed.value?.let { list ->
            list.indexOfFirst {
                it.content != null && TextUtils.equals(it.content.id.toString(), event.msgId)
            }
        }
        // Ids are compared as strings with msgId, and a result of -1, meaning no match, is not
        // posted.
        if (position != -1) {
            removedIndex.postValue(position)
        }
    }

    fun postRefreshResult(success: Boolean, old: List<DynamicInfoBean>) {
        refreshRequest.value = success to old
    }
}
