/*
 * Holds the state for an order list screen: paged loading of orders, a once-per-second countdown
 * on held orders, and accept or refuse requests. Each network call runs in viewModelScope on the
 * IO dispatcher, shows any error message through ToastHelper and posts the result, or null on
 * failure, to its own LiveData. refreshOrderList sets the page to 1 and moreOrderList advances
 * from there. Callers fill orders, and the countdown decrements whatever it holds. The interval
 * starts when the ViewModel is built and stops in onCleared.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.ui.play.bean.Order
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * 订单列表的ViewModel
 */
class OrderListViewModel : ViewModel() {
    /**
     * Page of the last request. Refresh sets it to 1, and each load of more adds one to it.
     */
    var pageIndex = 0
        private set

    /**
     * A null value tells observers the refresh failed.
     */
    val refreshOrderListData = MutableLiveData<List<Order>?>()
    val moreOrderListData = MutableLiveData<List<Order>?>()
    /**
     * The value carries no data. Each emission only asks observers to redraw the countdowns.
     */
    val countDownTick = MutableLiveData<Int>()
    /**
     * The countdown tick changes the items in this list in place.
     */
    val orders = mutableListOf<Order>()
    val refuseOrderResult = MutableLiveData<BaseBean<Any>?>()
    val acceptOrderResult = MutableLiveData<BaseBean<Any>?>()
    /**
     * The interval fires at once and then every second. Each tick moves to the main thread before
     * it touches orders.
     */
    private val countDownSubscription: Disposable? = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribe {
                viewModelScope.launch(Dispatchers.Main) {
                if (orders.size > 0) {
                    for (i in 0 until orders.size) {
                        // The countdown runs on the main thread, the same thread that changes
                        // orders. This re-check skips indexes that no longer exist.
                        if (i < orders.size) {
                            // Counts stop at zero and never go negative: 1 becomes 0 and then
                            // stays 0.
                            if (orders[i].countDownToOrder > 0) {
                                orders[i].countDownToOrder = orders[i].countDownToOrder - 1
                            }
                        }
                    }
                    // Observers are told of a tick only when the list is not empty.
                    countDownTick.postValue(1)
                }
                }
            }

    fun moreOrderList(uid:String?) {
        // The page number is advanced before the request is sent and moved back if the load
        // fails. Example: after refresh (1), if loading page 2 fails, the next load requests
        // page 2 again.
        pageIndex++
        val url = UrlResolver.resolveHost("accompany_list_order")
        viewModelScope
                .launch(Dispatchers.IO) {
                    // Each page holds 20 orders.
                    HttpManager.getInstance()
                            .extendedApiService
                            .getOrderList(url, uid, pageIndex, 20)
                            .onInValid {
                                exception.message?.let { ToastHelper.showFormat(it) }
                            }
                            .getOrNull()
                            ?.let {
                        // The page is kept only when the request succeeds.
                        moreOrderListData.postValue(it.dataInfo)
                    }?: let{
                        // This undoes the increment so that the failed page is requested again.
                        pageIndex--
                        moreOrderListData.postValue(null)
                    }
                }
    }

    fun refreshOrderList(uid:String?) {
        // The page resets before the request, so a load of more that is still running may post
        // after this refresh.
        pageIndex = 1
        val url = UrlResolver.resolveHost("accompany_list_order")
        viewModelScope
                .launch(Dispatchers.IO) {
                    HttpManager.getInstance()
                            .extendedApiService
                            .getOrderList(url, uid, pageIndex, 20)
                            .onInValid {
                                exception.message?.let { ToastHelper.showFormat(it) }
                            }
                            .getOrNull()
                            ?.let {
                        refreshOrderListData.postValue(it.dataInfo)
                    }?: let{
                        refreshOrderListData.postValue(null)
                    }
                }

    }

    /**
     * The status sent for accept is "30". Refuse uses the same endpoint with "60".
     */
    fun acceptOrder(userId:String?, orderId:String?) {
        val url = UrlResolver.resolveHost("accompany_update_order")
        viewModelScope
                .launch(Dispatchers.IO) {
                    val acceptOrderResult =HttpManager.getInstance()
                            .extendedApiService
                            .getOrderRemark(url, userId, orderId,
                                    "30",
                                    null)
                            .onInValid {
                                exception.message?.let { ToastHelper.showFormat(it) }
                            }.getOrNull()
                    // The qualifier is needed because the local val shadows the property. The
                    // result is null when the request fails.
                    this@OrderListViewModel.acceptOrderResult.postValue(acceptOrderResult)
                }
    }

    fun refuseOrder(userId:String?, orderId:String?) {
        val url = UrlResolver.resolveHost("accompany_update_order")
        viewModelScope
                .launch(Dispatchers.IO) {
                    val refuseOrderResult = HttpManager.getInstance()
                            .extendedApiService
                            .getOrderRemark(url, userId, orderId,
                                    "60",
                                    null)
                            .onInValid {
                                exception.message?.let { ToastHelper.showFormat(it) }
                            }
                            .getOrNull()
                    this@OrderListViewModel.refuseOrderResult.postValue(refuseOrderResult)
                }
    }

    /**
     * Disposing stops the ticks. Without this, the interval would keep running after the ViewModel
     * is gone.
     */
    override fun onCleared() {
        countDownSubscription?.dispose()
    }
}
