/*
 * Sends a follow request for a user id on the IO dispatcher and publishes the parsed response
 * through result.
 */
package com.jalvetor.mutter.ui.find.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.ui.register.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FollowViewModel : ViewModel(){

    val result = MutableLiveData<BaseBean<Any>>()

    fun follow(uid : String?){
        // A null uid sends nothing and posts nothing; a non-numeric uid makes toInt throw inside
        // the coroutine.
        uid?.let {
            val urlString = UrlResolver.resolveHost("follow_apply_add")
            viewModelScope.launch(Dispatchers.IO) {
                val baseResponse = HttpManager.getInstance().extendedApiService.getMessageExtern(
                    urlString, uid.toInt(),
                    RoomApi.toUserJsonString(UserInfo.BuildSelf())
                )
                val bean =
                    baseResponse.onInValid<BaseBean<Any>>(EmptyBaseBeanReceiver).getOrNull()
                // postValue is used because this runs off the main thread; observers may get null
                // when getOrNull yields no bean.
                result.postValue(bean)
            }
        }
    }
}
