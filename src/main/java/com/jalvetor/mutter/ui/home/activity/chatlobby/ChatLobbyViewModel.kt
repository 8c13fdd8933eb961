/*
 * Turns the repository's Flowables into LiveData for the chat lobby. Each method creates a fresh
 * MutableLiveData, subscribes through rxBinder and returns at once, so the caller observes a value
 * that is posted later. Each error is also pushed to the shared errorLiveData. A ResultException
 * with code 0 is treated as success and posts a placeholder value. The exception's message is
 * shown as a toast, or, if there is no message and the code is non-zero, a fallback text that
 * includes the code. Every method uses repository!!, so the repository must be set before any
 * call.
 */
package com.jalvetor.mutter.ui.home.activity.chatlobby

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.home.activity.chatlobby.bean.ChatroomRedPackSendBean
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class ChatLobbyViewModel(application: Application) : BaseViewModel<ChatLobbyRepository?>(application) {
    fun requestRedPack(type: Int, minute: Int, coin: Int, extern: String): MutableLiveData<ChatroomRedPackSendBean> {
        val redPackLiveData = MutableLiveData<ChatroomRedPackSendBean>()
        rxBinder.subscribe(repository!!.requestRedPack(type, minute, coin, extern), Consumer<ChatroomRedPackSendBean> {
            // A null success posts nothing, so the observer gets no value.
            if (it != null) {
                redPackLiveData.setValue(it)
            }
        }, Consumer<Throwable> {
            if (it is ResultException) {
                // Code 0 posts an empty bean so the observer still hears back. Other codes post
                // nothing to this LiveData.
                if (it.code == 0) {
                    redPackLiveData.setValue(ChatroomRedPackSendBean())
                }
                if (it.message != null) {
                    it.message?.let { it1 -> ToastHelper.showFormat(it1) }
                } else {
                    if (it.code != 0) {
                        ToastHelper.showFormat("请求失败，code" + it.code)
                    }
                }
            }
            // This runs even after a code-0 placeholder was posted. Exceptions that are not
            // ResultException only reach this point, with no toast.
            errorLiveData.value = it
        })
        return redPackLiveData
    }

    fun loadChatLobbyInfo(queryType: Int): MutableLiveData<ChatRoomHomeInfo> {
        val chatLobbyInfoLiveData = MutableLiveData<ChatRoomHomeInfo>()
        rxBinder.subscribe(repository!!.getChatLobbyInfo(queryType), Consumer<ChatRoomHomeInfo> {
            // Unlike requestRedPack, a null success here posts an empty ChatRoomHomeInfo, so a
            // successful call always delivers an object.
            if (it != null) {
                chatLobbyInfoLiveData.setValue(it)
            } else {
                chatLobbyInfoLiveData.setValue(ChatRoomHomeInfo())
            }
        }, Consumer<Throwable> {
            if (it is ResultException) {
                if (it.code == 0) {
                    chatLobbyInfoLiveData.setValue(ChatRoomHomeInfo())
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
        return chatLobbyInfoLiveData
    }

    /**
     * Posts the response on success, 1 on a null success or a code-0 failure, and 2 on code 60003.
     * Other failures post nothing here. For example, code 60003 with a message posts 2 and shows
     * that message as a toast.
     */
    fun sendLobbyMessage(messageType: Int, content: String): MutableLiveData<Any> {
        val chatLobbyInfoLiveData = MutableLiveData<Any>()
        rxBinder.subscribe(repository!!.sendLobbyMessage(messageType, content), Consumer<Any> {
            if (it != null) {
                chatLobbyInfoLiveData.setValue(it)
            } else {
                chatLobbyInfoLiveData.setValue(1)
            }
        }, Consumer<Throwable> {
            if (it is ResultException) {
                if (it.code == 0) {
                    chatLobbyInfoLiveData.setValue(1)
                } else if (it.code == 60003) {
                    chatLobbyInfoLiveData.setValue(2)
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
        return chatLobbyInfoLiveData
    }
}
