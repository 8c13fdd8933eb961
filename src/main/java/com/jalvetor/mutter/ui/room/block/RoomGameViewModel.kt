/*
 * Turns two repository requests for the room game into LiveData. Each call creates a fresh
 * MutableLiveData, subscribes through rxBinder and returns the LiveData for the caller to observe.
 * Success values pass through the consumer classes, which drop nulls. Failures may show a toast
 * and are always forwarded to errorLiveData.
 */
package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.RoomGameUserListBean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class RoomGameViewModel(application: Application) :
    BaseViewModel<RoomGameRepository>(application) {

    /**
     * Copies a non-null user-list result into the LiveData the caller holds; a null result sets
     * nothing.
     */
    private class UserListConsumer(private val data: MutableLiveData<RoomGameUserListBean>) :
        Consumer<RoomGameUserListBean> {
        override fun accept(bean: RoomGameUserListBean?) {
            if (bean != null) {
                data.value = bean
            }
        }
    }

    private class ObjectConsumer(private val data: MutableLiveData<Any>) : Consumer<Any> {
        override fun accept(bean: Any?) {
            if (bean != null) {
                data.value = bean
            }
        }
    }

    fun loadUserList(roomId: Int): MutableLiveData<RoomGameUserListBean> {
        val data = MutableLiveData<RoomGameUserListBean>()
        // A ResultException with code 0, or any other error type, shows no toast. In all failure
        // cases data gets no value, so observers see nothing.
        rxBinder.subscribe(repository.getRoomGameUserList2(roomId), UserListConsumer(data), Consumer {
            if (it is ResultException && it.code != 0) {
                ToastHelper.show(it.message.toString())
            }
            errorLiveData.setValue(it)
        })
        return data
    }

    //申请退出游戏
    fun requestGameExit(roomId: Int): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        // On a ResultException the caller's LiveData receives an empty string, so observers still
        // get a value. Code 250012 shows no toast. Other codes show the message, or, when there is
        // no message, a toast with the code unless the code is 0.
        rxBinder.subscribe(repository.outRoomGame2(roomId), ObjectConsumer(data), Consumer {
            if (it is ResultException) {
                val e: ResultException = it

                val errorCode: Int = e.code
                data.setValue("")
                if (errorCode != 250012) {
                    if (it.message != null) {
                        it.message?.let { it1 -> ToastHelper.show(it1) }
                    } else {
                        if (e.code != 0) ToastHelper.show("请求失败，code$errorCode")
                    }
                }
            }
            // Every error, of any type, reaches errorLiveData after the handling above.
            errorLiveData.setValue(it)
        })
        return data
    }

}
