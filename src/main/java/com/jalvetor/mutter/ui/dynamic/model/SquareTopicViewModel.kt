/*
 * Holds one topic's feed. setResult pushes a flag and an optional list into resultLive, and
 * switchMap starts a repository query for the current topicId with that pair. Its trailing
 * callback posts true through loading. likeDynamic and applyEvent change beans in items in place
 * and post whether any changed to loadingLive. handleCommentEvent posts a matching card's position
 * to errorLive.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.dynamic.publish.data.MediaInfo
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHelper
import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean

class SquareTopicViewModel @ViewModelInject constructor(
    private val repository: DynamicRepositoryProvider,
    @Assisted private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val resultLive = MutableLiveData<Pair<Boolean, List<DynamicInfoBean>?>>()
    private val loadingLive = MutableLiveData(false)
    private val hasMoreLive = MutableLiveData(false)
    private val errorLive = MutableLiveData<Int?>()

    val items: LiveData<List<DynamicInfoBean>> = Transformations.switchMap(resultLive) {
        // topicId is read only when a new pair arrives. The first callback is empty.
        repository.queryRecommendByTabId(topicId, it.first, it.second, {

        }) {
            // loading's getter returns hasMoreLive, so this sets hasMoreLive.
            loading.postValue(true)
        }.asLiveData()
    }
    /**
     * loading exposes hasMoreLive and hasMore exposes loadingLive, so the posts to loadingLive
     * below reach hasMore observers.
     */
    val loading: MutableLiveData<Boolean> get() = hasMoreLive
    val hasMore: MutableLiveData<Boolean> get() = loadingLive
    val error: MutableLiveData<Int?> get() = errorLive

    /**
     * Set this before setResult. Changing it later does not rerun the query.
     */
    var topicId: Int = 0

    fun likeDynamic(id: Int) {
        val list = items.value
        var update = false
        list?.filter { it.content != null && !it.isLiked && it.content.id == id }?.forEach {
            it.isLiked = true
            it.content.likeCount = it.content.likeCount + 1
            update = true
        }
        // True only if at least one bean changed. items is not re-emitted.
        loadingLive.postValue(update)
    }

    fun applyEvent(event: MediaInfo) {
        val list = items.value
        var update = false
        // only items whose like/comment state differs from the event are updated
        list?.filter {
            it.content != null && it.content.id == event.index && !(it.isLiked == event.enabled && it.content.commentCount == event.maxValue && it.content.likeCount == event.total)
        }?.forEach {
            it.isLiked = event.enabled
            it.content.likeCount = event.total
            it.content.commentCount = event.maxValue
            update = true
        }
        loadingLive.postValue(update)
    }

    fun handleCommentEvent(event: RoomMessageHelper) {
        val index = items.value?.indexOfFirst {
            it.content != null && it.content.id == event.cardId
        }
        // If items has no value, index is null and null is posted.
        if (index != -1) {
            errorLive.postValue(index)
        }
    }

    fun setResult(first: Boolean, second: List<DynamicInfoBean>?) {
        // setValue requires the main thread. Each call restarts the query.
        resultLive.value = Pair(first, second)
    }
}
