/*
 * Marks a chat-access change as loading, sends it to the server on the IO dispatcher, and reports
 * the outcome through accessLiveData. On success it also updates the logged-in user's
 * message-accept state, so later reads of the user show the new value.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.user.LoginManager
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatAccessViewModel : ViewModel() {
    /**
     * Resolved once when the ViewModel is created and reused for every update request.
     */
    private val updateAttrKey = UrlResolver.resolveHost("user_update_attr")

    // 1 loading, 2 success, otherwise the error code
    val accessLiveData = MutableLiveData<Int>()

    fun updateChatAccess(accessState: Int) {
        // Posted before the coroutine starts, so observers see the loading state before any
        // result.
        accessLiveData.postValue(1)
        viewModelScope.launch(Dispatchers.IO) {
            val jsonObject = JsonObject().apply {
                // The request body is a JSON object with the new state written as a string under
                // this key.
                addProperty("226", accessState.toString())
            }
            val result = HttpManager.getInstance().extendedApiService.postAttr(updateAttrKey, jsonObject.toString())
            result.onSuccess {
                val user = LoginManager.getInstance().user
                if (user != null) {
                    user.userAcceptMessageState = accessState
                    // The changed user is assigned back through LoginManager's setter. If no user
                    // is logged in, the request still counts as a success.
                    LoginManager.getInstance().user = user
                }
                accessLiveData.postValue(2)
            }.onInValid {
                // The code is read from the exception in scope in the onInValid block.
                accessLiveData.postValue(exception.code)
            }
        }
    }

}
