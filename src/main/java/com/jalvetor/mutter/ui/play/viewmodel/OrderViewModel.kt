/*
 * Loads accompany details for a user and skill and submits skill orders through the extended API
 * service, each on an IO coroutine tied to this ViewModel's lifetime. Results reach the UI only
 * through the two LiveData fields. Failure paths post null so observers can tell them apart from
 * success.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.ui.play.bean.PlaceOrderBean
import com.jalvetor.mutter.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderViewModel : ViewModel() {

    val goodsNum = MutableLiveData<GoodsNumInfoPerBean>()
    val accompany = MutableLiveData<Accompany>()

    fun loadAccompanyDetail(uid: Int, skillId: Int) {
        // postValue is needed because this coroutine runs on Dispatchers.IO, and setValue may only
        // be called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.getInstance().extendedApiService.getAccompanyDetail(
                UrlResolver.resolveHost("get_accompany_detail"), uid, skillId
            ).onSuccess {
                accompany.postValue(data?.dataInfo)
            }.onFailure {
                // A null value tells observers that the detail load failed.
                accompany.postValue(null)
            }
        }
    }

    fun placeOrder(orderBean: PlaceOrderBean) {
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.getInstance().extendedApiService.placeSkillOrder(
                UrlResolver.resolveHost("accompany_book_order"),
                orderBean.userId,orderBean.skillId,orderBean.billType,orderBean.orderNum,orderBean.serviceType,orderBean.remark,orderBean.startTime
            ).onSuccess {
                goodsNum.postValue(data?.dataInfo)
            }.onInValid {
                // Code 60003 is passed to observers as a bean whose num is -101
                if (exception.code == 60003) {
                    val goodBean = GoodsNumInfoPerBean().apply {
                        num = -101
                    }
                    goodsNum.postValue(goodBean)
                }else {
                    // Any other invalid code posts null and shows the server's message as a toast
                    // when there is one.
                    goodsNum.postValue(null)
                    exception.message?.let { ToastHelper.showFormat(it) }
                }
            }.onError {
                // Errors and exceptions post null without a toast, so the UI gets no message for
                // them.
                goodsNum.postValue(null)
            }.onException {
                goodsNum.postValue(null)
            }
        }
    }
}
