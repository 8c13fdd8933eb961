/*
 * Exposes goods exchange and balance loading as LiveData. Each call creates a fresh LiveData,
 * starts its request and returns that LiveData at once, so the value arrives later and each caller
 * observes only its own request.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself

import ai.zile.app.base.ext.rxweaver.ApiTransformers
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.uber.autodispose.AutoDispose

class ShopHomePurViewModel constructor(application: Application) : BaseViewModel<ShopHomeRepository>(application) {

    fun exchangeGoods(goodsId: Int, goodsNum: Int): MutableLiveData<List<GoodsNumInfoPerBean>> {
        val data = MutableLiveData<List<GoodsNumInfoPerBean>>()
        // The empty list is the fallback that both failure paths publish, so exchange observers
        // get an empty list rather than no value.
        var dataInfo : ArrayList<GoodsNumInfoPerBean> = ArrayList();
        // Work runs on the io scheduler and results are delivered on the ui scheduler, because the
        // consumer calls setValue. AutoDispose ends the subscription with this ViewModel's
        // lifecycle.
        repository.exchangeShopGoods(goodsId, goodsNum)
            .subscribeOn(RxSchedulers.io)
            .observeOn(RxSchedulers.ui)
            .compose(ApiTransformers.createTransformer(activity))
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(ExchangeResultConsumer(data, dataInfo )) { throwable: Throwable ->
                errorLiveData.value = throwable
                // The error path has no server code, so it fills the same message with the fixed
                // value -9.
                ToastHelper.showFormat(String.format(AppUtils.getString(R.string.request_failed_s), -9))
                data.setValue(dataInfo )
            }
        return data
    }
    fun loadCurrentBalance(): MutableLiveData<List<GoodsNumInfoPerBean>> {
        val data = MutableLiveData<List<GoodsNumInfoPerBean>>()
        // Errors only reach errorLiveData here, so on failure the returned LiveData keeps no
        // value.
        rxBinder.subscribe(repository.getCurrentBalance(), ListLiveDataConsumer(data)) { throwable: Throwable -> errorLiveData.value = throwable }
        return data
    }
}
