/*
 * Fetches an accompany skill detail and sends blacklist add and remove requests. Each request runs
 * on the IO dispatcher inside viewModelScope, so it stops when the ViewModel is cleared. Results
 * go into private MutableLiveData fields, and each is exposed by a public property that refers to
 * the same object, which the UI observes. A failed detail load posts null, and a failed blacklist
 * call posts false. For the blacklist calls, an invalid response only shows a toast and posts
 * nothing.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads skill detail data and handles adding and removing users from the blacklist.
 */
class SkillDetailViewModel : ViewModel() {

    private val accompanyDetail = MutableLiveData<Accompany>()
    /**
     * Holds the same instance as accompanyDetail; the private setter stops reassignment, but since
     * the type is mutable, outside callers can still set values on it.
     */
    var detailView: MutableLiveData<Accompany> = accompanyDetail
        private set

    private val blackAddResult = MutableLiveData<Boolean>()
    var blackAddView: MutableLiveData<Boolean> = blackAddResult
        private set

    private val blackSubResult = MutableLiveData<Boolean>()
    var blackSubView: MutableLiveData<Boolean> = blackSubResult
        private set

    fun getDetailData(userId: Int, skillId: Int) {
        // Results below use postValue because this block runs off the main thread, where setValue
        // would throw.
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlResolver.resolveHost("get_accompany_detail")
            HttpManager.getInstance().extendedApiService.getAccompanyDetail(
                url, skillId, userId
            ).onSuccess {
                // Null reaches observers both when the body carries no dataInfo and on failure, so
                // null stands for no detail.
                accompanyDetail.postValue(data?.dataInfo)
            }.onFailure {
                accompanyDetail.postValue(null)
            }
        }
    }

    /** add to blacklist */
    fun addBlack(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlResolver.resolveHost("user_black_add")
            HttpManager.getInstance().extendedApiService.postUidRecord(url, userId)
                .onSuccess {
                    blackAddResult.postValue(true)
                }.onFailure {
                    blackAddResult.postValue(false)
                }.onInValid {
                    // No value is posted in this branch, so observers of blackAddView get no
                    // update for an invalid response.
                    ToastHelper.show(String.format(AppUtils.getString(R.string.request_failed_s), exception.code))
                }
        }

    }

    /* remove blacklist */
    fun subBlack(userIds: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlResolver.resolveHost("user_black_subs")
            val userIdList = StringBuilder()
            for (userId in userIds) {
                // Each id is followed by a comma, so ["3","7"] becomes "3,7," and an empty list
                // sends an empty string.
                userIdList.append("$userId,")
            }
            HttpManager.getInstance().extendedApiService.postUserIds(
                url, userIdList.toString()
            ).onSuccess {
                blackSubResult.postValue(true)
            }.onFailure {
                blackSubResult.postValue(false)
            }.onInValid {
                ToastHelper.show(String.format(AppUtils.getString(R.string.request_failed_s), exception.code))
            }
        }
    }

}
