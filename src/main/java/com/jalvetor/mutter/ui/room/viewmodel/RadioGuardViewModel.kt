/*
 * Turns request values into repository calls through switchMap. Each buy or info request sets a
 * MutableLiveData, and switchMap swaps in the repository's flow as LiveData. A newer request
 * replaces the previous source, so observers see only the latest request's results. No repository
 * call runs while the derived LiveData has no active observer.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.ranking.repository.RadioGuardRepository
import com.jalvetor.mutter.ui.room.bean.RadioGuardInfoListInfo
import com.jalvetor.mutter.ui.room.bean.RoomBuyRadioGuardResponse
import com.jalvetor.mutter.ui.room.bean.RoomRadioGuardResponse

class RadioGuardViewModel : ViewModel() {

    val repository = RadioGuardRepository()

    private val buyGuardRequest = MutableLiveData<RoomBuyRadioGuardResponse>()

    /**
     * The repository flow is collected only while buyGuardLive is observed; a new request drops
     * the previous pay source.
     */
    val buyGuardLive = buyGuardRequest.switchMap {
        repository.pay(it.roomId, it.roomType, it.toUserId, it.type).asLiveData()
    }

    // 麦王信息请求
    private val guardRequest = MutableLiveData<RoomRadioGuardResponse>()

    private val guardInfoLive = guardRequest.switchMap {
        repository.getGuardInfo(it.roomId, it.roomType).asLiveData()
    }

    fun buyRadioGuard(roomId: Int, roomType: String, toUserId: String, type: Int) {
        // setValue requires the main thread, and every call triggers a fresh pay request through
        // the switchMap above.
        buyGuardRequest.value = RoomBuyRadioGuardResponse(roomId, roomType, toUserId, type)
    }

    fun getGuardInfoLive(): LiveData<RadioGuardInfoListInfo?> = guardInfoLive
    fun requestRadioGuard(roomId: Int, roomType: String) {
        // The room id and type are wrapped in a new value each time, so every call starts a new
        // getGuardInfo source.
        guardRequest.value = RoomRadioGuardResponse(roomId, roomType)
    }
}
