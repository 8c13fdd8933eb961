/*
 * Wraps the two password-related requests from SetPasswordApi so that each call returns a fresh
 * LiveData. Each method subscribes through rxBinder with a success Consumer and an error Consumer.
 * The success Consumer shows a toast and posts the result, with null turned into "". The error
 * Consumer sets errorLiveData. Nothing is cached between calls, so callers observe the LiveData
 * returned by that call.
 */
package com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class SetPasswordViewModel(application: Application) : BaseViewModel<SetPasswordApi>(application) {

    fun updatePassword(
        password: Int,
        code: Int,
        phone: String
    ): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        // On failure the error message is shown as a toast and data gets no value, so observers of
        // the returned LiveData fire only on success.
        rxBinder.subscribe(
            repository.extractPasswordRequest(
                password,
                code,
                phone
            ), SetPasswordObserver(data),
            Consumer { t ->
                ToastHelper.showFormat(t.message.toString())
                errorLiveData.value = t
            })
        return data
    }

    fun sendAuthCode(phone: String): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        rxBinder.subscribe(
            repository.authCodeRequest(phone),
            SendCodeObserver(data),
            Consumer { t ->
                if (t is ResultException) {
                    // A ResultException with code 0 posts "" to data without a toast, so observers
                    // still fire as on success. Other codes only show a toast. Errors that are not
                    // a ResultException reach only errorLiveData.
                    if (t.code == 0) {
                        data.value = ""
                    } else {
                        ToastHelper.showFormat(t.message.toString())
                    }
                }
                errorLiveData.value = t
            })
        return data
    }

    private class SetPasswordObserver(
        private val data: MutableLiveData<String>
    ) : Consumer<String> {
        /**
         * Posting from accept assumes rxBinder delivers results on the main thread, because
         * setValue is used rather than postValue.
         */
        override fun accept(t: String?) {
            ToastHelper.showFormat(t.toString())
            data.value = t ?: ""
        }
    }

    private class SendCodeObserver(
        private val data: MutableLiveData<String>
    ) : Consumer<String> {
        override fun accept(t: String?) {
            ToastHelper.showFormat(t.toString())
            data.value = t ?: ""
        }
    }

}
