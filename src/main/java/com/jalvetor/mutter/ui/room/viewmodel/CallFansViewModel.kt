/*
 * Asks RequestApi for the fan-call room data through a callback observer and exposes the outcome
 * as one LiveData of BaseBean. On success the bean and the current time are cached in
 * SharedPrefsHelper, and only then is a success wrapper posted. On failure an error wrapper
 * carrying the exception's code and detail is posted.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.manage.bean.CallFansBean
import com.jalvetor.mutter.api.RequestApi
import com.jalvetor.mutter.utils.SharedPrefsHelper

/**
 * 粉丝召集令直播间数据
 */
class CallFansViewModel : ViewModel() {
    private val callFansLive: MutableLiveData<BaseBean<CallFansBean>> = MutableLiveData()
    fun requestCallFans(roomId: Int, owner: String) {
        RequestApi.joinCallFansRoom(roomId, owner, object : BaseObserver<CallFansBean>() {
            override fun onSuccess(bean: CallFansBean?) {
                SharedPrefsHelper.getInstance().putObject("CALL_FANS_CONFIG", bean)
                // The timestamp is stored in epoch milliseconds, and both writes happen before
                // observers of callFansLive are notified.
                SharedPrefsHelper.getInstance().putLong("DAY_JOIN_ROOM_CALL_FANS_SHOW_STATE_HAS", System.currentTimeMillis())
                callFansLive.postValue(ReturnInfo.success(bean))
            }

            override fun onFailure(e: ApiException?) {
                // A null exception posts nothing, so observers get no update for that failure.
                e?.let {
                    callFansLive.postValue(ReturnInfo.error(it.code, it.detail))
                }
            }
        })
    }

    fun getGetCallFansLive(): MutableLiveData<BaseBean<CallFansBean>> = callFansLive
}
