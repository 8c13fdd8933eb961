/*
 * Holds the state of a PK match in an audio room as LiveData for the UI. Most of that state comes
 * from RCPkStatusMessage events, which EventBus delivers on the main thread. Each status message
 * picks the two users by color and works out the current user's support side. It then restarts the
 * match and invite countdowns from server timestamps and branches on the message status to update
 * users, post follow-up events or reset state. Panel selections are read by createPk, which checks
 * that both chosen ids are on a mic seat before sending the request on the IO dispatcher.
 * Registering with EventBus in init is paired with unregistering in onCleared, which also stops
 * the timers and coroutines.
 */
package com.jalvetor.mutter.ui.room.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.event.GiftSentEvent
import com.jalvetor.mutter.event.LabelHolder
import com.jalvetor.mutter.event.NameHolder
import com.jalvetor.mutter.event.RoomJoinEvent
import com.jalvetor.mutter.event.RoomLeaveEvent
import com.jalvetor.mutter.event.TitleHolder
import com.jalvetor.mutter.event.UserSyncEvent
import com.jalvetor.mutter.manage.api.bean.RCPkStatusMessage
import com.jalvetor.mutter.manage.api.message.room.BanMessage
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.room.RoomUserManager
import com.jalvetor.mutter.cache.count.RoomUserLeftEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class RoomPKViewModel : ViewModel() {
    /**
     * Each timer is kept so that a newer message can dispose the running one before starting
     * another, and so that onCleared can stop it.
     */
    private var pkCountdownDisposable: Disposable? = null
    private var inviteCountdownDisposable: Disposable? = null
    private var pkResultDisposable: Disposable? = null

    val pkStatus = MutableLiveData<Int>()
    /**
     * Holds the color 0 user and the color 1 user as picked in onEvent, and is null after
     * resetPkState. vote and the availability handlers return early while it is null.
     */
    val pkUsers = MutableLiveData<Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>>()
    val firstUserAvailable = MutableLiveData(true)
    val secondUserAvailable = MutableLiveData(true)
    /**
     * Holds 0 when pkType isn't 1 or the current user supports neither side, 1 when the user is in
     * the first user's supportUserIds, and 2 when in the second user's.
     */
    val pkRelation = MutableLiveData(0)
    /**
     * Holds the begin time of the countdown now running. A message with the same begin time leaves
     * that countdown alone instead of restarting it.
     */
    private val beginTimeStamp = MutableLiveData<Long?>()
    /**
     * Milliseconds left in the match, published once a second by PkCountdownListener.
     */
    val remainingTime = MutableLiveData<Long>()
    val inviteCountdown = MutableLiveData<Int>()
    val pkResultShown = MutableLiveData(false)

    val redSelection = MutableLiveData<Int?>()
    val redName = MutableLiveData<String?>()
    val blueSelection = MutableLiveData<Int?>()
    val blueName = MutableLiveData<String?>()
    val pkTypeSelection = MutableLiveData(1)
    val timeSelection = MutableLiveData(30)
    /**
     * Length of a team PK in minutes, as picked in the team PK panel.
     */
    val timeSelection2 = MutableLiveData(1)
    val defaultPkType = MutableLiveData(1)

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        viewModelScope.cancel()
        pkCountdownDisposable?.dispose()
        inviteCountdownDisposable?.dispose()
        pkResultDisposable?.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Puts every panel selection back to its starting value. inviteCountdown goes to 5, the same
     * number as InviteCountdownListener.COUNTDOWN_COUNT.
     */
    fun resetSelections() {
        redSelection.value = null
        redName.value = null
        blueSelection.value = null
        blueName.value = null
        pkTypeSelection.value = 1
        inviteCountdown.value = 5
        timeSelection.value = 30
        timeSelection2.value = 1
        defaultPkType.value = 1
    }

    /**
     * With pkStatus 2 it posts a UserSyncEvent built from the chosen side, refusing the current
     * user's own id with a toast. With 1 it sends a support request for that user. Other values,
     * or a missing pair or status, do nothing.
     */
    fun vote(isFirst: Boolean) {
        val value = pkUsers.value ?: return
        val userId = (if (isFirst) value.first else value.second).userId
        val status = pkStatus.value ?: return

        when (status) {
            2 -> {
                if (userId == LoginManager.getInstance().uid) {
                    ToastHelper.showResShort(R.string.can_not_set_sell_self)
                    return
                }
                val userInfo = UserInfo()
                userInfo.uid = userId
                userInfo.avatar = (if (isFirst) value.first else value.second).avatar
                userInfo.userName = (if (isFirst) value.first else value.second).nickName
                EventBus.getDefault().post(UserSyncEvent(userInfo))
            }
            1 -> {
                votePkByPerson(userId)
            }
        }
    }

    /**
     * The response is not read, and any exception from the call ends inside runCatching without
     * telling the user.
     */
    private fun votePkByPerson(userId: Int?) {
        if (userId == null) return
        viewModelScope.launch(Dispatchers.IO) {
            val resolveHost = UrlResolver.resolveHost("support_pk_user")
            val roomType = getAudioRoomType()
            runCatching {
                HttpManager.getInstance().extendedApiService.queryRoomUser(resolveHost, roomType, userId)
            }
        }
    }

    fun acceptPk(accept: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val resolveHost = UrlResolver.resolveHost("update_room_pk_status")
            val roomType = getAudioRoomType()
            // true is sent as status 1 and false as status 2.
            val status = if (accept) 1 else 2
            runCatching {
                HttpManager.getInstance().extendedApiService.postRoomType(resolveHost, roomType, status)
            }
        }
    }

    /**
     * Both sides must be chosen. If either id is null the method returns without any feedback.
     */
    fun createPk() {
        val redId = redSelection.value ?: return
        val blueId = blueSelection.value ?: return

        // Checks against the current mic list, so a player who left the mic after being picked is
        // caught here with a toast that names them.
        if (!isUserOnMic(redId)) {
            ToastHelper.showFormat("【${redName.value}】已不在麦上，请重新选择玩家")
            return
        }

        if (!isUserOnMic(blueId)) {
            ToastHelper.showFormat("【${blueName.value}】已不在麦上，请重新选择玩家")
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val resolveHost = UrlResolver.resolveHost("room_begin_pk")
            val roomType = getAudioRoomType()
            // Falls back to 30 and 1, the same defaults resetSelections sets, if either LiveData
            // holds null.
            val duration = timeSelection.value ?: 30
            val type = pkTypeSelection.value ?: 1
            // Sent as "redId,blueId", using the ids checked above.
            val micInfo = "$redId,$blueId"

            val result = runCatching {
                HttpManager.getInstance().extendedApiService.updateMikeSeconds(
                    resolveHost, roomType, micInfo, duration, type
                )
            }

            // Only a failed response shows a toast: the server's retMsg when it has one, otherwise
            // the generic start_pk_error string.
            result.onSuccess { responseBody ->
                if (!responseBody.requestSuccess()) {
                    if (!responseBody.retMsg.isNullOrEmpty()) {
                        ToastHelper.showFormat(responseBody.retMsg)
                    } else {
                        ToastHelper.showResShort(R.string.start_pk_error)
                    }
                }
            }

            // Exceptions thrown by the call, such as network errors, end in the generic
            // start_pk_error toast.
            result.onFailure {
                ToastHelper.showResShort(R.string.start_pk_error)
            }
        }
    }

    fun finishPk() {}

    /**
     * Posts a GiftSentEvent first. pkUsers and pkStatus then go back to null, both sides to
     * available, the result flag to false and the relation to 0.
     */
    private fun resetPkState() {
        EventBus.getDefault().post(GiftSentEvent())
        pkUsers.postValue(null)
        pkStatus.postValue(null)
        firstUserAvailable.postValue(true)
        secondUserAvailable.postValue(true)
        pkResultShown.postValue(false)
        pkRelation.postValue(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(rcPkStatusMessage: RCPkStatusMessage?) {
        if (rcPkStatusMessage == null) return
        // Any failure while applying the status message is swallowed
        runCatching {
            val userInfo = rcPkStatusMessage.userInfo
            // requireNotNull throws when no user has color 0 or 1, so the message is dropped
            // before any LiveData changes.
            val first = requireNotNull(userInfo.firstOrNull { it.color == 0 })
            val second = requireNotNull(userInfo.firstOrNull { it.color == 1 })
            val pkUsers = Pair(first, second)
            val uid = LoginManager.getInstance().uid

            // Example: with pkType 1 and the uid in first.supportUserIds the result is 1. If the
            // uid is in both lists, the first check still wins.
            pkRelation.value = if (rcPkStatusMessage.pkType == 1) {
                when {
                    first.supportUserIds?.contains(uid) == true -> 1
                    second.supportUserIds?.contains(uid) == true -> 2
                    else -> 0
                }
            } else {
                0
            }

            // setValue notifies observers even for an equal value, so this comparison keeps
            // repeated messages from triggering pkStatus observers again.
            if (pkStatus.value != rcPkStatusMessage.pkType) {
                pkStatus.value = rcPkStatusMessage.pkType
            }

            if (beginTimeStamp.value == null || beginTimeStamp.value != rcPkStatusMessage.beginTimeStamp) {
                beginTimeStamp.value = rcPkStatusMessage.beginTimeStamp
                // Example: begin 1000, seconds 30 and current 11000 give 1000 + 30000 − 11000 =
                // 20000 ms, so the countdown starts at 20000.
                val endTime = rcPkStatusMessage.beginTimeStamp + rcPkStatusMessage.seconds * 1000 - rcPkStatusMessage.currentTimeStamp
                if (endTime > 0) {
                    pkCountdownDisposable?.dispose()
                    // A zero initial delay makes the first tick fire at once rather than after one
                    // second.
                    pkCountdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PkCountdownListener(this, endTime))
                } else {
                    remainingTime.value = 0L
                }
            }

            if (rcPkStatusMessage.status == 0) {
                // Example: if current − invite is 2300 ms, (5000 − 2300) / 1000 gives 2 by integer
                // division. A gap of more than 5000 ms gives a negative value and takes the else
                // branch.
                val countdown = ((InviteCountdownListener.COUNTDOWN_COUNT * 1000 - (rcPkStatusMessage.currentTimeStamp - rcPkStatusMessage.inviteTimeStamp)) / 1000).toInt()
                if (countdown >= 0) {
                    inviteCountdown.value = countdown
                    inviteCountdownDisposable?.dispose()
                    // This timer waits one second before its first tick, because the starting
                    // value is already set on the line above.
                    inviteCountdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(InviteCountdownListener(this, countdown))
                } else {
                    inviteCountdown.value = 0
                }
            }

            when (rcPkStatusMessage.status) {
                0 -> {
                    this.pkUsers.value = pkUsers
                    // Only users listed in userIds get a RoomJoinEvent posted.
                    if (rcPkStatusMessage.userIds?.contains(uid) == true) {
                        EventBus.getDefault().post(RoomJoinEvent())
                    }
                }
                1 -> {
                    this.pkUsers.value = pkUsers
                    EventBus.getDefault().post(NameHolder(rcPkStatusMessage.message))
                }
                2 -> {
                    // The message is toasted to the user whose uid matches the room's uid, and to
                    // either PK user unless their own name appears in it. RoomLeaveEvent and the
                    // reset run for everyone.
                    val name = LoginManager.getInstance().user.userName
                    if (!rcPkStatusMessage.message.isNullOrEmpty()) {
                        if (AudioRoomManager.getInstance().getRoom()?.uid == uid) {
                            ToastHelper.showFormat(rcPkStatusMessage.message)
                        } else if (uid == pkUsers.first.userId || uid == pkUsers.second.userId) {
                            if (!rcPkStatusMessage.message.contains(name)) {
                                ToastHelper.showFormat(rcPkStatusMessage.message)
                            }
                        }
                    }
                    EventBus.getDefault().post(RoomLeaveEvent())
                    resetPkState()
                }
                3 -> {
                    this.pkUsers.value = pkUsers
                    // Each side counts as available only if its id is in RoomUserManager's list at
                    // this moment.
                    firstUserAvailable.value = isUserInRoom(first.userId)
                    secondUserAvailable.value = isUserInRoom(second.userId)
                    EventBus.getDefault().post(LabelHolder(rcPkStatusMessage.message))
                }
                4 -> {
                    EventBus.getDefault().post(TitleHolder(rcPkStatusMessage.message))
                    pkResultShown.value = true
                    // The result stays visible for five seconds before the state is reset. This
                    // timer is kept, so clearing the ViewModel cancels it.
                    // resetPkState uses postValue, so it is safe from the timer's thread.
                    pkResultDisposable?.dispose()
                    pkResultDisposable = Observable.timer(5, TimeUnit.SECONDS)
                        .subscribe { resetPkState() }
                }
            }
            // Makes the runCatching block end in Unit rather than in the value of the when.
            Unit
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BanMessage) {
        // A ban message for either PK user marks that side available again. Ids that match neither
        // side change nothing.
        val users = pkUsers.value ?: return
        when (event.userId) {
            users.first.userId -> firstUserAvailable.value = true
            users.second.userId -> secondUserAvailable.value = true
        }
    }

    /**
     * A RoomUserLeftEvent whose userId matches a PK user's id marks that side unavailable. A
     * BanMessage for the same user marks it available again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserLeftEvent) {
        val users = pkUsers.value ?: return
        when (event.userId) {
            users.first.userId -> firstUserAvailable.value = false
            users.second.userId -> secondUserAvailable.value = false
        }
    }

    /**
     * A null user list counts as not in the room, and isUserOnMic treats a null mic list the same
     * way.
     */
    private fun isUserInRoom(uid: Int): Boolean {
        return RoomUserManager.getInstance().users?.any { it.uid == uid } ?: false
    }

    private fun isUserOnMic(uid: Int): Boolean {
        return AudioRoomManager.getInstance().getMicUsers()?.any { it.uid == uid } ?: false
    }

    // The PK keys take the room's number (roomNo), not its type.
    private fun getAudioRoomType() = AudioRoomManager.getInstance().getRoomId()

    /**
     * Counts down a fixed millisecond budget instead of reading clocks again, so each tick
     * subtracts exactly 1000 however late it fires.
     */
    private class PkCountdownListener(
        private val model: RoomPKViewModel,
        private var remaining: Long
    ) : Consumer<Long> {
        // Runs on the main thread; postValue still delivers it. The value posted is the
        // one before subtracting, so the last posted value is the final positive remainder, never
        // zero.
        override fun accept(t: Long) {
            model.remainingTime.postValue(remaining)
            remaining -= 1000
            // Example: starting at 2500, the ticks post 2500, 1500 and 500. After the third tick
            // remaining is −500, so the timer is disposed and its field in the model is cleared.
            if (remaining <= 0) {
                model.pkCountdownDisposable?.dispose()
                model.pkCountdownDisposable = null
            }
        }
    }

    /**
     * Decrements on every tick and publishes through setValue, which relies on the main thread
     * given by observeOn. Counts below zero are not published, so starting from 2 the display
     * shows 1, then 0, and stays there.
     */
    private class InviteCountdownListener(
        private val model: RoomPKViewModel,
        private var count: Int
    ) : Consumer<Long> {
        override fun accept(t: Long) {
            count -= 1
            if (count >= 0) {
                model.inviteCountdown.value = count
            }
        }

        companion object {
            const val COUNTDOWN_COUNT = 5
        }
    }
}
