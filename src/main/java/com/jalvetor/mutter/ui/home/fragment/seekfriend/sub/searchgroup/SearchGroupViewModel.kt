package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanInfoBean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class SearchGroupViewModel(application: Application) :
        BaseViewModel<SearchClanRequest>(application) {

    /**
     * Returns a new LiveData on every call. It receives the clan list on success, an empty list
     * when a ResultException has code 0, or null on any other failure.
     */
    fun searchClans(clanIdOrName: String): MutableLiveData<List<SearchClanBean>>{
        val roomInfo = MutableLiveData<List<SearchClanBean>>()
        rxBinder.subscribe(repository.searchClan(clanIdOrName), ClanInfoConsumer(roomInfo), Consumer { throwable ->
            if (throwable is ResultException) {
                // A code of 0 is treated as "no results" rather than as a failure, so the screen
                // shows its empty state.
                if (throwable.code == 0) {
                    roomInfo.value = arrayListOf()
                } else if (!throwable.message.isNullOrEmpty()) {
                    ToastHelper.showFormat(throwable.message.toString())
                }
            }
            // Any other failure posts null, so the screen ends its loading and shows its empty view.
            if (!(throwable is ResultException && throwable.code == 0)) {
                roomInfo.value = null
            }
            // Every failure, including code 0, is also posted to error.
            errorLiveData.value = throwable
        })
        return roomInfo
    }

    private class ClanInfoConsumer(private val liveData: MutableLiveData<List<SearchClanBean>>) :
        Consumer<SearchClanInfoBean> {

        override fun accept(clanConfigBean: SearchClanInfoBean?) {
            // A null response body posts nothing, so observers are not notified.
            clanConfigBean?.run {
                liveData.value = clanInfoList
            }
        }
    }
}
