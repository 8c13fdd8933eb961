/*
 * Hosts a game screen inside the current audio room, opened through an ARouter route with a
 * "gameId" extra. initView injects that extra first, and initData then asks
 * QuickStartGameViewModel to switch to the game for the current room id. initData also inflates
 * the message list, toolbar and send-message blocks into their containers. The game view arrives
 * through gameViewLiveData: a view is added full size, while null clears the container and closes
 * the activity. onDestroy posts a ContextHolder for this activity on EventBus, then tears down the
 * message list block.
 */
package com.jalvetor.mutter.ui.room.games

import ai.zile.app.base.ui.BaseNoModelActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.text.Editable
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.core.holder.ContextHolder
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.databinding.BlockRoomGameBinding
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.room.block.RoomGameViewModel
import com.jalvetor.mutter.ui.room.block.RoomMessageListBlock
import com.jalvetor.mutter.ui.room.block.RoomSendMessageBlock
import com.jalvetor.mutter.ui.room.block.RoomToolbarBlock
import org.greenrobot.eventbus.EventBus

@Route(path = "/home/room/games")
class RoomGameActivity : BaseNoModelActivity<BlockRoomGameBinding>() {

  @JvmField
  @Autowired(name = "gameId")
  var gameId: Long = 0

  /**
   * Created on first access, which is the switchGame call in initData.
   */
  val viewmodel by lazy { QuickStartGameViewModel() }
  /**
   * Lazy, so bindActivity runs with this activity only when the view model is first accessed.
   */
  val roomGameViewModel by lazy {
    RoomGameViewModel(application).apply {
      bindActivity(this@RoomGameActivity)
    }
  }
  /**
   * The blocks are created with the activity, but their views are only built in initData.
   */
  val messageListSlice: RoomMessageListBlock = RoomMessageListBlock()
  val toolbarSlice: RoomToolbarBlock = RoomToolbarBlock()
  var sendMessageSlice: RoomSendMessageBlock = RoomSendMessageBlock()

  var action: (text: Editable?) -> Unit = { edit ->
    if (edit != null) {
      bindingView
    }
  }

  /**
   * The keyboard is excluded from ImmersionBar's layout handling, and the status bar uses dark
   * text with a 0.2f alpha value.
   */
  override fun initImmersionBar() {
    ImmersionBar.with(this)
      .keyboardEnable(false)
      .statusBarDarkFont(true, 0.2f)
      .init()
  }

  override fun getLayoutId() = R.layout.block_room_game

  override fun initView() {
    // Injection must come before initData, because switchGame reads gameId; otherwise it would
    // request game 0.
    ARouter.getInstance().inject(this)
    bindingView.lifecycleOwner = this
    initData()
  }

  override fun onBackPressed() {
    super.onBackPressed()
  }

  fun initData() {
    viewmodel.switchGame(
      this,
      AudioRoomManager.getInstance().getRoomId().toString(),
      gameId
    )

    // Each block's view is added to its container first. The ConstraintSet is then cloned from the
    // container, so it includes the new child, and that child is pinned to all four parent edges.
    val onCreateView = messageListSlice.onCreateView(layoutInflater, bindingView.messageContainer)
    bindingView.messageContainer.addView(onCreateView)
    ConstraintSet().apply {
      clone(bindingView.messageContainer)
      connect(onCreateView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
      connect(onCreateView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
      connect(onCreateView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
      connect(onCreateView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    }.applyTo(bindingView.messageContainer)
    messageListSlice.onRetryClick(onCreateView)

    val onCreateView02 = toolbarSlice.onCreateView(layoutInflater, bindingView.toolbarContainer)
    bindingView.toolbarContainer.addView(onCreateView02)
    ConstraintSet().apply {
      clone(bindingView.toolbarContainer)
      connect(onCreateView02.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
      connect(onCreateView02.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
      connect(onCreateView02.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
      connect(onCreateView02.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    }.applyTo(bindingView.toolbarContainer)
    toolbarSlice.onRetryClick(onCreateView02)

    // The send-message view is pinned only to the bottom of its container, so its size comes from
    // its own layout.
    val onCreateView03 = sendMessageSlice.onCreateView(layoutInflater, bindingView.sendMessageContainer)
    bindingView.sendMessageContainer.addView(onCreateView03)
    ConstraintSet().apply {
      clone(bindingView.sendMessageContainer)
      connect(onCreateView03.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    }.applyTo(bindingView.sendMessageContainer)
    sendMessageSlice.onRetryClick(onCreateView03)
    sendMessageSlice.hide(false)
    LoginManager.getInstance().getUser()
    // Null means there is no game view: the container is cleared and the activity finishes.
    // Otherwise the view is added filling the container.
    viewmodel.gameViewLiveData.observe(this, Observer {
      if (it == null) {
        bindingView.gameContainer.removeAllViews()
        finish()
      } else {
        bindingView.gameContainer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      }
    })
  }

  override fun onDestroy() {
    // The post happens before super.onDestroy and the view teardown, while this activity's views
    // still exist.
    EventBus.getDefault().post(ContextHolder(this))
    super.onDestroy()
    // Message views are removed before the block's onDestroyView is called.
    bindingView.messageContainer.removeAllViews()
    messageListSlice.onDestroyView()

  }
}
