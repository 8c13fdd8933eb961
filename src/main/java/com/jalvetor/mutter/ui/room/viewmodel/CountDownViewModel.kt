/*
 * Reports mic-on and mic-off events to two resolved endpoints and posts each server response, or a
 * local error, into its own LiveData. Both requests send the shared countDownStatus, and the start
 * request also sends micCountDownMillis, so callers set these vars before calling. Any thrown
 * failure becomes a ReturnInfo error with code -9, so observers receive a value either way.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CountDownViewModel : ViewModel() {

    /**
     * Each call posts a response to the LiveData for its own event, so start and stop results
     * never mix.
     */
    val micStartLive = MutableLiveData<BaseBean<Any>>()
    val micStopLive = MutableLiveData<BaseBean<Any>>()

    //每一次更新剩余毫秒数
    var micCountDownMillis: Long = 30 * 1000

    //当前剩余多少时间
    var countDownStatus: Int = -100

    /**
     * 上麦上报
     */
    fun startMicCountDown(micNum: Int?, handNum: Int) {
        // The URL is resolved on the calling thread before the coroutine starts.
        val url = UrlResolver.resolveHost("voice_microphone_time_start")
        viewModelScope.launch(Dispatchers.Main) {
            try {
                micStartLive.postValue(
                    HttpManager.getInstance().extendedApiService
                        .postMikeTime(
                            url, micNum, handNum, countDownStatus, micCountDownMillis
                        )
                )
            } catch (e: Throwable) {
                micStartLive.postValue(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
            }
        }
    }

    // 各种原因导致下麦
    fun stopMicCountDown(micNum: Int?, handNum: Int) {
        val url = UrlResolver.resolveHost("voice_microphone_time_end")
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // Unlike the start report, this one does not send micCountDownMillis.
                micStopLive.postValue(
                    HttpManager.getInstance().extendedApiService
                        .postMikeIndex(
                            url, micNum, handNum, countDownStatus
                        )
                )
            } catch (e: Throwable) {
                micStopLive.postValue(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
            }
        }
    }
}
