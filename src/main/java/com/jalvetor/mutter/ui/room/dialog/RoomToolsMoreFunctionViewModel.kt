/*
 * Runs five room requests (toolbar list, game ticket count, ticket purchase, room game info and
 * game opening) and hands each result to a view as LiveData. Each method creates a new
 * MutableLiveData, subscribes the matching repository call through rxBinder and returns that
 * LiveData at once. The caller must observe the returned instance, and each call starts a separate
 * request. Non-null results are posted to it. On error each method may show a toast, then always
 * forwards the throwable to errorLiveData.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.GameTicketNumBean
import com.jalvetor.mutter.ui.room.bean.OpenRoomGameBean
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class RoomToolsMoreFunctionViewModel(application: Application) : BaseViewModel<RoomGameRequest>(application) {

    /**
     * For a ResultException, a toast appears only when its code is 0 and it has a message. Any
     * other code shows nothing here and reaches the view only through errorLiveData.
     */
    fun getRoomToolbarList(): MutableLiveData<MutableList<RoomToolbarListBean>> {
        var liveData = MutableLiveData<MutableList<RoomToolbarListBean>>()
        rxBinder.subscribe(repository.getRoomToolbarList(), Consumer {
            if (it != null) {
                liveData.value = it
            }
        }, Consumer {
            if (it is ResultException) {//自定义返回异常的情况
                if (it.code==0){
                    if (null!=it.message){
                        it.message?.let { it1 -> ToastHelper.showFormat(it1) }
                    }else{
                        if (it.code!=0){
                            ToastHelper.showFormat("请求失败，code${it.code}")
                        }
                    }
                }
            }
            errorLiveData.value = it
        })
        return liveData
    }

    /**
     * Errors are handled as in getRoomToolbarList: a toast appears only for a ResultException with
     * code 0 and a message.
     */
    fun getGameTicketNum(): MutableLiveData<GameTicketNumBean> {
        var liveData = MutableLiveData<GameTicketNumBean>()
        rxBinder.subscribe(repository.getGameTicketNum2(), Consumer {
            if (it != null) {
                liveData.value = it
            }
        }, Consumer {
            if (it is ResultException) {
                if (it.code==0){
                    if (null!=it.message){
                        it.message?.let { it1 -> ToastHelper.showFormat(it1) }
                    }else{
                        if (it.code!=0){
                            ToastHelper.showFormat("请求失败，code${it.code}")
                        }
                    }
                }
            }
            errorLiveData.value = it
        })
        return liveData
    }

    /**
     * Every ResultException goes first to codeScope with its code, whatever that code is. A toast
     * follows: the message if there is one, otherwise a failure text with the code when the code
     * is non-zero. A ResultException with code 0 and no message shows no toast.
     */
    fun buyGameTicket(typeId: Int,codeScope:((code: Int) -> Unit) ): MutableLiveData<GameTicketNumBean> {
        var liveData = MutableLiveData<GameTicketNumBean>()
        rxBinder.subscribe(repository.buyGameTicket2(typeId), Consumer {
            if (it != null) {
                liveData.value = it
            }
        }, Consumer {
            if (it is ResultException) {
                codeScope.invoke(it.code)
                if (null!=it.message){
                    it.message?.let { it1 -> ToastHelper.showFormat(it1) }
                }else{
                    if (it.code!=0){
                        ToastHelper.showFormat("请求失败，code${it.code}")
                    }
                }
            }
            errorLiveData.value = it
        })
        return liveData
    }

    /**
     * The LiveData is typed Any because the error path can also post an empty string into it.
     */
    fun getRoomGameInfo(roomId: Int): MutableLiveData<Any> {
        var liveData = MutableLiveData<Any>()
        rxBinder.subscribe(repository.getRoomGameInfo2(roomId), Consumer {
            if (it != null) {
                liveData.value = it
            }
        }, Consumer {
            if (it is ResultException) {//自定义返回异常的情况
                if (it.code==0){
                    // Code 0 becomes an empty-string value, so observers still get a result. For
                    // example, code 0 with message "x" both posts "" and toasts "x".
                    liveData.value = ""
                }
                if (null!=it.message){
                    it.message?.let { it1 -> ToastHelper.showFormat(it1) }
                }else{
                    if (it.code!=0){
                        ToastHelper.showFormat("请求失败，code${it.code}")
                    }
                }
            }
            errorLiveData.value = it
        })
        return liveData
    }

    fun openRoomGame(
        gameId: Int,
        roomId: Int,
        userId: Long,
        codeScope: ((code: Int) -> Unit)
    ): MutableLiveData<OpenRoomGameBean> {

        var liveData = MutableLiveData<OpenRoomGameBean>()
        rxBinder.subscribe(repository.openRoomGame2(gameId, roomId, userId), Consumer {
            if (it != null) {
                liveData.value = it
            }
        }, Consumer {
            if (it is ResultException) {//自定义返回异常的情况
                // codeScope runs before the toast and before errorLiveData is set. Errors that are
                // not a ResultException never reach it.
                codeScope.invoke(it.code)
                if (null!=it.message){
                    it.message?.let { it1 -> ToastHelper.showFormat(it1) }
                }else{
                    if (it.code!=0){
                        ToastHelper.showFormat("请求失败，code${it.code}")
                    }
                }
            }
            errorLiveData.value = it
        })
        return liveData
    }
}
