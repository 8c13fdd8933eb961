/*
 * Asks the repository whether a fraud-warning pop-up should appear for a given value and exposes
 * the answer as LiveData. Each call builds a fresh LiveData, so each caller observes only its own
 * result.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.SwindlePopUpBean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class WebFirstRechargeViewModel(application: Application) : BaseViewModel<SwindlePopUpDataSource>(application){

    fun fetchSwindlePopUp(prop: Int): MutableLiveData<SwindlePopUpBean> {
        val data = MutableLiveData<SwindlePopUpBean>()
        // A null result leaves the LiveData unset, and observers are not called.
        rxBinder.subscribe(repository.getSwindlePopUp2(prop), Consumer {
            if (it != null) {
                data.value = it
            }
        }, Consumer {
            // Errors carrying a non-zero code show their message in a toast; every error is also
            // posted to errorLiveData.
            if (it is ResultException){
                if (it.code != 0){
                    ToastHelper.showShort(it.message.toString())
                }
            }
            errorLiveData.value = it
        })
        return data
    }
}
