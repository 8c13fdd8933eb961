/*
 * Runs the form that creates or edits a skill application from a cover image, a voice recording, a
 * description and, for game skills, a game and level. commitAuth and modifyAuth check the fields
 * on the calling thread, set resultState to 1, then upload the cover and then the voice on an IO
 * coroutine before posting the skill data. The URLs that come back are cached in coverUrl and
 * voiceUrl, so a retry after one upload failed skips the upload that already worked. The init
 * observers clear a cached URL whenever a new file is set. getSkillInfo loads the skill catalog
 * and publishes the entry that matches through skill.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.play.bean.Skill
import com.jalvetor.mutter.ui.play.bean.SkillSettingBean
import com.jalvetor.mutter.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class SkillAuthViewModel : ViewModel() {

    /**
     * 上传进度
     */
    val progressState = MutableLiveData(0)

    val duration = MutableLiveData(0L)

    /**
     * 录音文件
     */
    val voiceRecFile = MutableLiveData<File>()
    /**
     * Server URL of the uploaded recording. Null or empty means the next submit must upload
     * voiceRecFile again.
     */
    private var voiceUrl: String? = null

    /**
     * 封面
     */
    val coverFile = MutableLiveData<File>()
    /**
     * Server URL of the uploaded cover, with the same rule as voiceUrl.
     */
    private var coverUrl: String? = null

    /**
     * 技能介绍
     */
    val serviceDesc = MutableLiveData<String>()

    /**
     * gameId and gameLevelId are checked only when isGamePlay or authType is 1. A null level
     * counts as 0 and fails the check.
     */
    val gameId = MutableLiveData<String>()
    val gameLevelId = MutableLiveData<Int>()

    /**
     * 语音时长
     */
    var voiceDuration: String? = null


    /**
     * 查询结果状态
     * 0 请求结束
     * 1 请求中
     * 2 请求成功（服务端成功返回）
     */
    val resultState = MutableLiveData(0)

    private val _skill = MutableLiveData<Skill?>()

    /**
     * 技能选择分类
     */
    val skill: LiveData<Skill?> = _skill

    /**
     * Guard against submitting twice. It is set before the checks and cleared on each early return
     * and in the shown result handlers, so a second call while a request runs does nothing.
     */
    private var submitSkill: Boolean = false

    /**
     * Each new file set on either LiveData drops the matching cached URL, so the newly picked file
     * is uploaded and the URL of the old one is never sent.
     */
    init {
        voiceRecFile.observeForever {
            voiceUrl = null
        }
        coverFile.observeForever {
            coverUrl = null
        }
    }

    /**
     * 提交技能
     * @param skillId 技能类型
     * @param isGamePlay 为 1 时需选择游戏及等级
     */
    fun commitAuth(skillId: Int, isGamePlay: Int) {

        if (submitSkill) {
            return
        }
        submitSkill = true

        // A new application needs all three inputs. An empty description fails the same way as a
        // missing one.
        if (voiceRecFile.value == null
            || coverFile.value == null
            || serviceDesc.value.isNullOrEmpty()
        ) {
            ToastHelper.show(R.string.mine_pls_input_data)
            submitSkill = false
            return
        }
        if (isGamePlay == 1) {
            // Example: gameId "12" with gameLevelId null gives 0 <= 0, so the check rejects it.
            if (gameId.value.isNullOrEmpty() || (gameLevelId.value ?: 0) <= 0) {
                ToastHelper.show(R.string.mine_pls_input_data)
                submitSkill = false
                return
            }
        }
        // 提交进行中
        resultState.postValue(1)
        // Uploads block, so they run on IO. State is therefore changed with postValue and not
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {

            // 检查封面
            if (coverUrl.isNullOrEmpty()) {
                // The value is read again here, inside the coroutine, so it is the file current at
                // upload time and not the one at validation.
                val cover = coverFile.value!!
                // 封面上传
                coverUrl = HttpManager.getInstance().extendedApiService.postBody(
                    UrlResolver.resolveHost("upload_accompany_skill_banner"),
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "skillBanner", cover.name,
                            cover.asRequestBody("image/jpg".toMediaType())
                        ).build()
                ).onFailure {
                    ToastHelper.showFormat("图片上传发生异常")
                }.getOrNull()?.dataInfo

                // A null result from getOrNull or an empty dataInfo both count as failure. The
                // state goes back to 0 and the flag clears so the user can tap again.
                if (coverUrl.isNullOrEmpty()) {
                    submitSkill = false
                    resultState.postValue(0)
                    return@launch
                }
            }

            // 检查录音
            if (voiceUrl.isNullOrEmpty()) {
                // This step is reached only after the cover step has passed. On a retry with a
                // cached coverUrl, only the voice is sent.
                val voice = voiceRecFile.value!!
                // 音频上传
                voiceUrl = HttpManager.getInstance().extendedApiService.postJsonForString(
                    UrlResolver.resolveHost("upload_accompany_skill_voice"),
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "skillVoice", voice.name,
                            voice.asRequestBody("image/jpg".toMediaType())
                        ).build()
                ).onFailure {
                    ToastHelper.showFormat("语音上传发生异常")
                }.getOrNull()?.dataInfo
                // On this abort coverUrl stays cached, so the next commitAuth uploads only the
                // voice.
                if (voiceUrl.isNullOrEmpty()) {
                    submitSkill = false
                    resultState.postValue(0)
                    return@launch
                }
            }


            // For skills that are not games, an empty gameId and level 0 are sent. voiceDuration
            // falls back to an empty string if the caller never set it.
            HttpManager.getInstance().extendedApiService.postSkillSetting(
                UrlResolver.resolveHost("create_accompany_skill_examine"),
                skillId,
                gameId.value ?: "",
                gameLevelId.value ?: 0,
                coverUrl!!,
                voiceUrl!!,
                voiceDuration ?: "", serviceDesc.value!!,
            ).onSuccess {
                // Shows the text the server returned, or the default text when dataInfo is null.
                val msg = data?.dataInfo ?: "提交成功"
                ToastHelper.showFormat(msg)
                resultState.postValue(2)
                submitSkill = false
            }.onFailure {
                // The URLs are kept on this failure, so a retry calls this endpoint again without
                // uploading again.
                ToastHelper.show(R.string.give_gift_desc_error) // 提交失败
                submitSkill = false
                resultState.postValue(0)
            }

        }
    }

    /**
     * 获取技能信息
     * @param skillId 技能 id
     */
    fun getSkillInfo(skillId: Int) {
        // The URL is resolved on the calling thread, before the coroutine starts.
        val url = UrlResolver.resolveHost("get_accompany_skill_list")
        viewModelScope.launch(Dispatchers.IO) {

            HttpManager.getInstance().extendedApiService.getSkillSelections(url)
                .onSuccess {
                    // The game list is searched first and then the entertainment list, and the
                    // first match wins. When nothing matches, null is posted, the same value as on
                    // failure.
                    val selectTemp = data.dataInfo?.game?.find { it.skillId == skillId }
                        ?: data.dataInfo?.entertainment?.find { it.skillId == skillId }
                    _skill.postValue(selectTemp)
                }
                .onFailure {
                    _skill.postValue(null)
                }
        }
    }

    /**
     * Edits an existing skill. Only the description is required. A cover or voice that was not
     * replaced falls back to the values in skillOldSetting.
     */
    fun modifyAuth(skillId: Int, authType: Int, skillOldSetting: SkillSettingBean) {

        if (submitSkill) {
            return
        }
        submitSkill = true

        // Unlike commitAuth, no file is required here, because the old media can be reused.
        if (serviceDesc.value.isNullOrEmpty()) {
            ToastHelper.show(R.string.mine_pls_input_data)
            submitSkill = false
            return
        }
        if (authType == 1) {
            if (gameId.value.isNullOrEmpty() || (gameLevelId.value ?: 0) <= 0) {
                ToastHelper.show(R.string.mine_pls_input_data)
                submitSkill = false
                return
            }
        }
        // 提交进行中
        resultState.postValue(1)
        viewModelScope.launch(Dispatchers.IO) {

            // The cover is uploaded only when a new file is set and no URL is cached for it. If
            // both a file and a cached URL exist, neither branch runs and the cached URL is used.
            if (coverUrl.isNullOrEmpty() && coverFile.value != null) {
                val cover = coverFile.value!!
                // 封面上传
                coverUrl = HttpManager.getInstance().extendedApiService.postBody(
                    UrlResolver.resolveHost("upload_accompany_skill_banner"),
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "skillBanner", cover.name,
                            cover.asRequestBody("image/jpg".toMediaType())
                        ).build()
                ).onFailure {
                    ToastHelper.showFormat("图片上传发生异常")
                }.getOrNull()?.dataInfo

                if (coverUrl.isNullOrEmpty()) {
                    submitSkill = false
                    resultState.postValue(0)
                    return@launch
                }
            } else if (coverFile.value == null) {
                // This branch runs only when no new cover was picked, so a cover uploaded earlier
                // is kept on a retry.
                coverUrl = skillOldSetting.skillImg
            }

            // The voice uses the same rule: with a file already uploaded, the cached voiceUrl is
            // kept.
            if (voiceUrl.isNullOrEmpty() && voiceRecFile.value != null) {
                val voice = voiceRecFile.value!!
                // 音频上传
                voiceUrl = HttpManager.getInstance().extendedApiService.postJsonForString(
                    UrlResolver.resolveHost("upload_accompany_skill_voice"),
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "skillVoice", voice.name,
                            voice.asRequestBody("image/jpg".toMediaType())
                        ).build()
                ).onFailure {
                    ToastHelper.showFormat("语音上传发生异常")
                }.getOrNull()?.dataInfo
                if (voiceUrl.isNullOrEmpty()) {
                    submitSkill = false
                    resultState.postValue(0)
                    return@launch
                }
            } else if (voiceRecFile.value == null) {
                // The same rule applies to the voice. Without a new recording, skillAudio and the
                // old duration are used.
                voiceUrl = skillOldSetting.skillAudio
                // This writes over the public voiceDuration field, so the old duration stays after
                // this call too.
                voiceDuration = skillOldSetting.voiceDuration.toString()
            }


            // Null values become empty strings or 0 here, unlike commitAuth, which uses !! on the
            // URLs and the description.
            HttpManager.getInstance().extendedApiService.postSkillInfo(
                UrlResolver.resolveHost("update_accompany_skill"),
                skillId,
                0,
                coverUrl ?: "",
                voiceUrl ?: "",
                voiceDuration ?: "",
                serviceDesc.value ?: "",
                gameId.value ?: "",
                gameLevelId.value ?: 0,
            ).onSuccess {
                val msg = data.dataInfo ?: "提交成功"
                ToastHelper.showFormat(msg)
                resultState.postValue(2)
                submitSkill = false
            }.onInValid {
                if (exception.errorMessage.isNullOrEmpty()) {
                    ToastHelper.show(R.string.give_gift_desc_error) // 提交失败
                } else {
                    ToastHelper.showFormat(exception.errorMessage)
                }
                submitSkill = false
                resultState.postValue(0)
            }
                .onError {
                    ToastHelper.show(R.string.give_gift_desc_error) // 提交失败
                    submitSkill = false
                    resultState.postValue(0)
                }.onException {
                    ToastHelper.show(R.string.give_gift_desc_error) // 提交失败
                    submitSkill = false
                    resultState.postValue(0)
                }
        }
    }

}
