/*
 * Keeps a voice room's PK state for the UI and funnels every update through applyPkInfo. Updates
 * arrive from EventBus PkInfoHolder events, marked as system-sourced, and from initPk using the
 * room manager's cached info, which is not. Each update publishes the info and status, stops both
 * countdowns, and, depending on status, starts a one-second RxJava interval that posts the
 * remaining wait or PK milliseconds. The two timer fields are shared and disposed before any
 * restart and in onCleared, together with the EventBus registration made in init. updatePkStatus
 * and cancelPk send requests and only react to failures, by showing a toast.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.event.PkInfoHolder
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * PK逻辑
 */
class RoomPkViewModel : ViewModel() {

    // PK 状态， pair.first:数据 pair.second:是否来自系统
    val pkInfo = MutableLiveData<Pair<RoomPkInfo, Boolean>>()

    // PK 状态
    private val pkStatus = MutableLiveData<Int>()

    // PK 倒计时
    val pkCountdown = MutableLiveData<Long>()

    // PK 等待倒计时
    val waitCountdown = MutableLiveData<Long>()

    /**
     * Subscription driving pkCountdown; it is replaced on every applyPkInfo and set back to null
     * once its countdown reaches zero.
     */
    private var pkTimer: Disposable? = null

    /**
     * Subscription driving waitCountdown; it is only started in the status 0 branch.
     */
    private var waitTimer: Disposable? = null

    /**
     * Paired with unregister in onCleared; without that call EventBus would keep delivering events
     * to a cleared ViewModel.
     */
    init {
        EventBus.getDefault().register(this)
    }

