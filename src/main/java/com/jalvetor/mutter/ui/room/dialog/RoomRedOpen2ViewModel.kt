/*
 * Opens a red pack by index through the repository and returns a new LiveData for each call, which
 * the caller observes for the outcome. Successful values pass through LiveDataSetter, and every
 * failure is also posted to errorLiveData.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.OpenReedPack2Bean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class RoomRedOpen2ViewModel(application: Application) : BaseViewModel<OpenRedPackRequest>(application) {

    fun openRedPack(redPackIndex: Int): MutableLiveData<OpenReedPack2Bean> {
        val result = MutableLiveData<OpenReedPack2Bean>()
        rxBinder.subscribe(repository.openRedPack(redPackIndex), LiveDataSetter<OpenReedPack2Bean>(result), Consumer<Throwable> { throwable ->
            if (throwable is ResultException) {
                // On a ResultException the LiveData gets an empty OpenReedPack2Bean, so observers
                // still get a value. A nonzero code also shows the message as a toast. Other
                // throwables leave the result unset.
                if (throwable.code == 0) {
                    result.value = OpenReedPack2Bean(null, null)
                } else {
                    result.value = OpenReedPack2Bean(null, null)
                    ToastHelper.showFormat(throwable.message.toString())
                }
            }
            errorLiveData.value = throwable
        })
        return result
    }

    private class LiveDataSetter<T>(private val liveData: MutableLiveData<OpenReedPack2Bean>) : Consumer<OpenReedPack2Bean> {

        /**
         * Null emissions are dropped, so the LiveData keeps its previous value.
         */
        override fun accept(value: OpenReedPack2Bean?) {
            if (value != null) {
                liveData.value = value
            }
        }
    }
}
