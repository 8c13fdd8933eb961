/*
 * Runs the like action and the paged subscribe_list query on the IO dispatcher and posts each
 * response to its own LiveData. The two list methods share page: refreshList resets it to 0 and
 * always requests page 0. moreList advances it and rolls it back when no data comes back. like
 * records the target uid before sending, and likeResult receives the whole response body, or null.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LikeListViewModel : ViewModel() {

    /**
     * Uid from the latest like call, set before its request is sent. After overlapping calls it
     * names the newest call, not the one whose reply arrived last.
     */
    var likeTargetId: Int? = null
        private set

    var page = 0
        private set

    val refreshResult = MutableLiveData<List<FocusTargetInfo>>()
    val moreResult = MutableLiveData<List<FocusTargetInfo>>()
    val likeResult = MutableLiveData<BaseBean<Any>?>()

    fun like(targetUid: Int) {
        likeTargetId = targetUid
        val host = UrlResolver.resolveHost("like_apply_add")
        viewModelScope.launch(Dispatchers.IO) {
            likeResult.postValue(HttpManager.getInstance().extendedApiService.postUidAction(
                host, targetUid).onInValid(ShowErrorLike).getOrNull())
        }
    }

    fun moreList() {
        // Incremented before the request and rolled back if the load fails, so the next call asks
        // for that page again.
        page++
        val requestPage = page
        val host = UrlResolver.resolveHost("subscribe_list")
        viewModelScope.launch(Dispatchers.IO) {
            val list = HttpManager.getInstance().extendedApiService.getFocusTargets(
                host, 2, 2, 20, requestPage).onInValid(ShowErrorMoreList).getOrNull()?.dataInfo
            if (list == null) {
                withContext(Dispatchers.Main) {
                    // This step is skipped when a refresh or a later moreList has already moved
                    // page. For example, after refreshList sets page to 0, a failed page-1 load
                    // leaves it at 0 rather than dropping it to -1.
                    if (page == requestPage) page = requestPage - 1
                }
            }
            // Null is posted too, so the observer learns that the load failed.
            moreResult.postValue(list)
        }
    }

    fun refreshList() {
        page = 0
        val host = UrlResolver.resolveHost("subscribe_list")
        viewModelScope.launch(Dispatchers.IO) {
            // Passes the literal 0 rather than page, with the same other arguments as moreList.
            refreshResult.postValue(HttpManager.getInstance().extendedApiService.getFocusTargets(
                host, 2, 2, 20, 0).onInValid(ShowErrorRefreshList).getOrNull()?.dataInfo)
        }
    }
}
