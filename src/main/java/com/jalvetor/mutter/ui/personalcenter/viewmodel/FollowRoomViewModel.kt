package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo

/**
 * Loads the list of followed voice rooms into roomsResult and sends unfollow requests for a room.
 * Results from the observer callbacks are posted with postValue, so they can arrive from any
 * thread.
 */
class FollowRoomViewModel : ViewModel() {

    val roomsResult =
        MutableLiveData<BaseBean<RoomsInfo>>()

    fun loadRooms() {
        RoomRequests.fetchVoiceFollowList(0L, object : BaseObserver<RoomsInfo>() {
            override fun onFailure(e: ApiException) {
                // On failure, a BaseBean with dataInfo left unset is posted. Observers tell
                // failure from success by checking dataInfo.
                BaseBean<RoomsInfo>().run{
                    roomsResult.postValue(this)
                }
            }

            override fun onSuccess(t: RoomsInfo) {
                BaseBean<RoomsInfo>().run {
                    // The fetched rooms are wrapped in a new BaseBean, so each load posts a fresh
                    // object.
                    dataInfo = t
                    roomsResult.postValue(this)
                }
            }

        })
    }
    fun unfollowRoom(roomNo: Int, roomType: Int) {
        // Sends the room number, the room type and UserInfo.BuildSelf() to RoomApi.unfollowUser.
        // The observer posts nothing to any LiveData.
        RoomApi.unfollowUser(roomNo, roomType, UserInfo.BuildSelf(), object : BaseObserver<Any>() {
            override fun onFailure(e: ApiException) {

            }

            override fun onSuccess(t: Any) {

            }

        })
    }
}
