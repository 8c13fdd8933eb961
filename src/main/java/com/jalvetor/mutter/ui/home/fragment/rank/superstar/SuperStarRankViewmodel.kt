/*
 * Starts the rank request and returns a new LiveData that the request fills. Successes go through
 * RankDataConsumer, and errors go to the handler below. Each call makes its own request and
 * returns its own LiveData, so callers must observe the instance they get back.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.superstar

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.decoratemyself.request.SuperStarRankRequest
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class SuperStarRankViewmodel(application: Application) :
    BaseViewModel<SuperStarRankRequest>(application) {

    fun fetchRankData(): MutableLiveData<Any> {
        val data: MutableLiveData<Any> = MutableLiveData()
        rxBinder.subscribe(
            repository.getRank(),
            RankDataConsumer<Any>(data),
            Consumer<Throwable> {
                if (it is ResultException) {
                    // A result error with code 0 posts 1, which the list shows as empty. Other
                    // result errors show their message as a toast. Every error of any type is also
                    // posted to errorLiveData.
                    if (it.code == 0) {
                        data.value = 1
                    } else {
                        ToastHelper.showFormat(it.message.toString())
                    }
                }
                errorLiveData.value = it
            }
        )
        return data
    }
}
