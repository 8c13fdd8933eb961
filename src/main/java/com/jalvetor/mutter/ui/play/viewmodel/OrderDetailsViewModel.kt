/*
 * Drives an order details screen: it loads one order's detail, sends status changes for an order
 * and runs a once-per-second countdown. Each network method launches a coroutine on the IO
 * dispatcher, shows the error message as a toast when the result is invalid, and posts whatever
 * getOrNull returns to its own LiveData. The countdown changes the fields of `order`, which
 * getOrder never sets, so a caller must assign it. The two countdown LiveData only carry a signal,
 * and observers read the numbers from `order`.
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
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderDetailsViewModel : ViewModel() {

    /**
     * Receives the detail response from getOrder, or whatever getOrNull returns for an invalid
     * result.
     */
    val orderDetail = MutableLiveData<BaseBean<Order?>?>()

    //接单倒计时
    val countDownToOrder = MutableLiveData<Int>()

    //订单倒计时
    val orderCountDown = MutableLiveData<Int>()

    /**
     * Holds the single running interval so it can be replaced on restart or stopped in onCleared.
     */
    private var countDownDisposable: Disposable ?= null

    //拒绝接单
    val refuseOrderResult = MutableLiveData<BaseBean<Any>>()

    //接受订单
    val acceptOrderResult = MutableLiveData<BaseBean<Any>>()

    //取消订单
    val cancelOrderResult = MutableLiveData<BaseBean<Any>>()

    //开始陪玩
    val startOrderResult = MutableLiveData<BaseBean<Any>>()

    //玩家完成订单
    val completeOrderResult = MutableLiveData<BaseBean<Any>>()

    //确认订单完成
    val confirmOrderResult = MutableLiveData<BaseBean<Any>>()

    //更新订单接口
    private val updateOrderURL: String
        get() = UrlResolver.resolveHost("accompany_update_order")

    //查询订单详情
    private val queryOrderDetailsURL: String
        get() = UrlResolver.resolveHost("accompany_order_detail")

    //订单数据
    var order: Order? = null


    override fun onCleared() {
        super.onCleared()
        // Observable.interval keeps ticking on its scheduler until disposed, so without this the
        // timer would outlive the ViewModel.
        countDownDisposable?.dispose()
    }

    fun startCountDown() {
        // Stopping the earlier timer first keeps two subscriptions from each subtracting one per
        // second.
        countDownDisposable?.dispose()
        countDownDisposable =
            Observable.interval(0, 1, TimeUnit.SECONDS).subscribe {
                order?.let { order ->
                    order.countDownToOrder -= 1
                    // Clamps at zero: a count of 1 becomes 0, then -1 on the next tick, which is
                    // reset to 0 and stays there.
                    if (order.countDownToOrder < 0) {
                        order.countDownToOrder = 0
                    }
                    // Posts the constant 1 only as a "changed" signal. postValue is needed because
                    // the tick does not run on the main thread.
                    countDownToOrder.postValue(1)
                    order.orderCountDown -= 1
                    if (order.orderCountDown < 0) {
                        order.orderCountDown = 0
                    }
                    orderCountDown.postValue(1)
                }
            }
    }

    /**
     * Sends status "60" with a null remark. cancelOrder sends the same status with a remark.
     */
    fun refuseOrder(orderNo: String?, uid: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val refuseOrderResult = HttpManager.getInstance().extendedApiService.getOrderRemark(
                updateOrderURL,
                orderNo,
                uid,
                "60",
                null,
            ).onInValid {
                // A toast is shown only when the error message is non-null. The result is still
                // posted afterwards.
                exception.errorMessage?.let {
                    ToastHelper.showFormat(it)
                }
            }.getOrNull()
            // The qualified `this@` is required because the local val has the same name as the
            // LiveData property.
            this@OrderDetailsViewModel.refuseOrderResult.postValue(refuseOrderResult)
        }
    }

    //接受订单
    fun acceptOrder(orderNo: String?, uid: String?) {
        // Sends status "30" to the update URL.
        viewModelScope.launch(Dispatchers.IO) {
            val acceptOrderResult = HttpManager.getInstance().extendedApiService.getOrderRemark(
                updateOrderURL,
                orderNo,
                uid,
                "30",
                null,
            ).onInValid {
                exception.errorMessage?.let {
                    ToastHelper.showFormat(it)
                }
            }.getOrNull()
            this@OrderDetailsViewModel.acceptOrderResult.postValue(acceptOrderResult)
        }
    }

    //取消订单
    fun cancelOrder(orderNo: String?, uid: String?, remark: String) {
        // Same status as refuseOrder, but passes the caller's remark instead of null.
        viewModelScope.launch(Dispatchers.IO) {
            val cancelOrderResult = HttpManager.getInstance().extendedApiService.getOrderRemark(
                updateOrderURL,
                orderNo,
                uid,
                "60",
                remark
            ).onInValid {
                exception.errorMessage?.let {
                    ToastHelper.showFormat(it)
                }
            }.getOrNull()
            this@OrderDetailsViewModel.cancelOrderResult.postValue(cancelOrderResult)
        }
    }

    //开始陪玩
    fun startOrder(orderNo: String?, uid: String?) {
        // Sends status "40" to the update URL.
        viewModelScope.launch(Dispatchers.IO) {
            val startOrderResult = HttpManager.getInstance().extendedApiService.getOrderRemark(
                updateOrderURL,
                orderNo,
                uid,
                "40",
                null
            ).onInValid {
                exception.errorMessage?.let {
                    ToastHelper.showFormat(it)
                }
            }.getOrNull()
            this@OrderDetailsViewModel.startOrderResult.postValue(startOrderResult)
        }
    }

    //完成订单
    fun completeOrder(orderNo: String?, uid: String?) {
        // Sends status "50", which is the same value confirmOrder sends.
        viewModelScope.launch(Dispatchers.IO) {
            val completeOrderResult = HttpManager.getInstance().extendedApiService.getOrderRemark(
                updateOrderURL,
                orderNo,
                uid,
                "50",
                null
            ).onInValid {
                exception.errorMessage?.let {
                    ToastHelper.showFormat(it)
                }
            }.getOrNull()
            this@OrderDetailsViewModel.completeOrderResult.postValue(completeOrderResult)
        }
    }

    //确认完成订单
    fun confirmOrder(orderNo: String?, uid: String?) {
        // Sends status "50", identical to completeOrder, and differs only in which LiveData
        // receives the result.
        viewModelScope.launch(Dispatchers.IO) {
            val confirmOrderResult = HttpManager.getInstance().extendedApiService.getOrderRemark(
                updateOrderURL,
                orderNo,
                uid,
                "50",
                null
            ).onInValid {
                exception.errorMessage?.let {
                    ToastHelper.showFormat(it)
                }
            }.getOrNull()
            this@OrderDetailsViewModel.confirmOrderResult.postValue(confirmOrderResult)
        }
    }

    //查询订单详情
    fun getOrder(orderNo: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the detail URL, which the getter resolves on each call, and passes only the
            // order number.
            val orderDetailResult = HttpManager.getInstance().extendedApiService.getOrderByNo(
                queryOrderDetailsURL,
                orderNo
            ).onInValid {
                exception.errorMessage?.let {
                    ToastHelper.showFormat(it)
                }
            }.getOrNull()
            // Observers receive the response, or whatever getOrNull returns, but `order` is left
            // unchanged here.
            this@OrderDetailsViewModel.orderDetail.postValue(orderDetailResult)
        }
    }

}
