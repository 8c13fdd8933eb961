/*
 * Turns one-shot request calls into LiveData streams of tag data from SoulTagsRepository. Each
 * request method writes its argument into a private MutableLiveData trigger. The matching public
 * property switchMaps that trigger onto a repository Flow converted with asLiveData, so a new
 * request replaces the previous stream.
 */
package com.jalvetor.mutter.ui.soultag.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.ui.soultag.repository.SoulTagsRepository
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate

class SoulTagsViewModel : ViewModel() {

    private var repository: SoulTagsRepository = SoulTagsRepository()

    private var tagsTrigger = MutableLiveData<Boolean>()
    private var tagIdSource = MutableLiveData<String>()
    private var userIdSource = MutableLiveData<String>()
    private var matchRateUserIdSource = MutableLiveData<String>()

    @MainThread
    fun requestTags() {
        // Setting value requires the main thread, hence @MainThread; the Boolean carries no data
        // and only fires the switchMap.
        tagsTrigger.value = true
    }

    /**
     * Each read of this getter builds a new switchMap, so callers should keep and observe one
     * instance. A fresh instance still runs for the last request, because the trigger keeps its
     * value.
     */
    val allTags: LiveData<List<SoulTagBean>>
        get() = Transformations.switchMap(tagsTrigger) {
            repository.getAllTags().asLiveData()
        }

    @MainThread
    fun requestMatchRate(userId: String) {
        matchRateUserIdSource.value = userId
    }

    val matchRate: LiveData<UserMatchRate>
        get() = Transformations.switchMap(matchRateUserIdSource) {
            repository.getUserMatchRate(it).asLiveData()
        }

    @MainThread
    fun requestUserTags(userId: String) {
        userIdSource.value = userId
    }

    val userTags: LiveData<List<SoulTagBean>>
        get() = Transformations.switchMap(userIdSource) {
            repository.getUserTags(it).asLiveData()
        }

    @MainThread
    fun requestTagDetail(tagsId: String) {
        tagIdSource.value = tagsId
    }

    /**
     * Driven by requestTagDetail, this stream emits whatever repository.saveSelfTags returns for
     * the given id string, typed as Any?.
     */
    val tagDetail: LiveData<Any?>
        get() = Transformations.switchMap(tagIdSource) {
            repository.saveSelfTags(it).asLiveData()
        }
}
