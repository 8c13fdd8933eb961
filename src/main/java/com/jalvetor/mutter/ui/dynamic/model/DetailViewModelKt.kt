/*
 * Loads one dynamic's details and its comment pages, and sends praise actions. setDetailId feeds
 * detailId, whose switchMap fetches the info and sets loading through its two callbacks.
 * loadCommentPage feeds commentPage, whose switchMap builds the comment query from whatever info
 * is loaded at that moment, so pages should be requested only after info has emitted.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.jalvetor.mutter.dynamic.publish.data.Counter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class DetailViewModelKt : ViewModel() {
    val info: LiveData<DynamicInfoBean>
    private val detailRepository: DetailRepository = DetailRepository()

    private val detailId = MutableLiveData<Int>()

    private val commentPage = MutableLiveData<Int>()
    val comments: LiveData<List<DynamicCommentBean>>

    init {
        // Each new id replaces the previous source; the first callback posts false to loading and
        // the second posts true, and both run only after construction, so loading is initialized
        // by then.
        info = Transformations.switchMap(detailId) {
            detailRepository.getDynamicInfo(it, {
                loading.postValue(false)
            }, {
                loading.postValue(true)
            }).asLiveData()
        }

        comments = Transformations.switchMap(commentPage) {
            // These ids are read once per page request and not observed, so a later info change
            // does not re-run the query; with no info yet both fall back to 0.
            val commentId = info.value?.content?.id ?: 0
            val userId = info.value?.content?.userId ?: 0
            detailRepository.getDynamicComments(
                    commentId, userId, it, {}, {})
                    .asLiveData()
        }
    }

    fun loadCommentPage(reset: Boolean) {
        if (reset) {
            commentPage.value = 1
        } else {
            // Without reset the current page is set again, which re-emits it and re-runs the query
            // for that same page; page 3 stays 3 rather than moving on.
            commentPage.value = commentPage.value ?: 1
        }
    }

    fun setDetailId(id: Int) {
        detailId.value = id
    }

    val loading = MutableLiveData(false)

    fun praise(isPraise: Int, momId: Int, type: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            detailRepository.praiseDynamic(isPraise, momId, type) {
                // Only type 10 broadcasts a Counter, and its count is the isPraise value passed
                // in.
                if (10 == type) EventBus.getDefault().post(Counter().apply {
                    count = isPraise
                })
            }
        }
    }
}
