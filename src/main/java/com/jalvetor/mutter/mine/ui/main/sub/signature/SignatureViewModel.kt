/*
 * Turns the repository's Flowables into LiveData for the view. Each call builds a fresh
 * MutableLiveData, subscribes through rxBinder with a forwarder that copies each non-null bean
 * into it, and returns it at once, before any value arrives. On error, both methods show the error
 * message as a toast and set the throwable on errorLiveData. Calling again makes a new request and
 * a new LiveData.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature

import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class SignatureViewModel(application: Application) : BaseViewModel<SignatureRepository>(application) {
    fun loadSignList(): MutableLiveData<SignatureItemBean> {
        val listMutableLiveData = MutableLiveData<SignatureItemBean>()
        rxBinder.subscribe(repository.signList, SignatureListForwarder(listMutableLiveData),
            Consumer {
                // A null message becomes the text "null" through toString.
                ToastHelper.showFormat(it.message.toString())
                errorLiveData.value = it
            }
        )
        return listMutableLiveData
    }

    fun commitSign(signType: Int, signPosition: Int): MutableLiveData<SignatureCommitBean> {

        val listMutableLiveData = MutableLiveData<SignatureCommitBean>()
        rxBinder.subscribe(repository.commitSign(signType, signPosition),
            CommitResultForwarder(listMutableLiveData),
            Consumer {
                ToastHelper.showFormat(it.message.toString())
                errorLiveData.value = it
            }
        )
        return listMutableLiveData
    }

}
