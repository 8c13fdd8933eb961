/*
 * Runs the talk screen's network requests on the IO dispatcher and hands each result to its own
 * LiveData. Each method resolves a URL by key, calls the extended API service, and posts the
 * getOrNull result, so observers must accept null. postValue delivers on the main thread, and
 * quick repeated calls may reach observers only as the latest value. Work runs in viewModelScope
 * and is cancelled when the ViewModel is cleared.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo
import com.jalvetor.mutter.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TalkViewModel : ViewModel() {

    val imExtLiveData = MutableLiveData<BaseBean<UserImExtInfo>?>()
    val completeOrderLiveData = MutableLiveData<BaseBean<Any>?>()
    val confirmOrderLiveData = MutableLiveData<BaseBean<Any>?>()
    val followApplyLiveData = MutableLiveData<BaseBean<Any>?>()

    fun completeOrder(orderId: String, remark: String) {
        val url = UrlResolver.getUrl("accompany_update_order")

        viewModelScope.launch(Dispatchers.IO) {
            // The onInValid block toasts the exception message, if any, before the result is
            // posted.
            val response = HttpManager.getInstance().extendedApiService.getOrderRemark(url, orderId, remark, "50", null)
            completeOrderLiveData.postValue(response.onInValid { exception.message?.let { ToastHelper.showFormat(it) } }.getOrNull())
        }
    }

    /**
     * Sends the same request and arguments as completeOrder; only the LiveData that receives the
     * result differs.
     */
    fun confirmOrder(orderId: String, remark: String) {
        val url = UrlResolver.getUrl("accompany_update_order")

        viewModelScope.launch(Dispatchers.IO) {
            val response = HttpManager.getInstance().extendedApiService.getOrderRemark(url, orderId, remark, "50", null)
            confirmOrderLiveData.postValue(response.onInValid { exception.message?.let { ToastHelper.showFormat(it) } }.getOrNull())
        }
    }

    fun followApply(reportId: String?) {
        // A null reportId starts no request and posts nothing, so observers see no change.
        if (reportId != null) {
            val followApplyUrl = UrlResolver.getUrl("follow_apply_add")
            viewModelScope.launch(Dispatchers.IO) {
                // toInt throws NumberFormatException inside the coroutine if reportId is not a
                // decimal integer.
                val response = HttpManager.getInstance().extendedApiService.getMessageExtern(followApplyUrl, reportId.toInt(), RoomApi.toUserJsonString(UserInfo.BuildSelf()))
                followApplyLiveData.postValue(response.onInValid { exception.message?.let { ToastHelper.showFormat(it) } }.getOrNull())
            }
        }
    }

    fun getIMExt(userId: String) {
        val url = UrlResolver.getUrl("im_user_ext_info")

        viewModelScope.launch(Dispatchers.IO) {
            val response = HttpManager.getInstance().extendedApiService.getUserIm(url, userId)
            // Unlike the other requests, an invalid result shows no toast.
            imExtLiveData.postValue(response.onInValid {  }.getOrNull())
        }
    }
}
