/*
 * Turns ManageTacticRepository Flowables into LiveData for the tactic list screen. Each method
 * makes a new MutableLiveData, subscribes through rxBinder and returns it at once, so the value
 * arrives later on success. Failures go to the shared errorLiveData. Every call sends a new
 * request and returns a new LiveData, so callers must observe the object they got back.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo
import com.jalvetor.mutter.utils.ToastHelper

class TacticListViewModel(application: Application) :
    BaseViewModel<ManageTacticRepository>(application) {
    fun getTacticList(): MutableLiveData<List<DataInfo>> {
        val tacticDetailsObservable = MutableLiveData<List<DataInfo>>()
        rxBinder.subscribe(repository.getTacticList(), { dataInfos ->
            if (null == dataInfos) {
                tacticDetailsObservable.value = arrayListOf()
            } else {
                tacticDetailsObservable.value = dataInfos
            }
        }) { throwable -> errorLiveData.setValue(throwable) }
        return tacticDetailsObservable
    }

    //获取搭讪次数
    fun getUserAccostTimes(): MutableLiveData<Int> {
        val accostTimes = MutableLiveData<Int>()
        rxBinder.subscribe(repository.getUserAccostTimes(), {
            accostTimes.value = it
        }) { throwable -> errorLiveData.setValue(throwable) }
        return accostTimes
    }

    fun updateAccostStatus(id: Int, status: Int): MutableLiveData<Any> {
        val asddObservable = MutableLiveData<Any>()
        rxBinder.subscribe(repository.getAccostStatus(id, status), {
            asddObservable.value = it
        }) { throwable ->
            if (throwable is ResultException) {
                // A ResultException with code 0 still sets an empty string, so observers see the
                // call finish even though errorLiveData also receives the throwable.
                if (throwable.code == 0) {
                    asddObservable.value = ""
                }
            }
            errorLiveData.setValue(throwable)
        }
        return asddObservable
    }

    fun deleteTactic(id: Int): MutableLiveData<String> {
        val tacticDetailsObservable = MutableLiveData<String>()
        rxBinder.subscribe(repository.deleteTactic(id), {
            tacticDetailsObservable.value = it
        }) { throwable ->
            if (throwable is ResultException) {
                if (throwable.code == 0) {
                    tacticDetailsObservable.value = ""
                } else {
                    // A toast shows only for nonzero codes. Throwables that are not
                    // ResultException reach errorLiveData without a toast.
                    ToastHelper.showFormat(throwable.message.toString())
                }
            }
            errorLiveData.setValue(throwable)
        }
        return tacticDetailsObservable
    }
}
