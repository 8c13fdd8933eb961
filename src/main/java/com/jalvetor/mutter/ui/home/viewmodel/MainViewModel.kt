/*
 * Holds home-screen data in LiveData fields that each method fills from a background request, so
 * callers observe results instead of receiving return values. Requests run on the IO dispatcher in
 * viewModelScope and post their results, and the 40-minute session timer is an Rx subscription
 * that onCleared disposes. Failed or empty responses mostly leave fields unchanged, while
 * setStatus posts a value on either outcome. Reading rongStatus starts a chat room join and
 * returns a new LiveData on every read.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.chat.im.ChatManager
import com.jalvetor.mutter.manage.bean.AuthStatus
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo
import com.jalvetor.mutter.ui.home.bean.TopPushMsg
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class MainViewModel : ViewModel() {

    /**
     * 计时 40 分钟结束后置为 true
     */
    @JvmField
    val sessionExpired: MutableLiveData<Boolean> = MutableLiveData()
    val authStatus: MutableLiveData<AuthStatus> = MutableLiveData()
    val levelConfigs: MutableLiveData<List<LevelConfigBean>> = MutableLiveData<List<LevelConfigBean>>()
    /**
     * Carries "1" or "0" as posted by setStatus, reflecting the request outcome rather than only
     * the requested value.
     */
    val statusResult: MutableLiveData<String> = MutableLiveData()
    @JvmField
    val giftRules: MutableLiveData<String> = MutableLiveData()
    @JvmField
    val topMessage: MutableLiveData<TopPushMsg> = MutableLiveData()
    val chatRoomHomeInfo: MutableLiveData<ChatRoomHomeInfo> = MutableLiveData<ChatRoomHomeInfo>()
    private val disposables = CompositeDisposable()
    /**
     * Time in milliseconds of the last chatRoomMessageList call that passed the throttle; it
     * starts at 0, so the first call always proceeds.
     */
    private var lastRequestTime: Long = 0L

    /**
     * 获取首页信息
     */
    fun chatRoomMessageList() {
        // 获取当前时间戳
        val currentTimeMillis = System.currentTimeMillis()
        // 如果距离上次请求不足 5 秒，则直接返回
        if (currentTimeMillis - lastRequestTime < 5000) {
            return
        }
        // 直接在这里更新 lastRequestTime
        lastRequestTime = currentTimeMillis
        // Because the timestamp is stored before the request finishes, a failed request still
        // blocks retries; after a call at 10000 ms, one at 14999 ms returns early and one at 15000
        // ms proceeds.
        val url = UrlResolver.resolveHost("chat_room_message_list")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().extendedApiService
                .getChatRoomHome(url, 1)
            result.onSuccess {
                // May post null when the response carries no data, so observers must accept a null
                // ChatRoomHomeInfo.
                chatRoomHomeInfo.postValue(this.data?.dataInfo)
            }
        }
    }
    /**
     * 获取陪玩技能认证状态
     */
    fun checkAuthStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlResolver.resolveHost("get_accompany_skill_examine_status")
            val result = HttpManager.getInstance().extendedApiService
                .getAuthStatus(url)
            result.onSuccess {
                authStatus.postValue(this.data?.dataInfo)
            }
        }
    }

    /**
     * 用户等级配置信息
     */
    fun checkLevelConfig() {
        val url = UrlResolver.resolveHost("user_level_badge_config")
        viewModelScope.launch(Dispatchers.IO) {
            // getOrNull turns a failed call into null, so failures and empty lists are skipped
            // alike and earlier values stay.
            val baseResult: BaseBean<List<LevelConfigBean>?>? =
                HttpManager.getInstance().extendedApiService.getLevelConfigs(url)
                    .getOrNull()
            if (baseResult != null) {
                val data = baseResult.dataInfo
                if (data != null && data.isNotEmpty()) {
                    levelConfigs.postValue(data)
                    // The config is cached only when non-empty, so a stored config is never
                    // replaced by an empty list.
                    SharedPrefsHelper.getInstance().putObject("LEVEL_BADGE_CONFIG", data)
                }
            }
        }
    }


    /**
     * 获取礼物说明
     */
    fun getGiftRules() {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlResolver.resolveHost("get_globalNotice_desc")
            val result = HttpManager.getInstance().extendedApiService
                .getString(url)
            result.onSuccess {
                val data = this.data?.dataInfo
                // Blank rule text is skipped, so previously posted rules remain visible.
                if (data != null && data.isNotEmpty()) {
                    giftRules.postValue(data.toString())
                    println (data)
                }
            }
        }
    }

    /**
     * 获取置顶消息
     */
    fun getTopMsg() {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlResolver.resolveHost("top_message_list")
            val result = HttpManager.getInstance().extendedApiService
                .getTopPushMsgs(url)
            result.onSuccess {
                val data = this.data
                if (data != null) {
                    val dataInfo = data.dataInfo
                    if (dataInfo != null && dataInfo.isNotEmpty()) {
                        // Only the first message of the list is posted; later entries are dropped.
                        topMessage.postValue(dataInfo[0])
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun startSessionTimer() {
        // The timer emits once on RxJava's computation scheduler, which is why postValue is used;
        // each call starts another independent timer.
        val disposable = Observable.timer(40L, TimeUnit.MINUTES)
            .subscribe {
                // 40 分钟后执行
                sessionExpired.postValue(true)
            }
        disposables.add(disposable)
    }
    /**
     * 获取融云操作结果，前面的布尔值是是否成功，后面是失败的code（无 code 时为 -9）
     */
    val rongStatus: MutableLiveData<Pair<Boolean, Int>>
        get() {
            val data = MutableLiveData<Pair<Boolean, Int>>()
            ChatManager.getInstance(). joinChatRoom("1", object : RongIMClient.OperationCallback() {
                override fun onSuccess() {
                    data.postValue(Pair(true, 0))
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    if (errorCode != null) {
                        // A failure with a code posts false and that code, so observers can tell
                        // it apart from the null-code case.
                        data.postValue(Pair(false, errorCode.value))
                    } else {
                        data.postValue(Pair(false, -9))
                    }
                }
            })
            return data
        }

    fun setStatus(boolean: Boolean) {
        val url = UrlResolver.resolveHost("user_update_attr")
        viewModelScope.launch(Dispatchers.IO) {
            val jsonObject = JsonObject()
            // The flag is sent as the string "1" or "0" inside a serialized JSON body.
            jsonObject.addProperty("214", if (boolean) "1" else "0")
            val result = HttpManager.getInstance().extendedApiService.postAttr(
                url,
                jsonObject.toString()
            )
            result.onSuccess {
                statusResult.postValue(if (boolean) "1" else "0")
            }.onFailure {
                // On failure the opposite value is posted, so setStatus(true) failing yields "0"
                // and the UI returns to the previous state.
                statusResult.postValue(if (boolean) "0" else "1")
            }
        }
    }

    override fun onCleared() {
        // Disposing stops pending timers so sessionExpired is not posted after clearing;
        // coroutines are cancelled by viewModelScope itself.
        disposables.dispose() // 清理所有的订阅
        super.onCleared()
    }
}
