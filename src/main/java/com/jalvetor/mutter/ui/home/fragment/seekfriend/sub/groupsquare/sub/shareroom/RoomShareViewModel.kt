/*
 * Turns each invite request into a new LiveData that the caller observes. A successful response is
 * stored as its string form by LiveDataSetter. A ResultException with code 0 also counts as
 * success and stores an empty string. Other errors show a toast and are passed to errorLiveData.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class RoomShareViewModel(application: Application): BaseViewModel<RoomInviteApi>(application) {

    fun sendInvite(
        type: Int,
        extern: String,
        clanId: Int,
        toUserId: Int
    ): MutableLiveData<Any> {
        val result = MutableLiveData<Any>()
        val flowable = repository.fetchInvite(type, extern, clanId, toUserId)
        // The toast shows the exception message if there is one, or otherwise "请求失败，code" followed
        // by the code when it is non-zero; every throwable, of any type, is also posted to
        // errorLiveData.
        rxBinder.subscribe(flowable, LiveDataSetter(result), Consumer<Throwable> {
            if (it is ResultException) {
                if (it.code == 0) {
                    result.value = ""
                }
                if (it.message != null) {
                    it.message?.let { it1 -> ToastHelper.showFormat(it1) }
                } else {
                    if (it.code != 0) {
                        ToastHelper.showFormat("请求失败，code" + it.code)
                    }
                }
            }
            errorLiveData.value = it
        })
        return result
    }

    /**
     * Maps a null response to "" so observers always receive a non-null value.
     */
    private class LiveDataSetter(private val data: MutableLiveData<Any>) :
        Consumer<Any?> {
        override fun accept(t: Any?) {
            if (t != null) {
                data.value = t.toString()
            } else {
                data.value = ""
            }
        }
    }
}
