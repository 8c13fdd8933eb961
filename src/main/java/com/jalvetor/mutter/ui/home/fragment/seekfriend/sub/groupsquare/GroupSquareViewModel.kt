/*
 * Runs the repository's clan requests through rxBinder and reports each result through a new
 * LiveData that the caller observes. A successful response posts its payload. A ResultException
 * with code 0 posts an empty string instead, so observers have to check the type. Any other
 * ResultException shows its message as a toast when it is not empty. Every error, including one
 * that is not a ResultException, is also passed to errorLiveData.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer

class GroupSquareViewModel(
    application: Application
) : BaseViewModel<GroupSquareRepository>(
    application
) {

    /**
     * 请求家族排行榜
     */
    fun fetchClanList(pageIndex: Int, pageSize: Int, rankType: Int): MutableLiveData<Any> {
        val resultLiveData = MutableLiveData<Any>()
        rxBinder.subscribe(
            repository.getClanList(pageIndex, pageSize, rankType),
            Consumer<ClanListBean> {
                // Only the unwrapped ClanListBean reaches this consumer, which is why the activity
                // checks for that type.
                resultLiveData.value = it
            }, Consumer<Throwable> {
                if (it is ResultException) {
                    if (it.code == 0) {
                        // Code 0 counts as an empty result, so the caller's observer still fires;
                        // the activity uses this to end its loading state.
                        resultLiveData.value = ""
                    } else {
                        if (it.message.isNullOrEmpty().not()) {
                            ToastHelper.showFormat(it.message.toString())
                        }
                    }
                }
                // This also runs for the code-0 case, so error observers see that case too.
                errorLiveData.value = it
            }
        )
        return resultLiveData
    }

    /**
     * 按 requestType 发起家族成员请求
     */
    fun fetchClanMembers(clanId: Int, requestType: Int): MutableLiveData<Any> {
        val resultLiveData = MutableLiveData<Any>()
        rxBinder.subscribe(
            repository.requestClanMember(clanId, requestType),
            Consumer<Any> {
                // The payload type is not checked here; callers receive whatever the request
                // returns.
                resultLiveData.value = it
            }, Consumer<Throwable> {
                if (it is ResultException) {
                    if (it.code == 0) {
                        resultLiveData.value = ""
                    } else {
                        if (it.message.isNullOrEmpty().not()) {
                            ToastHelper.showFormat(it.message.toString())
                        }
                    }
                }
                errorLiveData.value = it
            }
        )
        return resultLiveData
    }

}
