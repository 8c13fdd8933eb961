/*
 * Loads the skill selection options from the server when asked and exposes them to observers as
 * read-only LiveData. The request runs on the IO dispatcher in viewModelScope. On success it posts
 * dataInfo, which may be null. On failure nothing is posted, so observers keep the previous value.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.play.bean.SkillSelections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SkillViewModel : ViewModel() {

    private val skillSelections = MutableLiveData<SkillSelections>()

    /**
     * Exposed as LiveData so that only this class can set values.
     */
    val skillSelectionsData: LiveData<SkillSelections> = skillSelections

    fun loadSkillSelections() {
        val url = UrlResolver.resolveHost("get_accompany_skill_list")
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.getInstance().extendedApiService.getSkillSelections(url)
                .onSuccess {
                    skillSelections.postValue(data?.dataInfo)
                }.onFailure {
                    // failures are ignored
                }
        }
    }
}
