/*
 * Supplies the square screen's tab list and sends like actions. tabs asks the repository for
 * square tabs each time tabIndexLive gets a value. Because tabIndexLive starts at 0, the first
 * query runs once tabs is observed. praiseDynamics passes the id, status and page index to the
 * repository inside a coroutine.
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
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider
import com.jalvetor.mutter.ui.dynamic.bean.SquareTab
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class SquareViewModel @ViewModelInject constructor(
    private val repository: DynamicRepositoryProvider,
    @Assisted private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val tabIndexLive = MutableLiveData(0)
    /**
     * The tab index value itself is not passed to the query. Setting tabIndexLive only triggers a
     * re-fetch.
     */
    val tabs: LiveData<List<SquareTab>?> = Transformations.switchMap(tabIndexLive) {
        repository.querySquareTabs().asLiveData()
    }

    /**
     * 点赞
     */
    fun praiseDynamics(dynamicId: Int, likeStatus: Int, pageIndex: Int) {
        // Runs on the dispatcher from Dispatchers.IO rather than the main thread, within viewModelScope,
        // so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // The completion callback is empty, so nothing in this class reflects the outcome.
            repository.praise(dynamicId, likeStatus, pageIndex) {

            }
        }
    }

}
