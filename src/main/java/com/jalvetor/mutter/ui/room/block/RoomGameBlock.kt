/*
 * Runs the game view inside a room screen, around it a horizontal row of player avatars, an
 * embedded chat message list and a hidden toolbar. loadData sets this up in order. It calls
 * register() first, wires the close buttons and mounts the two child blocks into LL and LL02. Then
 * it watches the game view LiveData and loads the user list. After that, events delivered on the
 * main thread show or hide the block, switch or destroy the game, refresh users, request an exit,
 * and toggle the end-game button. userList is the state shared with the adapter: observeUserList
 * replaces its contents and bind reads rows from it by position.
 */
package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.databinding.RoomGameUserListItem01Binding
import com.jalvetor.mutter.manage.bean.CaptainUserBean
import com.jalvetor.mutter.manage.bean.DestoryGameMessageBean
import com.jalvetor.mutter.manage.bean.GameExitBean
import com.jalvetor.mutter.manage.bean.RerRoomGameUserListBean
import com.jalvetor.mutter.manage.bean.RoomGameEventBean
import com.jalvetor.mutter.room.RoomMicController
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.UserInfo2
import com.jalvetor.mutter.ui.room.dialog.ExitGameDialog
import com.jalvetor.mutter.ui.room.games.QuickStartGameViewModel
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomGameBlock : BaseFragment2<RoomActivity>(), ItemClickListener<UserInfo2>,
    ViewHolderBinder {

    override fun getLayoutId(): Int = R.layout.room_game_content_block

    /**
     * Created on first access and kept for the fragment's life, so switching games, ending and
     * destroying all act on this one instance.
     */
    val gameViewModelHolder by lazy { QuickStartGameViewModel() }
    /**
     * The first access needs the fragment attached, because it dereferences activity with !!; in
     * this class that first access happens in observeUserList, called at the end of loadData.
     */
    val roomViewModelHolder by lazy {
        RoomGameViewModel(activity!!.application).apply {
            bindActivity(activity)
        }
    }
    /**
     * The adapter is built on this same list, so clearing and refilling it here is what changes
     * the avatar row.
     */
    public val userList = ObservableArrayList<UserInfo2>()

    /**
     * Created together with the fragment, but only given an activity and mounted into the layout
     * inside loadData.
     */
    private val messageListBlock: RoomMessageListBlock =
        RoomMessageListBlock().also {
            it.suppressUserClick = true
        }
    private val toolbarBlock: RoomToolbarBlock =
        RoomToolbarBlock().also {
            it.toolbarHidden = true
        }
    /**
     * Lazy so that activity is only needed once loadData attaches the adapter; this fragment acts
     * as both the row binder and the click listener.
     */
    private val userAdapterHolder by lazy {
        RoomGameUserAdapter(activity!!, userList).also {
            it.holderBinder = this
            it.itemClickListener = this
        }
    }

    /**
     * Row taps are received but have no effect.
     */
    override fun onItemClick(v: View, item: UserInfo2) {
    }

    /**
     * The adapter calls this for each row; rows not inflated from the item-01 layout are left
     * untouched. Example: with four users, position 3 shows the fourth user's circular avatar and
     * name, and an out-of-range position is skipped by getOrNull.
     */
    override fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        val viewBinding = holder.binding
        if (viewBinding is RoomGameUserListItem01Binding) {
            // The row's user comes from the list the adapter shows (the layout has no variable).
            val userInfo = userList.getOrNull(position)
            if (userInfo != null) {
                ImageLoader.loadCircleImage(
                    activity!!,
                    viewBinding.avatarImage,
                    UrlResolver.toImageUrl(userInfo.avatar)
                )
                viewBinding.name.text = userInfo.userName
            }
        }
    }

    override fun loadData() {
        register()

        // The manager is created with the default vertical orientation and then switched to
        // horizontal, so avatars scroll sideways.
        val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerview)
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context))
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        layoutManager!!.orientation = RecyclerView.HORIZONTAL
        recyclerView.adapter = userAdapterHolder

        val close: ImageView = rootView.findViewById(R.id.close)
        // The close icon only opens the exit dialog; ending the game for everyone goes through
        // close02 below.
        ViewClickUtils.setThrottledClick(close, Consumer {
            showGameDialog()
        })

        val close02: TextView = rootView.findViewById(R.id.close02)
        // close02 becomes visible only through the CaptainUserBean handler.
        ViewClickUtils.setThrottledClick(close02, Consumer {
            // Ending the game is sent from the cancel listener, which runs on the button labelled
            // confirm; the cancel button only closes the dialog.
            ConfirmDialog(activity!!)
                .setContentText("确定结束游戏吗")
                .setConfirmText(R.string.confirm)
                .setCancelText(R.string.cancel)
                .setCancelListener(object : ConfirmDialog.CancelListener {
                    override fun onCancel(dialog: ConfirmDialog) {
                        gameViewModelHolder.notifyAPPCommonSelfEnd()
                    }
                })
                .show()


        })

        //聊天消息内容
        messageListBlock.run {
            // Each child block is mounted the same way: give it the activity, inflate it against
            // the container, add the view, then pin its four sides to the container with a
            // ConstraintSet cloned from the container and applied back, so the child fills it.
            setActivity(this@RoomGameBlock.activity!!)
            agreementsDisabled = true
            val context = this@RoomGameBlock.activity!!
            onCreateView(context.layoutInflater, this@RoomGameBlock.rootView.findViewById(R.id.LL)).let {
                this@RoomGameBlock.rootView.findViewById<ConstraintLayout>(R.id.LL).addView(it)
                val mConstraintSet = ConstraintSet();
                mConstraintSet.clone(this@RoomGameBlock.rootView.findViewById<ConstraintLayout>(R.id.LL));
                mConstraintSet.connect(it.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                mConstraintSet.connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                mConstraintSet.connect(it.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                mConstraintSet.connect(it.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                mConstraintSet.applyTo(this@RoomGameBlock.rootView.findViewById<ConstraintLayout>(R.id.LL))
                onRetryClick(it)
            }
        }

        //主持人工具条
        toolbarBlock.run {
            // The toolbar follows the same mounting steps into LL02; it was created with
            // toolbarHidden set.
            setActivity(this@RoomGameBlock.activity!!)
            val context = this@RoomGameBlock.activity!!
            onCreateView(context.layoutInflater, this@RoomGameBlock.rootView.findViewById(R.id.LL02)).let {
                this@RoomGameBlock.rootView.findViewById<ConstraintLayout>(R.id.LL02).addView(it)
                val mConstraintSet = ConstraintSet();
                mConstraintSet.clone(this@RoomGameBlock.rootView.findViewById<ConstraintLayout>(R.id.LL02));
                mConstraintSet.connect(it.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                mConstraintSet.connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                mConstraintSet.connect(it.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                mConstraintSet.connect(it.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                mConstraintSet.applyTo(this@RoomGameBlock.rootView.findViewById<ConstraintLayout>(R.id.LL02))
                onRetryClick(it)
            }
        }

        LoginManager.getInstance().user
        // A null value means there is no game view, so the container is emptied and the block
        // hidden; any other view is added with -1 for both sizes, which is MATCH_PARENT, filling
        // the container.
        gameViewModelHolder.gameViewLiveData.observe(activity, {

            if (it == null) {
                rootView.findViewById<FrameLayout>(R.id.gameContainer).removeAllViews()
                hideAnimated()
            } else {
                rootView.findViewById<FrameLayout>(R.id.gameContainer).addView(it, -1, -1)
            }
        })
        observeUserList()
    }

    /**
     * The child blocks are torn down at once, while destroyMG and this fragment's own
     * super.onDestroyView run one second later on a Handler tied to the calling thread's looper.
     */
    override fun onDestroyView() {
        Handler().postDelayed({
            gameViewModelHolder.destroyMG()
            super.onDestroyView()
        }, 1000)
        messageListBlock.onDestroyView()
        toolbarBlock.onDestroyView()
    }

    /**
     * 退出游戏dialog
     */
    private fun showGameDialog() {
        ExitGameDialog(activity!!).show()
    }


    private fun observeUserList() {
        // Each call starts a new request with its own LiveData. A null result leaves the list as
        // it is; otherwise the list is cleared and refilled, and the ObservableArrayList passes
        // the change to the adapter.
        roomViewModelHolder.loadUserList(RoomMicController.getInstance().roomId).observe(activity!!, {
            if (it != null) {
                userList.clear()
                userList.addAll(it.userInfoList)
            }
        })
    }

    /**
     * isShow为true，刷新游戏界面
     * isShow为false，游戏界面为隐藏状态，则不处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: RoomGameEventBean?) {
        // When isShow is true, the block is shown before the code is stored, and the game then
        // switches to gameId in the current room.
        if (bean?.isShow!!) {
            showAnimated()
            val gameId = bean.gameId
            gameViewModelHolder.setCode(bean.code)
            gameViewModelHolder.switchGame(
                activity,
                RoomMicController.getInstance().roomId.toString(),
                gameId
            )

        } else {
            // Hiding and teardown happen only while the block is visible, so a hide event for an
            // already hidden block does nothing.
            if (isVisible) {
                hideAnimated()
                gameViewModelHolder.onDestroy()
            }
        }
    }

    //刷新一下用户列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: RerRoomGameUserListBean?) {
        // Every refresh event issues a new user-list request through observeUserList.
        observeUserList()
    }

    /**
     * The block is hidden before the exit request. The returned LiveData gets an empty observer,
     * so the result is ignored here, and failures appear only through the view model's toast and
     * errorLiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: GameExitBean) {
        //先隐藏
        hideAnimated()
        //后退出房间
        roomViewModelHolder.requestGameExit(RoomMicController.getInstance().roomId)
            .observe(activity!!, {
            })
    }


    //销毁游戏
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: DestoryGameMessageBean?) {
        // The handler acts only for the current room with checkClose set. It then notifies the
        // game's end at once and destroys the game one second later.
        if (bean != null) {
            val roomId = bean.roomId

            //非当前房间的不处理
            if (roomId == RoomMicController.getInstance().roomId) {
                if (bean.checkClose) {
                    gameViewModelHolder.notifyAPPCommonSelfEnd()
                    Handler().postDelayed({
                        gameViewModelHolder.destroyMG()
                    }, 1000)
                }
            }
        }
    }

    /**
     * 游戏状态为2且当前用户是队长时，显示结束游戏按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: CaptainUserBean) {
        // Example: gameState 2 with the logged-in uid as captain shows close02. gameState 2 with
        // any other uid, or any other state such as 1, sets it to GONE.
        when (eventBean.gameState) {
            2 -> {
                if (gameViewModelHolder.isCaptainUserId(LoginManager.getInstance().uid)) {
                    rootView.findViewById<TextView>(R.id.close02).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<TextView>(R.id.close02).visibility = View.GONE
                }
            }
            else -> {
                rootView.findViewById<TextView>(R.id.close02).visibility = View.GONE
            }
        }
    }

}
