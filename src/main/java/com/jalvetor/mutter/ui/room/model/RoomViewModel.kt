/*
 * Holds the room's mic-user list and the result of a request that removes the current music user.
 * loadUsers copies the mic users from the AudioRoomManager singleton into a LiveData straight
 * away. kickMusicUser sends a status and room id to a resolved endpoint inside viewModelScope and
 * turns each result branch into a Boolean. Observers read usersLiveData and kickMusicStateLive,
 * and a failure also shows a toast.
 */
package com.jalvetor.mutter.ui.room.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RoomViewModel : ViewModel() {

    private val users = MutableLiveData<List<UserInfo>>()
    val usersLiveData: LiveData<List<UserInfo>> = users
    private val kickMusicState = MutableLiveData<Boolean>()
    val kickMusicStateLive: MutableLiveData<Boolean> = kickMusicState
    fun loadUsers() {
        // Setting value rather than posting means this must run on the main thread; the list is a
        // snapshot, so later mic changes show only after another call.
        users.value = AudioRoomManager.getInstance().getMicUsers()
    }

    fun kickMusicUser(status: Int, roomId: Int) {
        val url =
            UrlResolver.resolveHost("kick_current_zego_music_user")
        // The coroutine is cancelled when the ViewModel is cleared, so nothing is posted after
        // that.
        viewModelScope.launch(Dispatchers.Main) {
            HttpManager.getInstance().extendedApiService
                .postRoomStatus(url, status, roomId)
                .onSuccess {
                    // Only success posts true; the invalid, error and exception branches each post
                    // false.
                    kickMusicState.postValue(true)
                }.onInValid {
                    kickMusicState.postValue(false)
                    // The invalid branch toasts the server's message only when it is non-null,
                    // while the error and exception branches show the same fixed text.
                    exception.errorMessage?.let { it1 ->
                        ToastHelper.showFormat(it1)
                    }
                }.onError {
                    kickMusicState.postValue(false)
                    ToastHelper.showFormat("操作异常")
                }.onException {
                    kickMusicState.postValue(false)
                    ToastHelper.showFormat("操作异常")
                }
        }
    }


}
