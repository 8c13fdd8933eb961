/*
 * Drives the noble purchase flow: each request method stores its arguments in a trigger, and a
 * property created once with the ViewModel switchMaps that trigger to a repository call. The
 * shared loadingState starts true, is set false when a pay or order request starts, and is then
 * set again by the repository callbacks. nobleInfo passes empty callbacks, so it leaves
 * loadingState alone. The request methods assign value directly, so they must run on the main
 * thread.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.ui.personalcenter.bean.BusinessParam
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean
import com.jalvetor.mutter.ui.register.bean.NobleInfo
import com.jalvetor.mutter.ui.register.bean.NobleOrder
import com.jalvetor.mutter.utils.JsonUtils

/**
 * @describe 贵族购买
 */
class NobleSubscribeViewModel : ViewModel() {
    private val noblesTypeTrigger = MutableLiveData<Int>()  // 触发贵族等级
    private val orderParams = MutableLiveData<Triple<Int, Int, Int>>() // 下单信息
    private val payParams = MutableLiveData<Triple<BusinessParam, Int, Int>>() // 支付信息

    val loadingState = MutableLiveData(true)
    private val repository: NobleSubscribeRepository = NobleSubscribeRepository()

    fun requestPay(payType: Int, nobleType: Int, orderNo: Int, channelId: Int, businessId: Int) {
        // orderNo goes into the BusinessParam with nobleType and payType, and payOrder serializes
        // that object to JSON; channelId and businessId are passed separately.
        payParams.value = Triple(BusinessParam(nobleType, orderNo, payType), channelId, businessId)
    }

    val payOrder: LiveData<PayOrderPerBean> = Transformations.switchMap(payParams) {
        loadingState.postValue(false)
        val params = JsonUtils.toJson(it.first)
        repository.createNobleOrder(params, it.second, it.third, { loadingState.postValue(false) }, { loadingState.postValue(true) }).asLiveData()
    }

    fun requestNobleInfo(noblesType: Int) {
        noblesTypeTrigger.value = noblesType
    }

    val nobleInfo: LiveData<NobleInfo> = Transformations.switchMap(noblesTypeTrigger) {
        repository.getNobleInfo(it, {}, {}).asLiveData()
    }

    fun requestOrder(noblesType: Int, unitContractId: Int, payChannelId: Int) {
        orderParams.value = Triple(noblesType, unitContractId, payChannelId)
    }

    val nobleOrder: LiveData<NobleOrder> = Transformations.switchMap(orderParams) {
        loadingState.postValue(false)
        repository.subscribeNoble(it.first, it.second, it.third, { loadingState.postValue(false) }, {
            // Here it is the callback's own argument, not the trigger Triple; 60039 leaves
            // loadingState false, and any other value sets it true.
            if (it == 60039) loadingState.postValue(false) else loadingState.postValue(true)
        }).asLiveData()
    }

}
