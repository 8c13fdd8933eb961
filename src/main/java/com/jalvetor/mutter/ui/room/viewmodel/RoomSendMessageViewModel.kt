/*
 * Sends a horn message in the background and reports the outcome through toasts. A server
 * rejection shows the server's message or a generic failure, then reloads the horn goods through
 * HornRepository. An accepted send caches the user's remaining horns under "USER_HORN". Any thrown
 * exception only shows the generic failure toast.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.room.HornRepository
import com.jalvetor.mutter.ui.room.bean.Horn
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RoomSendMessageViewModel : ViewModel() {

    fun sendHorn(content: String, extra: String?, type: Int, num: Int, roomId: String) {
        // The endpoint is resolved on the calling thread, before the coroutine starts.
        val address = UrlResolver.resolveHost("horseracelamp_send_message")
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching turns any exception from the call, such as a network or parsing error,
            // into the failure branch below, so nothing escapes the coroutine.
            val result = runCatching {
                // A null extra is sent as an empty string.
                HttpManager.getInstance().extendedApiService
                    .postHornMessage(address, content, extra ?: "", type, num, roomId)
            }
            result.onSuccess { bean ->
                if (!bean.requestSuccess()) {
                    // A non-empty server message is preferred, and null or empty falls back to the
                    // string resource.
                    if (bean.retMsg?.isNotEmpty() == true) {
                        ToastHelper.showShort(bean.retMsg)
                    } else {
                        ToastHelper.showResShort(R.string.send_failed)
                    }
                    // Reloads the horn goods after a rejected send.
                    HornRepository.fetchHornGoods()
                } else {
                    if (bean.retMsg?.isNotEmpty() == true) {
                        ToastHelper.showShort(bean.retMsg)
                    } else {
                        ToastHelper.showShort("审核中，五分钟内发送成功！")
                    }
                    // For example, entries with goodsNum 3, 0 and 1 leave a list of two, and a
                    // null dataInfo stores an empty list.
                    val dataInfo = bean.dataInfo
                    val horn = Horn()
                    val list: MutableList<com.jalvetor.mutter.ui.room.bean.HornInfo> = ArrayList()
                    // Keep only the horns the user still has left
                    dataInfo?.forEach { info ->
                        if (info.goodsNum > 0) {
                            list.add(info)
                        }
                    }
                    horn.list = list
                    // Replaces the whole cached horn object on each accepted send.
                    SharedPrefsHelper.getInstance().putObject("USER_HORN", horn)
                }
            }
            result.onFailure {
                ToastHelper.showResShort(R.string.send_failed)
            }
        }
    }

    override fun onCleared() {
        viewModelScope.cancel()
    }
}
