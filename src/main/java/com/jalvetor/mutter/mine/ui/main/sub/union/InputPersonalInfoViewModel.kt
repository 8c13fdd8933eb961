/*
 * Adapts the repository to LiveData for the activity. The session request is subscribed through
 * rxBinder, and its bean is pushed into a new MutableLiveData. Confirmation is converted from the
 * flow with asLiveData. Failures of the session request dismiss the loading dialog and go to
 * errorLiveData, so the activity's observer sees only beans.
 */
package com.jalvetor.mutter.mine.ui.main.sub.union

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.mine.ui.main.sub.union.bean.AlipayVerifyBean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class InputPersonalInfoViewModel(application: Application) : BaseViewModel<InputPersonalInfoRepository>(application) {
    fun requestAlipayVerify(uid: Int, certName: String, certNo: String, returnUrl: String, bizCode: String): MutableLiveData<AlipayVerifyBean> {
        // A fresh LiveData is created per call, so each submission has its own stream.
        val data: MutableLiveData<AlipayVerifyBean> = MutableLiveData()

        repository.requestAlipayVerify(uid, certName, certNo, returnUrl, bizCode).let {
            rxBinder.subscribe(
                it,
                object : Consumer<AlipayVerifyBean> {
                    override fun accept(t: AlipayVerifyBean?) {
                        // A null bean is dropped, so the observer fires only when a value arrives.
                        t?.let {
                            data.value = it
                        }
                    }
                },
                Consumer<Throwable> {
                    LoadingDialog.getInstance(activity).dismiss()
                    if (it is ResultException) {
                        // A ResultException with code 0 shows no toast. Every error, toasted or
                        // not, still reaches errorLiveData.
                        if (it.code != 0) {
                            ToastHelper.showFormat(it.message.toString())
                        }
                    }
                    errorLiveData.value = it
                }
            )
        }
        return data
    }

    fun confirmAlipayVerify(certifyId: String?): LiveData<BaseBean<Any>?> {
        // The flow starts when the LiveData is observed. Its single emission is null when the
        // request failed.
        return repository.confirmAlipayVerify(certifyId).asLiveData()
    }
}
