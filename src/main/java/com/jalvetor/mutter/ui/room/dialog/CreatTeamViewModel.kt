/*
 * Creates a team through the repository and hands the outcome back as a LiveData that belongs to
 * this call only. Success values pass through ValueObserver. Errors pass through an inline
 * Consumer that reports them to errorLiveData.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class CreatTeamViewModel(application: Application) : BaseViewModel<CreateTeamRepository>(application) {
    fun createTeam(
        roomId: Int,
        maxMembers: Int,
        teamType: String,
        teamLevel: String,
        teamTag: String,
        teamDesc: String
    ):MutableLiveData<Any>{
        // A new LiveData is made on each call, so each caller observes only the result of its own
        // request.
        val result: MutableLiveData<Any> = MutableLiveData<Any>()
        val observable = repository.createTeam(roomId, maxMembers, teamType, teamLevel, teamTag, teamDesc)
        rxBinder.subscribe(observable,
            ValueObserver<Any>(result),
            Consumer { e ->
                (e as? ResultException)?.let {
                    // A ResultException with code 0 counts as success: result gets "", the same
                    // value a null success produces, and the error is still posted to
                    // errorLiveData below.
                    if (it.code == 0) {
                        result.value = ""
                    } else {
                        ToastHelper.showFormat(it.message.toString())
                    }
                }
                errorLiveData.value = e
            })
        return result
    }

    /**
     * Copies each success value into liveData and turns null into "", so observers never receive
     * null.
     */
    private class ValueObserver<T>(private val liveData: MutableLiveData<Any>): Consumer<Any> {
        override fun accept(t: Any?) {
            if (t != null) {
                liveData.value = t
            } else {
                liveData.value = ""
            }
        }
    }

}
