/*
 * Runs three repository requests, each through rxBinder.subscribe with a success consumer and an
 * error consumer, and returns a fresh MutableLiveData per call. The nested consumers move a
 * success value into that LiveData, turning null into a placeholder, either "" or 0. Errors follow
 * one pattern: a ResultException with code 0 posts the same placeholder, any other code shows its
 * message as a toast, and every throwable is also posted to errorLiveData. Callers must observe
 * the returned LiveData; repository!! throws if no repository is set.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.HeartBeatValueBean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class OmiaiProcessViewModel(application: Application) :
    BaseViewModel<RoomHomeRepository?>(application) {
    /**
     * The Any? type lets this LiveData carry either a List of HeartBeatValueBean or the ""
     * placeholder, so observers must check the type.
     */
    fun getHeartBeatValues(id: Int): MutableLiveData<Any?> {
        val listLiveData = MutableLiveData<Any?>()
        rxBinder.subscribe(
            repository!!.getHeartBeatValues(id),
            ListResultObserver(listLiveData),
            Consumer { throwable: Throwable? ->
                if (throwable is ResultException) {
                    // Code 0 is handled like an empty result, so observers get "" and no toast.
                    if (throwable.code == 0) {
                        listLiveData.setValue("")
                    } else {
                        ToastHelper.showFormat(throwable.message.toString())
                    }
                }
                errorLiveData.setValue(throwable)
            })

        return listLiveData
    }

    fun getStatusCode(id: Int): MutableLiveData<Int?> {
        val listLiveData = MutableLiveData<Int?>()
        rxBinder.subscribe(
            repository!!.getProcessStep(id),
            IntegerResultObserver(listLiveData),
            Consumer { throwable: Throwable? ->
                if (throwable is ResultException) {
                    if (throwable.code == 0) {
                        listLiveData.setValue(0)
                    } else {
                        ToastHelper.showFormat(throwable.message.toString())
                    }
                }

                errorLiveData.setValue(throwable)
            })

        return listLiveData
    }

    /**
     * The result can hold a String from the server, "" for code 0, or the Int 1 for any other
     * ResultException code.
     */
    fun sendResponse(id: Int, state: Byte): MutableLiveData<Any?> {
        val result = MutableLiveData<Any?>()
        rxBinder.subscribe(
            repository!!.setAdvanceProcess(id, state),
            StringResultObserver(result),
            Consumer { throwable: Throwable? ->
                if (throwable is ResultException) {
                    if (throwable.code == 0) {
                        result.setValue("")
                    } else {
                        ToastHelper.showFormat(throwable.message.toString())
                        // Posts 1 after the toast, so observers are also told about a failure with
                        // a nonzero code.
                        result.setValue(1)
                    }
                }
                this.errorLiveData.setValue(throwable)
            })
        return result
    }

    class ListResultObserver(liveData: MutableLiveData<Any?>) : Consumer<List<HeartBeatValueBean?>?> {
        private val liveData: MutableLiveData<Any?>

        init {
            this.liveData = liveData
        }

        /**
         * A null list is posted as "", the same placeholder that getHeartBeatValues uses for code
         * 0.
         */
        override fun accept(heartBeatValueBeans: List<HeartBeatValueBean?>?) {
            if (heartBeatValueBeans != null) {
                liveData.setValue(heartBeatValueBeans as List<HeartBeatValueBean?>?)
            } else {
                liveData.setValue("")
            }
        }
    }

    class StringResultObserver(liveData: MutableLiveData<Any?>) : Consumer<String?> {
        private val liveData: MutableLiveData<Any?>

        init {
            this.liveData = liveData
        }

        /**
         * A null string posts nothing, so the LiveData keeps its previous value.
         */
        override fun accept(result: String?) {
            if (result != null) {
                liveData.setValue(result)
            }
        }
    }

    class IntegerResultObserver(liveData: MutableLiveData<Int?>) : Consumer<Int?> {
        private val liveData: MutableLiveData<Int?>

        init {
            this.liveData = liveData
        }

        /**
         * A null step is posted as 0, matching the value posted on a code-0 error.
         */
        override fun accept(result: Int?) {
            if (result != null) {
                liveData.setValue(result)
            } else {
                liveData.setValue(0)
            }
        }
    }
}
