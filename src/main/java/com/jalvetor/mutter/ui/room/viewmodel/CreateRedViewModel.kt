/*
 * Submits red-pack settings for the current room and posts the result. A caller fills packType,
 * packAmount and packCount, then calls createRedPack. That method reads the room id at request
 * time and sends all four values to the resolved endpoint. The response is cast to the
 * GoodsNumInfoPerBean type, and any thrown failure posts an error with code -9.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateRedViewModel : ViewModel() {
    /**
     * Holds -1 until set; these three fields go out as they stand, with no checks here.
     */
    var packType: Int = -1
    var packAmount: Int = 0
    var packCount: Int = 0

    /**
     * The room id is read again on every request, so a room change between calls is picked up.
     */
    private fun getRoomId() = AudioRoomManager.getInstance().getRoomId()
    val createResultLive = MutableLiveData<BaseBean<GoodsNumInfoPerBean>>()

    override fun onCleared() {
    }

    fun createRedPack() {
        val url = UrlResolver.resolveHost("room_red_pack_setting")
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // This runs in viewModelScope, so clearing the ViewModel cancels a pending
                // request.
                val response = HttpManager.getInstance().extendedApiService
                    .getRoomPurchaseTime(url, getRoomId(), packAmount, packCount, packType)
                // The service declares a nullable dataInfo; observers null-check dataInfo anyway.
                @Suppress("UNCHECKED_CAST")
                createResultLive.postValue(response as BaseBean<GoodsNumInfoPerBean>?)
            } catch (e: Throwable) {
                createResultLive.postValue(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
            }
        }
    }

}
