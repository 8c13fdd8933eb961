/*
 * Fetches the skill settings list from the server, exposes it as LiveData, and sends edited
 * settings or a single skill price back. loadSkillSettings fills skillSettingsData.
 * saveSkillSettings turns the list into a JSON array through buildSkillJson and reports success or
 * failure in saveResultData. Each request runs on the IO dispatcher inside viewModelScope, so it
 * is cancelled when the ViewModel is cleared, and results are delivered with postValue.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.play.bean.SkillSettingBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class SkillSettingViewModel : ViewModel() {

    private val skillSettings = MutableLiveData<List<SkillSettingBean>>()

    /**
     * Starts as the same object as skillSettings, so values posted to either reach the same
     * observers.
     */
    var skillSettingsData: MutableLiveData<List<SkillSettingBean>> = skillSettings
        private set

    private val saveResult = MutableLiveData<Boolean>()

    var saveResultData: MutableLiveData<Boolean> = saveResult
        private set

    /**
     * Returns an empty string for a null or empty list and skips every entry whose type is 1, so a
     * list holding only type-1 entries gives "[]". For example, entries with types 1 and 2 give an
     * array with one object.
     */
    private fun buildSkillJson(list: List<SkillSettingBean>?): String {
        if (list == null || list.isEmpty()) {
            return ""
        }
        val jsonArray = JSONArray()
        for (i in list.indices) {
            val skillSetting = list[i]
            if (skillSetting.type == 1) {
                continue
            }
            val json = JSONObject()
            json.put("skillId", skillSetting.skillId)
            json.put("name", skillSetting.name)
            json.put("voice", skillSetting.voice)
            json.put("price", skillSetting.price)
            json.put("notice", skillSetting.notice)
            json.put("receive", skillSetting.receive)
            jsonArray.put(json)
        }
        return jsonArray.toString()
    }

    fun loadSkillSettings() {
        val url = UrlResolver.resolveHost("get_accompany_skill_settings")
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.getInstance().extendedApiService.getSkillSettingList(url)
                .onSuccess {
                    // A null dataInfo posts null here too, so observers must handle a null list on
                    // success as well as on failure.
                    skillSettings.postValue(data?.dataInfo)
                }.onFailure {
                    skillSettings.postValue(null)
                }
        }
    }

    fun updateSkill(skillId: Int, price: Int) {
        val url = UrlResolver.resolveHost("update_accompany_skill")
        viewModelScope.launch(Dispatchers.IO) {
            // The response is not inspected and no LiveData is updated, so callers get no signal
            // about whether the price change succeeded.
            HttpManager.getInstance().extendedApiService.postSkillPrice(url, skillId, price)
        }
    }

    fun saveSkillSettings(skillList: List<SkillSettingBean>) {
        val url = UrlResolver.resolveHost("update_accompany_skill_setting")

        // The JSON is built on the calling thread before the coroutine starts.
        val json = this.buildSkillJson(skillList)

        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.getInstance().extendedApiService.postSettingList(url, json)
                .onSuccess {
                    saveResultData.postValue(true)
                }.onFailure {
                    saveResultData.postValue(false)
                }
        }
    }
}
