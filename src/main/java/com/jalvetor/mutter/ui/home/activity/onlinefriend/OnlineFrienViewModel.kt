/*
 * Turns the repository's two requests into LiveData for the online-friend screen. Each call
 * subscribes through rxBinder and returns a new MutableLiveData that receives the result later. A
 * ResultException failure shows a toast with its message, or with its code when there is no
 * message. Every error is also posted to errorLiveData.
 */
package com.jalvetor.mutter.ui.home.activity.onlinefriend

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class OnlineFrienViewModel(application: Application) :
    BaseViewModel<OnlineFriendRepository>(application) {


    /**
     * 加载在线好友列表
     */
    fun loadOnlineFriends(): MutableLiveData<Any> {
        // A new LiveData is made per call, so each observer sees only this request's result.
        val loadOnlineFriends = MutableLiveData<Any>()
        rxBinder.subscribe(repository.onlineFriendList, Consumer {
            if (it != null) {
                // A null result is dropped, so observers receive nothing.
                loadOnlineFriends.value = it
            }
        }, Consumer {
            if (it is ResultException) {
                if (it.message != null) {
                    it.message?.run {
                        ToastHelper.showFormat(this)
                    }
                } else if (it.code != 0) {
                    ToastHelper.showFormat("请求失败，code" + it.code)
                }
            }
            // Any failure posts an empty string, so the activity's observer gets a non-list value
            // and shows its empty view.
            loadOnlineFriends.value = ""

            errorLiveData.value = it
        })
        return loadOnlineFriends
    }


    /**
     * 发送消息前的校验
     */
    fun checkSendMessage(userId: Int): MutableLiveData<Any> {
        val start = MutableLiveData<Any>()
        rxBinder.subscribe(repository.sendMsgCheck(userId), Consumer {
            it?.run { start.value = this }
        }, Consumer {
            if (it is ResultException) {
                // Only a ResultException with code 0 posts a value; the activity opens the chat on
                // any posted value, so this failure still leads to the chat.
                if ((it as ResultException).code == 0)
                    start.value = ""
                if (it.message != null) {
                    it.message?.run {
                        ToastHelper.showFormat(this)
                    }
                } else if (it.code != 0) {
                    ToastHelper.showFormat("请求失败，code" + it.code)
                }
            }
            errorLiveData.value = it
        })
        return start
    }

}
