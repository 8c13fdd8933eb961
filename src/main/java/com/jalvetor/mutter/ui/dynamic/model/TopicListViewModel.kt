/*
 * Drives topic search and the hot-topic list through one query pair. search sends a keyword with
 * no count, and loadTopics sends no keyword with a count of 10. results re-queries the repository
 * for each pair.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.dynamic.publish.presenter.TopicListRepository
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo

class TopicListViewModel : ViewModel() {

    /**
     * Created directly, so each ViewModel instance has its own repository.
     */
    private val repository = TopicListRepository()

    private val queryLive = MutableLiveData<Pair<String?,Int?>>()

    val results: LiveData<Pair<String?,List<TopicInfo>?>> = Transformations.switchMap(queryLive) {
        // Both callbacks are empty, so observers receive only the emitted keyword and topic list.
        repository.hotTopicList(it.first, it.second,{

        }){

        }.asLiveData()
    }

    fun search(topic: String?) {
        // Uses setValue, so call it on the main thread.
        queryLive.value = Pair(topic, null)
    }

    fun loadTopics() {
        queryLive.value = Pair(null, 10)
    }


}
