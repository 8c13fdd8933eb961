/*
 * Clears the image cache through `CacheClearGateway` from an IO coroutine and reports the outcome
 * to the settings UI through `cacheCleared`.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.ui.personalcenter.model.CacheClearGateway
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * SettingViewModel（设置页面视图模型）
 * - 管理设置相关UI数据与业务逻辑
 */
class SettingViewModel : ViewModel() {


    private val cacheRepository = CacheClearGateway()
    /**
     * Holds true after a successful clear and false after a failure, and has no value until the
     * first attempt.
     */
    val cacheCleared = MutableLiveData<Boolean>()
    // 清理APP缓存
    fun clearAppCache() {
        // The callbacks use `postValue` because they are not tied to the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            cacheRepository.clearImageCache(object : BaseObserver<String>() {
                override fun onSuccess(response: String) {
                    // The response string is ignored; only success is reported.
                    cacheCleared.postValue(true)
                }

                override fun onFailure(e: ApiException?) {
                    // The failure cause is dropped, so observers see only false.
                    cacheCleared.postValue(false)

                }
            })
        }
    }

}
