/*
 * Fetches subscription counts from the "subscribe_count" endpoint on the IO dispatcher within
 * viewModelScope and publishes them through subscribeInfo for observers.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.home.bean.SubscribeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {

    val subscribeInfo = MutableLiveData<SubscribeInfo>()

    fun getFocusInfo() {
        val url = UrlResolver.resolveHost("subscribe_count")
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.getInstance().extendedApiService.getSubscribeInfo(url).onSuccess {
                // postValue is used because this block runs off the main thread; only success
                // posts, so a failed call leaves observers with the last value.
                subscribeInfo.postValue(data.dataInfo)
            }
        }
    }

}
