/*
 * Each method makes a new MutableLiveData, subscribes to one repository call through rxBinder and
 * returns the LiveData at once; observers get the result later, and any failure also goes to the
 * shared errorLiveData.
 */
package com.jalvetor.mutter.mine.ui.expectencounter

import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageListInfo
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.AccostLogRepository
import io.reactivex.functions.Consumer

class TacticMessageViewModel(application: Application) : BaseViewModel<AccostLogRepository>(application) {
    fun getTacticMessageList():MutableLiveData<TacticMessageListInfo>{
        val listLiveData = MutableLiveData<TacticMessageListInfo>()
        rxBinder.subscribe(repository.getAccostLogs(), Consumer {
            if (it != null){
                listLiveData.value = it
            } else {
                listLiveData.value = null
            }

        }, Consumer {
            errorLiveData.value = it
            // Observers of the list see a failure as null, the same as a null result.
            listLiveData.value = null
        })
        return listLiveData
    }

    fun deleteTacticMessages(ids: String): MutableLiveData<Any> {
        val liveData = MutableLiveData<Any>()
        rxBinder.subscribe(repository.deleteAccostLogs(ids), Consumer {
            liveData.value = it
        }, Consumer {
            errorLiveData.value = it
            // As with the list, a failed delete reaches observers as null.
            liveData.value = null
        })
        return liveData
    }

    fun getUnreadCount(): MutableLiveData<Int> {
        val liveData = MutableLiveData<Int>()
        rxBinder.subscribe(repository.getUserAccostTimes(), Consumer {
            liveData.value = it
        }, Consumer {
            // Here a failure sets no value on liveData, so its observers are not called.
            errorLiveData.value = it
        })
        return liveData
    }
}
