/*
 * Adds or removes a room administrator with network calls on the IO dispatcher and reports each
 * outcome through LiveData using postValue, since the work runs off the main thread. Add results
 * carry the user that was sent, and remove results carry the list position the caller passed in.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RoomAdminViewModel : ViewModel() {

    /**
     * A pair of the success flag and the user that was sent; only onSuccess posts true, and every
     * other branch posts false with the same user.
     */
    val addResultLiveData = MutableLiveData<Pair<Boolean, UserInfo>>()
    /**
     * A pair of the success flag and the caller's position, passed back unchanged so the observer
     * can update that row.
     */
    val removeResultLiveData = MutableLiveData<Pair<Boolean, Int>>()

    fun addRoomAdmin(
        roomId: Int,
        type: Int,
        userInfo: UserInfo
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The endpoint is looked up by key on each call, and the user is sent both as its uid
            // and as a JSON string.
            val url = UrlResolver.resolveHost("voice_admin_add")
            val result = HttpManager.getInstance()
                .extendedApiService
                .postRoomUsers(url, roomId, type, userInfo.uid, RoomApi.toUserJsonString(userInfo))
            result.onSuccess {
                addResultLiveData.postValue(Pair(true, userInfo))
            }.onInValid {   // 请求成功，业务异常
                addResultLiveData.postValue(Pair(false, userInfo))
                // Business errors always post false first; only code 40005 also shows a toast.
                if (exception.code == 40005) { // 管理员已满
                    ToastHelper.showFormat("房间管理员已满")
                }
            }.onException { // 请求异常
                addResultLiveData.postValue(Pair(false, userInfo))
            }.onError { // 系统异常
                addResultLiveData.postValue(Pair(false, userInfo))
            }
        }
    }

    fun removeRoomAdmin(
        roomId: Int,
        type: Int,
        userInfo: UserInfo,
        position: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlResolver.resolveHost("voice_admin_sub")
            val result = HttpManager.getInstance()
                .extendedApiService
                .submitRoomUserAction(url, roomId, type, userInfo.uid, RoomApi.toUserJsonString(userInfo))
            // The result is nullable here; when it is null, nothing is posted and observers get no
            // outcome for this position.
            result?.onSuccess {
                removeResultLiveData.postValue(Pair(true, position))
            }?.onFailure {
                removeResultLiveData.postValue(Pair(false, position))
            }
        }
    }
}
