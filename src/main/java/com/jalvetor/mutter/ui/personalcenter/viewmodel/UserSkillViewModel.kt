/*
 * Loads a user's accompany skill list on an IO coroutine scoped to the ViewModel, and publishes it
 * through skills. Each call resolves the endpoint host first, then requests the list by uid. On
 * success it posts the returned list, and on failure it posts null.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.personalcenter.bean.UserSkillBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserSkillViewModel : ViewModel() {
    private val _skills = MutableLiveData<List<UserSkillBean>>()
    /**
     * This is the same instance as _skills, so observers see every value posted below, including
     * null after a failed request.
     */
    val skills: MutableLiveData<List<UserSkillBean>> = _skills

    fun loadSelfSkills(uid: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlResolver.resolveHost("get_accompany_user_skill_list")
            val response: Result<BaseBean<MutableList<UserSkillBean>>> =
                HttpManager.getInstance().extendedApiService.getUserSkills(url, uid)
            // postValue is used because this runs on Dispatchers.IO, and the fetched MutableList
            // is published as a read-only List.
            response.onSuccess { _skills.postValue(data.dataInfo) }.onFailure { _skills.postValue(null) }
        }
    }
}
