/*
 * Fetches team types for an id into a new LiveData on each call. Successes go through
 * TeamTypeListObserver. Any error is reported on errorLiveData, and ResultException messages are
 * also shown as a toast.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.TeamTypeBean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class TeamTypeViewModel(application: Application) : BaseViewModel<TeamTypeDataSource>(application) {
    fun fetchTypes(teamTypeId: Int): MutableLiveData<List<TeamTypeBean>> {
        val data = MutableLiveData<List<TeamTypeBean>>()
        rxBinder.subscribe(
            repository.getTeamType(teamTypeId),
            TeamTypeListObserver(data),
            Consumer<Throwable> { e ->
                if (e is ResultException) {
                    // No error code gets special handling here, and data stays unset on any error.
                    ToastHelper.showFormat("${e.message}")
                }
                errorLiveData.value = e
            }
        )
        return data
    }

}
