/*
 * Holds the recommended feed for a list screen. Each setResult call pushes a flag and an optional
 * list into resultLive, and switchMap swaps items to a new repository query built from that pair.
 * The query's callbacks feed pageIndex, but only when the flag is true, and hasMore. likeDynamic
 * and applyEvent change the beans already held in items in place and post whether any changed to
 * loadingLive. handleCommentEvent posts the position of a matching card to errorLive.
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

class SquareRecommendViewModel @ViewModelInject constructor(
    private val repository: DynamicRepositoryProvider,
    @Assisted private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val resultLive = MutableLiveData<Pair<Boolean, List<DynamicInfoBean>?>>()
    private val pageIndexLive = MutableLiveData(0)
    private val loadingLive = MutableLiveData(false)
    private val errorLive = MutableLiveData<Int?>()
    private val hasMoreLive = MutableLiveData(false)

    val pageIndex: MutableLiveData<Int> get() = pageIndexLive
    /**
     * Each new resultLive value drops the previous query's LiveData and observes a fresh one.
     */
    val items: LiveData<List<DynamicInfoBean>> = Transformations.switchMap(resultLive) {

        repository.queryRecommend(it.first, it.second, { index ->
            if (it.first) {
                // postValue lets this callback run on any thread.
                pageIndex.postValue(index)
            }
        }) {
            hasMore.postValue(true)
        }.asLiveData()
    }
    val hasMore: MutableLiveData<Boolean> get() = hasMoreLive
    val loading: MutableLiveData<Boolean> get() = loadingLive
    val error: MutableLiveData<Int?> get() = errorLive

    fun likeDynamic(id: Int) {
        val list = items.value
        var update = false
        // Only unliked beans whose content id matches are touched, so repeating the call for one
        // id raises likeCount at most once per bean.
        list?.filter { it.content != null && !it.isLiked && it.content.id == id }?.forEach {
            it.isLiked = true
            it.content.likeCount = it.content.likeCount + 1
            update = true
        }
        // Posts true only if some bean changed; items itself is not re-emitted, so observers must
        // redraw from this signal.
        loadingLive.postValue(update)
    }

    fun applyEvent(event: MediaInfo) {
        val list = items.value
        var update = false
        // only items whose like/comment state differs from the event are updated
        list?.filter {
            // event.index is matched to the content id, and enabled, total and maxValue map to
            // isLiked, likeCount and commentCount.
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
        // When items has no value, index is null, which is not -1, so null is posted.
        if (index != -1) {
            errorLive.postValue(index)
        }
    }

    /**
     * Uses setValue, so it must run on the main thread; an equal pair still starts a new query.
     */
    fun setResult(first: Boolean, second: List<DynamicInfoBean>?) {
        resultLive.value = Pair(first, second)
    }
}
