/*
 * Shows the current room's game entry. It loads the room's game info and either reveals the entry
 * with the game icon, or hides it when no info comes back or the info belongs to another room.
 * loadData runs a quiet query first. Tapping the entry queries again and then asks the view model
 * to open the game, posting the resulting code on EventBus. Incoming EventBus messages can hide
 * the entry or trigger another quiet query. The two code handlers are passed into view model
 * calls: codeScope for opening a game and exitHandler for buying tickets.
 */
package com.jalvetor.mutter.ui.room.block

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.manage.bean.DestoryGameMessageBean
import com.jalvetor.mutter.manage.bean.RoomGameEventBean
import com.jalvetor.mutter.manage.bean.ShowGameMessageBean
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.GameTicketNumBean
import com.jalvetor.mutter.ui.room.bean.OpenRoomGameBean
import com.jalvetor.mutter.ui.room.bean.RoomGameInfoBean
import com.jalvetor.mutter.ui.room.dialog.ChangeGameTicketDialog
import com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionViewModel
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 显示游戏入口
 */
class RoomPlayingGameBlock: BaseFragment2<RoomActivity>() {

    /**
     * Built on the first getViewModel call, so getActivity() must be non-null by then; the same
     * instance then serves every later query from this block.
     */
    private val viewModelLazy = lazy {
        val model = RoomToolsMoreFunctionViewModel(getActivity()!!.application)
        model.bindActivity(getActivity() as FragmentActivity)
        model
    }
    override fun loadData() {
        register()
        getGameState(false)

        // Tapping the entry repeats the query with loadSilence true, which also opens the game
        // once the info arrives.
        ViewClickUtils.setThrottledClick(rootView.findViewById<ConstraintLayout>(R.id.RoomPlayingCL01)) {
            getGameState(true)
        }
    }

    override fun getLayoutId(): Int = R.layout.view_room_playing_game

    fun getViewModel() = viewModelLazy.value

    /**
     * @param loadSilence 条件 【不展示或展示成功---开启游戏】
     */
    private fun getGameState(loadSilence: Boolean) {

        // Observed with the activity as lifecycle owner, so results stop being delivered once the
        // activity is destroyed.
        getViewModel().getRoomGameInfo(AudioRoomManager.getInstance().roomId).observe(getActivity()!!) {

            if (it is RoomGameInfoBean) {
                // Guards against stale responses: if the info is for room 12 while the user is now
                // in room 15, the entry is hidden instead of shown.
                if (it.roomId != AudioRoomManager.getInstance().roomId) {
                    hideAnimated()
                    return@observe
                }
                ImageLoader.loadImageWithDefault(getActivity(), rootView.findViewById<RoundImageView>(R.id.bg01), UrlResolver.toImageUrl(it.gameIcon))
                showAnimated()

                var gameId = it.gameId.toLong()
                // Only a tap passes true; the quiet loads from loadData and ShowGameMessageBean
                // only refresh the entry without opening the game.
                if (loadSilence) {
                    getViewModel().openRoomGame(0, AudioRoomManager.getInstance().roomId, gameId, codeScope).observe(getActivity()!!) { result ->
                        val bean = result as OpenRoomGameBean
                        // Broadcasts which game was opened and the code returned, so other
                        // listeners in the room can react.
                        EventBus.getDefault().post(RoomGameEventBean(gameId, bean.code))
                    }
                }

            } else {
                hideAnimated()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evictMessageBean: DestoryGameMessageBean?) {
        // A null event is ignored; otherwise the entry hides only when the event names the current
        // room and checkClose is set.
        evictMessageBean ?: return
        if (evictMessageBean.roomId == AudioRoomManager.getInstance().roomId) {
            if (evictMessageBean.checkClose) {
                hideAnimated()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(showGameMessageBean: ShowGameMessageBean) {
        getGameState(false)
    }
    
    /**
     * Passed to openRoomGame: code 250001 opens the recharge prompt, 250006 offers the ticket
     * exchange dialog, and any other code does nothing here.
     */
    val codeScope: (code: Int) -> Unit = {

        when(it){
            250001 -> {
                CommonUtils.showRechargePrompt(getActivity())
            }
            250006 -> {
                val dialog = ChangeGameTicketDialog(getActivity()!!)
                dialog.setConfirmListener(object : ChangeGameTicketDialog.ConfirmListener {
                    override fun onConfirm(dialog: ChangeGameTicketDialog, chanageNum: Int) {
                        // Buys the amount chosen in the dialog, with exitHandler handling codes
                        // from that purchase; a toast confirms success.
                        getViewModel().buyGameTicket(chanageNum, exitHandler).observe(getActivity()!!) { result ->
                            val resultBean: GameTicketNumBean = result as GameTicketNumBean

                            //3. 兑换成功
                            ToastHelper.showFormat("兑换成功")
                        }
                    }
                })
                dialog.show()
            }
        }
    }

    /**
     * Reacts only to code 250001 by opening the recharge prompt; every other code passes silently.
     */
    val exitHandler: (code: Int) -> Unit = {
        when(it){
            250001 -> {
                CommonUtils.showRechargePrompt(getActivity())
            }
        }
    }

}
