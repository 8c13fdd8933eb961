/*
 * Exposes two friend-recommendation requests, each returning a fresh MutableLiveData that rxBinder
 * fills from the repository. A null success becomes an empty string, so observers see either a
 * result object or "". A ResultException posts "" in most cases. The exception is
 * fetchSeekFriendList with a nonzero code, which only shows a toast. Every error is also forwarded
 * to errorLiveData.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.decoratemyself.request.HomeFriendRequest
import com.jalvetor.mutter.ui.home.bean.HomeSeekFriendBean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class HomeSeekFriendViewmodel(application: Application) : BaseViewModel<HomeFriendRequest>(application) {

    /**
     * Each call returns a new LiveData, so callers must observe the returned instance, not a
     * shared field.
     */
    fun searchSeekFriends(radius: Double, type: Int): MutableLiveData<Any?> {
        val data = MutableLiveData<Any?>()
        rxBinder.subscribe(
            repository.getRecommendFriendList(radius, type),
            SeekFriendBeanConsumer(data),
            Consumer { throwable ->
                if (throwable is ResultException) {
                    // Code 0 is handled as an empty result, with no toast.
                    if (throwable.code == 0) {
                        data.value = ""
                    } else {
                        if (!throwable.message.isNullOrEmpty()) {
                            ToastHelper.showFormat(throwable.message.toString())
                        }
                        data.value = ""
                    }
                }
                // Errors that are not a ResultException leave data unset and only reach
                // errorLiveData.
                errorLiveData.value = throwable
            },
        )
        return data
    }

    fun fetchSeekFriendList(type: Int): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        rxBinder.subscribe(
            repository.recommendMatchUser(type),
            ObjectValueConsumer(data),
            Consumer { throwable: Throwable? ->
                if (throwable is ResultException) {
                    if (throwable.code == 0) {
                        data.value = ""
                    } else {
                        // No value is posted here for a nonzero code, so observers of this
                        // LiveData get nothing for that case.
                        ToastHelper.showFormat(throwable.message.toString())
                    }
                }
                errorLiveData.value = throwable
            },
        )
        return data
    }

    /**
     * Maps a null response to "" so the LiveData never receives null from a success.
     */
    private class ObjectValueConsumer(private val data: MutableLiveData<Any>) : Consumer<Any?> {
        override fun accept(result: Any?) {
            if (result != null) {
                data.value = result
            } else {
                data.value = ""
            }
        }
    }

    private class SeekFriendBeanConsumer(private val data: MutableLiveData<Any?>) : Consumer<HomeSeekFriendBean?> {
        override fun accept(result: HomeSeekFriendBean?) {
            if (result != null) {
                data.value = result
            } else {
                data.value = ""
            }
        }
    }
}
