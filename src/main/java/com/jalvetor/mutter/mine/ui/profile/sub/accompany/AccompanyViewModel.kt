/*
 * Turns the repository's four requests into LiveData. Each method creates a new MutableLiveData,
 * subscribes through rxBinder and returns it without waiting, so observers must watch the instance
 * that call returned. Every error also goes to the shared errorLiveData.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.AccompanyTimesBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class AccompanyViewModel(application: Application) :BaseViewModel<AccompanyRepository>(application) {

    fun loadAccompanyTimes(toUserId: Int): MutableLiveData<AccompanyTimesBean> {
        val data = MutableLiveData<AccompanyTimesBean>()
        rxBinder.subscribe(repository.fetchAccompanyTimes(toUserId), Consumer {
            // A null payload becomes a default bean with integral and times at zero, so this
            // LiveData is never set to null.
            data.value = it ?: AccompanyTimesBean()
        }, Consumer {
            errorLiveData.value = it
        })
        return data
    }

    fun loadDaemonRank(userId: Int): MutableLiveData<List<DaemonRankBean>> {
        val data = MutableLiveData<List<DaemonRankBean>>()
        rxBinder.subscribe(repository.fetchDaemonRank(userId), Consumer {
            data.value = it ?: ArrayList()
        }, Consumer {
            // A ResultException with code 0 posts an empty list. Any other code shows its message
            // as a toast. Any other throwable shows no toast and leaves data unset.
            if (it is ResultException){
                if (it.code == 0){
                    data.value = ArrayList()
                }else{
                    ToastHelper.showFormat(it.message.toString())
                }
            }
            errorLiveData.value = it
        })
        return data
    }

    fun loadTodayRevenue(userId: Int): MutableLiveData<List<TodayRevenueBean>> {
        val data = MutableLiveData<List<TodayRevenueBean>>()
        rxBinder.subscribe(repository.fetchTodayRevenue(userId), Consumer {
            data.value = it ?: ArrayList()
        }, Consumer {
            // Only code 0 is handled, posting an empty list. Other failures show no toast and
            // leave data unset.
            if (it is ResultException && it.code == 0){
                data.value = ArrayList()
            }
            errorLiveData.value = it
        })
        return data
    }

    fun sendIntegral(toUserId: Int): MutableLiveData<AccompanyTimesBean> {
        val data = MutableLiveData<AccompanyTimesBean>()
        rxBinder.subscribe(repository.sendIntegral(toUserId),Consumer{
            data.value = it ?: AccompanyTimesBean()
        },Consumer{
            // Failures here always show a toast, and data stays unset.
            ToastHelper.showFormat(it.message.toString())
            errorLiveData.value = it
        })
        return data
    }

}
