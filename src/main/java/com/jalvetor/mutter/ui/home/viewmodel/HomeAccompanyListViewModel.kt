/*
 * Loads a tag's accompany list in pages of 20 on the IO dispatcher and posts each result to one of
 * two LiveData: refreshResult for page 0 and moreResult for later pages. Both methods share page,
 * which moreAccompanyList advances and refreshAccompanyList resets to 0. A load that yields no
 * data posts null.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.ui.play.bean.Accompany
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeAccompanyListViewModel : ViewModel() {

    /**
     * Index of the last page asked for. It can be read from outside but is written only here.
     */
    var page = 0
        private set

    val refreshResult = MutableLiveData<List<Accompany>>()
    val moreResult = MutableLiveData<List<Accompany>>()

    fun moreAccompanyList(tagId: String) {
        // The page is bumped before the request and rolled back if the load fails, so the next
        // call asks for that page again.
        page++
        val requestPage = page
        val host = UrlResolver.resolveHost("get_accompany_list")
        viewModelScope.launch(Dispatchers.IO) {
            val list = HttpManager.getInstance().extendedApiService.getAccompanyList(
                host, tagId, requestPage, 20).onInValid(ShowErrorMore).getOrNull()?.dataInfo
            if (list == null) {
                withContext(Dispatchers.Main) {
                    // The page is rolled back only if no other call changed it meanwhile. If page
                    // 3 fails while page is still 3, it returns to 2. If a refresh set it to 0
                    // first, it stays 0. Running on Main keeps this check in step with writes made
                    // on the main thread.
                    if (page == requestPage) page = requestPage - 1
                }
            }
            // Null is posted as well, so observers of moreResult also see failed loads.
            moreResult.postValue(list)
        }
    }

    fun refreshAccompanyList(tagId: String) {
        page = 0
        val requestPage = page
        val host = UrlResolver.resolveHost("get_accompany_list")
        viewModelScope.launch(Dispatchers.IO) {
            refreshResult.postValue(HttpManager.getInstance().extendedApiService.getAccompanyList(
                host, tagId, requestPage, 20).onInValid(ShowErrorRefresh).getOrNull()?.dataInfo)
        }
    }
}
