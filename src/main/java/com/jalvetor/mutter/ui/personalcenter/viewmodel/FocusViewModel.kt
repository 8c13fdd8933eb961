/*
 * Holds three paged lists of related users: following, friends and fans, plus follow and unfollow
 * actions. Each list works the same way: a load call writes a page id into a private request
 * LiveData. switchMap turns that id into a repository flow converted to LiveData, and a matching
 * status LiveData moves from Idle to Done, Empty or Failed. Follow and unfollow results are posted
 * as id-tagged pairs or triples, so the UI can find the affected row.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FocusViewModel : ViewModel() {
    var pageIndex = 0
    var hasMore = false//是否有更多数据
    private val followingPageRequest = MutableLiveData<Int>()
    val followingStatus = MutableLiveData<PackageViewState>(PackageViewState.Idle)
    /**
     * switchMap only runs while followingList is observed. A new page id drops the previous
     * source. The status is posted as Done before the repository reports Empty or Failed through
     * its callbacks.
     */
    val followingList: LiveData<List<FocusTargetInfo>> =
        followingPageRequest.switchMap { page ->
            followingStatus.postValue(PackageViewState.Done)
            // Both the shared pageIndex and the requested id are passed here, as they are for
            // fans. The friend list gets only the id.
            repository.getFocusInfo(pageIndex, page, {
                followingStatus.postValue(PackageViewState.Empty)
            }, {
                followingStatus.postValue(PackageViewState.Failed)
            }).asLiveData()
        }

    private val friendPageRequest = MutableLiveData<Int>()
    val friendStatus = MutableLiveData<PackageViewState>(PackageViewState.Idle)
    val friendList: LiveData<List<FocusTargetInfo>> =
        friendPageRequest.switchMap { page ->
            friendStatus.postValue(PackageViewState.Done)
            repository.getFriendInfo(page, {
                friendStatus.postValue(PackageViewState.Empty)
            }, {
                friendStatus.postValue(PackageViewState.Failed)
            }).asLiveData()
        }

    private val fansPageRequest = MutableLiveData<Int>()
    val fansStatus = MutableLiveData<PackageViewState>(PackageViewState.Idle)
    val fansList: LiveData<List<FocusTargetInfo>> =
        fansPageRequest.switchMap { page ->
            fansStatus.postValue(PackageViewState.Done)
            repository.getFansInfo(pageIndex, page, {
                fansStatus.postValue(PackageViewState.Empty)
            }, {
                fansStatus.postValue(PackageViewState.Failed)
            }).asLiveData()
        }

    /**
     * Declared after the switchMap lambdas that use it. This works because those lambdas run only
     * when a page id arrives, after construction.
     */
    private val repository = FocusRepository()
    /**
     * Holds the user id, whether the follow succeeded, and the value passed to the failure
     * callback; that value is null on success.
     */
    val actionResult = MutableLiveData<Triple<Int, Boolean, String?>>()
    val followResult = MutableLiveData<Pair<Int, Boolean>>()
    val cancelResult = MutableLiveData<Pair<Int, Boolean>>()

    fun loadFansPage(id: Int) {
        fansPageRequest.value = id
    }

    fun loadFriendPage(id: Int) {
        friendPageRequest.value = id
    }

    fun loadFollowingPage(id: Int) {
        // Once followingStatus reads Done, further calls are dropped until the status changes to
        // Empty or Failed. postValue is asynchronous, so a call made right after a load may still
        // get through.
        if (followingStatus.value != PackageViewState.Done) {
            followingPageRequest.value = id
        }
    }


    /**
     * Uses the same repository call as cancelFollowUser, but reports to cancelResult instead of
     * followResult, so two screens can observe separate results.
     */
    fun cancelFiendUser(id: Int) {
        viewModelScope.launch {
            repository.cancelFollowUser(
                id,
                { cancelResult.postValue(Pair(id, true)) },
                { cancelResult.postValue(Pair(id, false)) }).collect()
        }
    }

    fun cancelFollowUser(id: Int) {
        viewModelScope.launch {
            repository.cancelFollowUser(
                id,
                { followResult.postValue(Pair(id, true)) },
                { followResult.postValue(Pair(id, false)) }).collect()
        }
    }

    fun followUser(id: Int) {
        viewModelScope.launch {
            repository.followUser(id, {
                actionResult.postValue(Triple(id, true, null))
            }, {
                actionResult.postValue(Triple(id, false, it))
            }).collect()
        }
    }
}