    // 请求更新 PK 状态
    fun updatePkStatus() {
        // Sends the current roomId and the fixed "5"; the reply is used only to surface an error
        // message, and nothing here changes state.
        HttpManager.getInstance().extendedApiService.getRoomTypeStatus(
            UrlResolver.resolveHost("room_exter_pk_update_status"),
            AudioRoomManager.getInstance().roomId, "5"
        ).enqueue(object : Callback<BaseBean<Any>> {
            override fun onResponse(
                call: Call<BaseBean<Any>>,
                response: Response<BaseBean<Any>>
            ) {
                // A toast appears only when HTTP succeeded, a body exists, requestSuccess() is
                // false and retMsg is non-empty; network failures reach the empty onFailure and
                // show nothing.
                if (response.isSuccessful && response.body() != null) {
                    if (response.body() == null || !response?.body()!!.requestSuccess()) {
                        if (!TextUtils.isEmpty(response.body()?.retMsg)) {
                            response.body()?.retMsg?.let { ToastHelper.showFormat(it) }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<BaseBean<Any>>, t: Throwable) {
            }
        })
    }

    /**
     * Null data or a null roomPkInfo leaves every LiveData untouched; postValue lets callers on
     * any thread use it.
     */
    fun applyPkInfo(data: PkInfoHolder?, showSystem: Boolean) {
        data?.roomPkInfo?.also { pkInfo ->
            pkStatus.postValue(pkInfo.status)
            // The pair's flag is true only when showSystem is set and fromSystem == 1; initPk
            // passes false, so cached info is never flagged as system-sourced.
            if (showSystem) {
                if (pkInfo.fromSystem == 1) {
                    this@RoomPkViewModel.pkInfo.postValue(Pair(pkInfo, true))
                } else {
                    this@RoomPkViewModel.pkInfo.postValue(Pair(pkInfo, false))
                }
            } else {
                this@RoomPkViewModel.pkInfo.postValue(Pair(pkInfo, false))
            }
            // Both countdowns are stopped and reset to 0 before branching, so a status change
            // never leaves a previous timer posting.
            waitTimer?.dispose()
            waitCountdown.postValue(0)
            pkTimer?.dispose()
            pkCountdown.postValue(0)

            when (pkInfo.status) {
                0 -> {
                    // Only the user whose uid equals fromUserId and whose selfMicIndex is -1 gets
                    // a wait countdown; everyone else keeps the 0 posted above.
                    if (AudioRoomManager.getInstance().selfMicIndex == -1 && pkInfo.fromUserId == LoginManager.getInstance().uid) {
                        waitTimer?.dispose()
                        // Milliseconds left until localWaitTime; with 3500 left the ticks post
                        // 3500, 2500, 1500, 500, then the value drops to -500 and the timer
                        // disposes itself.
                        var lastElapsed = pkInfo.localWaitTime - System.currentTimeMillis()
                        if (lastElapsed > 0) {
                            // interval emits first at once and then every second on RxJava's
                            // computation scheduler, which is why the values go out through
                            // postValue.
                            waitTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                                .subscribe {
                                    waitCountdown.postValue(lastElapsed)
                                    lastElapsed -= 1000L
                                    if (lastElapsed <= 0L) {
                                        // The timer disposes itself from inside its own tick and
                                        // clears the field.
                                        waitTimer?.dispose()
                                        waitTimer = null
                                    }
                                }
                        } else {
                            waitCountdown.postValue(0)
                        }
                    }
                }

                // Statuses 3 and 1 share the PK countdown toward localPkTime, stepping down
                // exactly like the wait timer.
                3, 1 -> {
                    pkTimer?.dispose()
                    var lastElapsed = pkInfo.localPkTime - System.currentTimeMillis()
                    if (lastElapsed > 0) {
                        pkTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .subscribe {
                                pkCountdown.postValue(lastElapsed)
                                lastElapsed -= 1000L
                                if (lastElapsed <= 0L) {
                                    pkTimer?.dispose()
                                    pkTimer = null
                                }
                            }
                    } else {
                        pkCountdown.postValue(0)
                    }
                }

                // Status 2 repeats the wait reset; pkCountdown stays at the 0 posted above.
                2 -> {
                    waitTimer?.dispose()
                    waitCountdown.postValue(0)
                }

                else -> {}
            }
        }
    }

    /**
     * Stops both intervals so they stop posting after the ViewModel is cleared, and undoes the
     * registration from init.
     */
    override fun onCleared() {
        pkTimer?.dispose()
        waitTimer?.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers on the main thread; events are always treated as possibly
     * system-sourced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PkInfoHolder?) {
        applyPkInfo(event, true)
    }

    /**
     * Applies the cached info synchronously first, so observers have a state before any network
     * call returns.
     */
    fun initPk() {
        AudioRoomManager.getInstance().roomPkInfo?.also {
            applyPkInfo(PkInfoHolder(it), false)
        }
        // Runs on the IO dispatcher; any exception is swallowed and nothing here reads the call's
        // result.
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlResolver.resolveHost("get_room_exter_pk_info")
            val roomId = fetchRoomId()
            try {
                HttpManager.getInstance().extendedApiService.getRoomStatus(
                    url, roomId
                )
            } catch (e: Throwable) {
                // 请求失败时忽略
            }
        }
    }

    /**
     * Does nothing when the room manager holds no PK info; otherwise sends the current roomId and
     * that info's toRoomId.
     */
    fun cancelPk() {
        AudioRoomManager.getInstance().roomPkInfo?.apply {
            RoomApi.beginRoomPk(fetchRoomId(), this.toRoomId, object : BaseObserver<Any>() {
                override fun onSuccess(data: Any?) {

                }

                // Shows the server detail when it is non-empty, otherwise request_failed_s
                // formatted with the error code; a null exception shows nothing.
                override fun onFailure(e: ApiException?) {
                    e?.apply {
                        if (!TextUtils.isEmpty(this.detail)) {
                            ToastHelper.showFormat(this.detail)
                        } else {
                            ToastHelper.showFormat(
                                String.format(
                                    AppUtils.getString(R.string.request_failed_s),
                                    this.code
                                )
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Reads the room id live on each call, so requests use whatever room is current at that
     * moment.
     */
    private fun fetchRoomId(): Int {
        return AudioRoomManager.getInstance().roomId
    }
}
