/*
 * Exposes the two shop list loads to the UI. Each call creates a fresh LiveData and subscribes the
 * repository Flowable through rxBinder with a type-specific consumer. It returns the LiveData at
 * once, before any data arrives, so callers must observe the returned instance. Errors go to the
 * shared errorLiveData, not to the returned list.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate

import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.decoratemyself.request.ShopListRequest
import io.reactivex.functions.Consumer

class VarietyDecorateViewmodel(application: Application) : BaseViewModel<ShopListRequest>(application) {

    fun loadBuyShopList(type: Int): MutableLiveData<List<Any>> {
        val liveData = MutableLiveData<List<Any>>()
        rxBinder.subscribe(repository.getBuyShopList(type), MatchListConsumer(type, liveData),
            Consumer<Throwable> { t -> errorLiveData.value = t })
        return liveData
    }

    fun loadRollShopList(type: Int): MutableLiveData<List<Any>> {
        val liveData = MutableLiveData<List<Any>>()
        rxBinder.subscribe(repository.getRollShopList(type), PrizeListConsumer(type, liveData),
            Consumer<Throwable> { t -> errorLiveData.value = t })
        return liveData
    }

}
