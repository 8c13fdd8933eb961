/*
 * Fetches tarot user lists and submits tarot card changes through the inherited repository,
 * exposing each result as LiveData. Every public method makes a new MutableLiveData, subscribes
 * through rxBinder with one of the nested Consumer classes, and returns that LiveData at once,
 * before any value arrives. Failures are routed to the shared errorLiveData, so callers watch it
 * for errors and the returned LiveData for results.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class TarotViewModel(application: Application) : BaseViewModel<TarotRequest>(application) {

    /**
     * Publishes the list only when it is non-null, so a null emission leaves the returned LiveData
     * with no value and its observers are not called.
     */
    private class TarotUserListObserver(private val data: MutableLiveData<List<TarotUserDetail>>) : Consumer<List<TarotUserDetail>> {
        override fun accept(list: List<TarotUserDetail>?) {
            if (list != null) {
                data.value = list
            }
        }
    }

    private class TarotDetailListObserver(private val data: MutableLiveData<List<TarotUserDetail>>) : Consumer<List<TarotUserDetail>> {
        override fun accept(list: List<TarotUserDetail>?) {
            if (list != null) {
                data.value = list
            }
        }
    }

    /**
     * Unlike the list consumers, a null result is still published, as an empty string, so a
     * successful submission with no body still notifies observers.
     */
    private class ResultValueObserver(private val data: MutableLiveData<Any>) : Consumer<Any?> {
        override fun accept(bean: Any?) {
            if (bean != null) {
                data.value = bean
            } else {
                data.value = ""
            }
        }
    }

    fun loadTarotUsers(): MutableLiveData<List<TarotUserDetail>> {
        val data = MutableLiveData<List<TarotUserDetail>>()
        val tarotSub = repository.getTarots()
        rxBinder.subscribe(tarotSub, TarotUserListObserver(data)) { throwable ->
            ToastHelper.showFormat(throwable.message.toString())
            errorLiveData.value = throwable
        }
        return data
    }

    fun submitTarotAction(some: Int, what: Int): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        val submitSub = repository.modifyTarotCard(some, what)
        // Only ResultException failures are examined here; any other throwable shows no toast and
        // reaches the UI solely through errorLiveData, which also receives the code-0 case.
        rxBinder.subscribe(submitSub, ResultValueObserver(data)) { throwable ->
            if (throwable is ResultException) {
                // A ResultException with code 0 counts as an empty success
                if (throwable.code == 0) {
                    data.value = ""
                } else {
                    ToastHelper.showFormat(throwable.message.toString())
                }
            }
            errorLiveData.value = throwable
        }
        return data
    }

    fun loadTarotDetails(): MutableLiveData<List<TarotUserDetail>> {
        val data = MutableLiveData<List<TarotUserDetail>>()
        val detailsSub = repository.reloadTarots()
        rxBinder.subscribe(detailsSub, TarotDetailListObserver(data)) { throwable ->
            ToastHelper.showFormat(throwable.message.toString())
            errorLiveData.value = throwable
        }
        return data
    }
}
