package com.jalvetor.mutter.ui.room.games

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sdk.config.SdkConfig
import app.sdk.core.GameClient
import com.jalvetor.mutter.manage.bean.CaptainUserBean
import com.jalvetor.mutter.user.LoginManager
import org.greenrobot.eventbus.EventBus
import tech.renlefen.mgp.core.ISudFSMMG
import tech.renlefen.mgp.core.ISudFSTAPP
import tech.renlefen.mgp.core.ISudListenerInitSDK
import tech.renlefen.mgp.core.SudMGP

/**
 * Hosts the mini game of a room. switchGame starts the game SDK for the room and the game; the
 * game's view, once the SDK gives one, is posted to gameViewLiveData, and null is posted when the
 * game is gone, so the screen showing it closes. The game's state goes out as CaptainUserBean.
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

    /**
     * The game the SDK loaded, until it is destroyed.
     */
    private var game: ISudFSTAPP? = null

    /**
     * The player who leads the game, as the game tells it.
     */
    private var captainUserId: String = ""

    private val fsmMG = object : ISudFSMMG {
        override fun onGameStateChange(gameState: Int) {
            EventBus.getDefault().post(CaptainUserBean(gameState))
        }

        override fun onPlayerCaptain(userId: String) {
            captainUserId = userId
        }
    }

    fun setCode(code: String?) {
        this.loginCode = code ?: ""
    }

    fun switchGame(activity: Activity?, roomId: String, gameId: Long) {
        // The game already loaded for this room goes on.
        if (game != null && roomId == this.roomId && gameId == this.gameId) {
            return
        }
        game?.destroyMG()
        game = null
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
                    game = SudMGP.loadMG(activity, LoginManager.getInstance().uid.toString(), roomId, loginCode,
                        gameId, SdkConfig.locale, fsmMG)
                    gameViewLiveData.value = game!!.gameView
                }

                override fun onFailure(errCode: Int, errMsg: String) {
                    destroyMG()
                }
            })
    }

    /**
     * Tells the game the player ends its round.
     */
    fun notifyAPPCommonSelfEnd() {
        game?.notifyStateChange("app_common_self_end")
    }

    /**
     * Stops the game and removes its view.
     */
    fun destroyMG() {
        game?.destroyMG()
        game = null
        gameViewLiveData.postValue(null)
    }

    fun onDestroy() {
        destroyMG()
        SdkConfig.service.reset()
    }

    /**
     * The captain is the player the game names as its captain.
     */
    fun isCaptainUserId(uid: Int): Boolean {
        return captainUserId == uid.toString()
    }
}
