/*
 * Fetches a user's guard ranking on an IO coroutine tied to the ViewModel's lifetime, and
 * publishes the result through guardList. Each call first resolves the host for the "daemon_rank"
 * endpoint. It then requests the list for the given uid and posts either the returned list or
 * null.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.personalcenter.bean.UserGuardBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserGuardModel : ViewModel() {
    /**
     * Holds the most recently fetched list, and null is posted when the request fails.
     */
    val guardList = MutableLiveData<List<UserGuardBean>?>()

    fun loadDaemonRank(uid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlResolver.resolveHost("daemon_rank")
            val response: Result<BaseBean<List<UserGuardBean>>> = HttpManager.getInstance().extendedApiService.getGuardList(url, uid)
            response.onSuccess {
                // postValue is required here because this block runs on Dispatchers.IO rather than
                // the main thread.
                guardList.postValue(data.dataInfo)
            }.onFailure {
                guardList.postValue(null)
            }
        }
    }
}
