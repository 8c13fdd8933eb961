/*
 * Holds the red-pack state of the current room. Requests to open a pack, fetch its logs and make
 * the pk join call run on the IO dispatcher and post their results to LiveData. EventBus events
 * update the pack count, the openable pack and a countdown. The countdown runs on an RxJava
 * interval ticked by CountdownConsumer. Construction registers with EventBus, and onCleared undoes
 * that, cancels the coroutines and stops the interval.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo
import com.jalvetor.mutter.ui.home.bean.RoomRedPackNumInfo
import com.jalvetor.mutter.ui.room.bean.RedPackLogBean
import com.jalvetor.mutter.ui.room.bean.RedPackOpenBean
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomRedViewModel : ViewModel() {
    /**
     * The room id is read on each access, so events are matched against whichever room the manager
     * holds at that moment.
     */
    private val roomId: Int
        get() = AudioRoomManager.getInstance().roomId

    val openResult = MutableLiveData<BaseBean<RedPackOpenBean>>()
    val logResult = MutableLiveData<BaseBean<List<RedPackLogBean>>>()
    val systemRedPack = MutableLiveData<RoomRedPackInfo>()
    private val toastMessage = MutableLiveData<String>()
    val openableInfo = MutableLiveData<RoomRedPackInfo>()
    val countdownSeconds = MutableLiveData<Long>()
    val redPackNumLive = MutableLiveData<Int>()
    var redPackInfo: RoomRedPackInfo? = null
        private set
    /**
     * It is internal so CountdownConsumer can dispose and clear it, and a new countdown disposes
     * the previous one, so at most one runs.
     */
    internal var subscription: Disposable? = null

    init {
        // This is undone in onCleared, and both onEvent handlers receive posts on the main thread.
        EventBus.getDefault().register(this)
    }
    fun getRodLog(id: String) {
        val url = UrlResolver.resolveHost("room_red_pack_log")
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                HttpManager.getInstance().extendedApiService.getRedPackLogById(url, id)
            }.onSuccess {
                logResult.postValue(it)
            }.onFailure {
                // A failure becomes an error bean with code -9, so observers get a value either
                // way.
                logResult.postValue(ReturnInfo.error(-9, "\u7f51\u7edc\u6709\u70b9\u95ee\u9898\uff0c\u8bf7\u518d\u8bd5\u4e00\u4e0b"))
            }
        }
    }
    fun openReedPack(id: String) {
        val url = UrlResolver.resolveHost("room_red_pack_open")
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                HttpManager.getInstance().extendedApiService.getRedPackOpenById(url, roomId, id)
            }.onSuccess {
                openResult.postValue(it as BaseBean<RedPackOpenBean>)
            }.onFailure {
                openResult.postValue(ReturnInfo.error(-9, "\u7f51\u7edc\u6709\u70b9\u95ee\u9898\uff0c\u8bf7\u518d\u8bd5\u4e00\u4e0b"))
            }
        }
    }
    fun queryPk() {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlResolver.resolveHost("pk_user_join_room")
            val currentRoomId = roomId
            // Errors from the join call are swallowed, and no result is posted in either case.
            try {
                HttpManager.getInstance().extendedApiService.pkUserJoinRoom(url, currentRoomId)
            } catch (e: Throwable) {
            }
        }
    }
    fun roomRedLog2(packId: Int) {
        val url = UrlResolver.resolveHost("chatroom_red_pack_log")
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                HttpManager.getInstance().extendedApiService.getRedPackLogByPackId(url, packId)
            }.onSuccess {
                // This posts to the same LiveData as getRodLog, so observers cannot tell which
                // lookup produced a result.
                logResult.postValue(it as BaseBean<List<RedPackLogBean>>)
            }.onFailure {
                logResult.postValue(ReturnInfo.error(-9, "\u7f51\u7edc\u6709\u70b9\u95ee\u9898\uff0c\u8bf7\u518d\u8bd5\u4e00\u4e0b"))
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: RoomRedPackNumInfo?) {
        info?.let {
            // Events for other rooms are ignored, and if redPackInfo is still null, only the
            // LiveData is updated.
            if (it.roomId == roomId) {
                redPackInfo?.redPackNum = info.redPackNum
                redPackNumLive.value = info.redPackNum
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(i: RoomRedPackInfo?) {
        try {
            // A pack for this room whose status is not 8 becomes the current pack, while a status
            // 8 pack is only forwarded when it is a system message.
            i?.let { info ->
                if (info.roomId == roomId && info.status !=8) {
                    redPackInfo = info
                    redPackNumLive.value = info.redPackNum
                    when (info.status) {
                        0 -> {
                            val countdown = Ref.LongRef().apply {
                                // The remaining time is start minus current, so 5000 and 2000 give
                                // 3000, which is ticked down by 1000 each second.
                                element = info.startTime - info.currentTime
                            }
                            if (countdown.element > 0) {
                                subscription?.dispose()
                                // The interval has zero initial delay, so the first value posts at
                                // once.
                                subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .subscribe(CountdownConsumer(countdown, this,info))
                            } else {
                                // If the pack is already due, zero is posted instead of starting a
                                // timer.
                                countdownSeconds.postValue(0)
                            }
                        }

                        1 -> {
                            // Only a pack with userOpenStatus 1 is offered as openable, and the
                            // countdown is zeroed regardless.
                            if (info.userOpenStatus == 1) {
                                openableInfo.postValue(info)
                            }
                            countdownSeconds.postValue(0)
                        }

                        // Statuses 2 and 3 only clear the countdown, and other statuses change
                        // nothing beyond the stored pack.
                        2 -> countdownSeconds.postValue(0)
                        3 -> countdownSeconds.postValue(0)
                    }
                }else if (info.isSystemMsg && info.status ==8) {
                    systemRedPack.postValue(info)
                }
            }
        }catch (e: Throwable) {
        }
    }

    override fun onCleared() {
        // This cancels pending requests, stops any countdown and unregisters, so the bus no longer
        // holds this instance.
        viewModelScope.cancel()
        subscription?.dispose()
        EventBus.getDefault().unregister(this)
    }
}
