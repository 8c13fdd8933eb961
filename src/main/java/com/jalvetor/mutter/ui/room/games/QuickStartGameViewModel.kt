package com.jalvetor.mutter.ui.room.games

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sdk.config.SdkConfig
import app.sdk.core.GameClient
import com.jalvetor.mutter.room.RoomMicController
import tech.renlefen.mgp.core.ISudListenerInitSDK

/**
 * Hosts the mini game of a room. switchGame starts the game SDK for the room and the game; the
 * game's view, once the SDK gives one, is posted to gameViewLiveData, and null is posted when the
 * game is gone, so the screen showing it closes. This app ships no game engine (the SDK is a
 * stand-in), so a started game ends with null.
 */
class QuickStartGameViewModel : ViewModel() {

    val gameViewLiveData = MutableLiveData<View?>()

    /**
     * The login code the server gave for the game, sent when the SDK starts.
     */
    private var loginCode: String = ""

    var roomId: String = ""
        private set

    var gameId: Long = 0
        private set

    fun setCode(code: String?) {
        this.loginCode = code ?: ""
    }

    fun switchGame(activity: Activity?, roomId: String, gameId: Long) {
        this.roomId = roomId
        this.gameId = gameId
        if (activity == null) {
            destroyMG()
            return
        }
        val client = SdkConfig.service as GameClient
        GameClient.initSdk(client, activity, SdkConfig.appId, SdkConfig.region, SdkConfig.isTestEnv,
            object : ISudListenerInitSDK {
                override fun onSuccess() {
                    // No engine is present to load the game into a view.
                    destroyMG()
                }

                override fun onFailure(errCode: Int, errMsg: String) {
                    destroyMG()
                }
            })
    }

    /**
     * Tells the game the player ended it; the game then closes.
     */
    fun notifyAPPCommonSelfEnd() {
        destroyMG()
    }

    /**
     * Removes the game view.
     */
    fun destroyMG() {
        gameViewLiveData.postValue(null)
    }

    fun onDestroy() {
        destroyMG()
        SdkConfig.service.reset()
    }

    /**
     * The captain is the first member of the user's team (see RoomMicController.getCaptainId).
     */
    fun isCaptainUserId(uid: Int): Boolean {
        val team = RoomMicController.getInstance().captainId ?: return false
        return team.isNotEmpty() && team[0] == uid
    }
}
