/*
 * Wraps four team requests from the repository, and each returns a new MutableLiveData for the
 * caller to observe. Every method subscribes through rxBinder with a success Consumer that writes
 * into that LiveData, and an error Consumer. For a ResultException with code 0, the error Consumer
 * writes an empty value. For other codes it shows the message as a toast. In every case it reports
 * the throwable on errorLiveData. Each call makes its own LiveData, so results from separate calls
 * never mix.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.TeamInfo
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class TeamListViewModel(application: Application) :
    BaseViewModel<PlayTeamRequest>(application) {

    /**
     * tag goes unchanged to repository.getTeamList. A code 0 failure still gives observers of data
     * an empty list, just as a null success does.
     */
    fun loadTeamList(tag: Int): MutableLiveData<List<TeamInfo>> {
        val data = MutableLiveData<List<TeamInfo>>()

        rxBinder.subscribe(
            repository.getTeamList(tag),
            TeamListBeanObserver(data),
            Consumer<Throwable> { e ->
                if (e is ResultException) {
                    if (e.code == 0) {
                        data.value = ArrayList<TeamInfo>()
                    } else {
                        ToastHelper.showFormat("${e.message}")
                    }
                }
                // Runs for every error, including code 0 ones and errors that are not
                // ResultException, which get no toast.
                errorLiveData.value = e
            }
        )

        return data
    }

    /**
     * Subscribes to repository.disbandPlayTeam with both options passed unchanged. Success and
     * code 0 failures both end with a value on data, while other failures leave data unset.
     */
    fun applyForTeam(option: Int, typeOption: Int): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        rxBinder.subscribe(
            repository.disbandPlayTeam(option, typeOption),
            TeamListItemObserver(data),
            Consumer<Throwable> { e ->
                if (e is ResultException) {
                    if (e.code == 0) {
                        data.value = ""
                    } else {
                        ToastHelper.showFormat("${e.message}")
                    }
                }
                errorLiveData.value = e
            }
        )
        return data
    }

    /**
     * Same flow as applyForTeam, but subscribes to repository.joinTeam.
     */
    fun inviteToTeam(option: Int, typeOption: Int): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        rxBinder.subscribe(
            repository.joinTeam(option, typeOption),
            TeamListDataObserver(data),
            Consumer<Throwable> { e ->
                if (e is ResultException) {
                    if (e.code == 0) {
                        data.value = ""
                    } else {
                        ToastHelper.showFormat("${e.message}")
                    }
                }
                errorLiveData.value = e
            }
        )
        return data
    }

    /**
     * Same flow as applyForTeam, but subscribes to repository.exitTeam.
     */
    fun leaveTeam(option: Int, typeOption: Int): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        rxBinder.subscribe(
            repository.exitTeam(option, typeOption),
            TeamListCountObserver(data),
            Consumer<Throwable> { e ->
                if (e is ResultException) {
                    if (e.code == 0) {
                        data.value = ""
                    } else {
                        ToastHelper.showFormat("${e.message}")
                    }
                }
                errorLiveData.value = e
            }
        )
        return data
    }

}
