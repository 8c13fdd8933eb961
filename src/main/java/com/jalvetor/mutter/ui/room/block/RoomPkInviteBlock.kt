/*
 * Shows a PK invitation prompt with both contestants and a choice to accept or refuse. Observers
 * on the activity-scoped RoomPKViewModel are attached in show and removed in hide, so avatars,
 * names and the countdown label change only while the block is visible. loadData sets up the click
 * handling and pkModel, so it must run before show or hide touch pkModel. A click on accept or
 * refuse passes the choice to acceptPk and hides the block. Room join and leave events on the
 * EventBus show and hide it.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.event.RoomJoinEvent
import com.jalvetor.mutter.event.RoomLeaveEvent
import com.jalvetor.mutter.manage.api.bean.RCPkStatusMessage
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.model.RoomPKViewModel
import com.jalvetor.mutter.utils.GlideImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 接受邀请
 */
class RoomPkInviteBlock : BaseFragment2<RoomActivity>(), Consumer<View> {
    private lateinit var pkModel: RoomPKViewModel

    override fun getLayoutId(): Int = R.layout.room_pk_invite_block_view

    override fun show(isAnimation: Boolean) {
        // The activity is the lifecycle owner, so these observers would outlive a hidden block if
        // hide did not remove them. LiveData hands an already-set value to a newly attached
        // observer once the owner is active, so the prompt fills in at once.
        pkModel.pkUsers.observe(activity, pkStatusObserver)
        pkModel.inviteCountdown.observe(activity, countdownObserver)
        super.show(isAnimation)
    }

    override fun hide(isAnimation: Boolean) {
        super.hide(isAnimation)
        pkModel.pkUsers.removeObserver(pkStatusObserver)
        pkModel.inviteCountdown.removeObserver(countdownObserver)
    }

    override fun getShowAnimation(): Animation =
        AnimationUtils.loadAnimation(activity, R.anim.fade_in)

    override fun getHideAnimation(): Animation =
        AnimationUtils.loadAnimation(activity, R.anim.fade_out)

    override fun loadData() {
        ViewClickUtils.setThrottledClick(rootView, this)
        rootView.findViewById<TextView>(R.id.tvAccept).let {
            ViewClickUtils.setThrottledClick(it, this)
        }
        rootView.findViewById<TextView>(R.id.tvRefuse).let {
            ViewClickUtils.setThrottledClick(it, this)
        }
        // Scoping to the activity returns the same instance that RoomPkScoreBlock obtains, which
        // is how the invitation state reaches this block.
        pkModel = ViewModelProvider(activity).get(RoomPKViewModel::class.java)
        register()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomJoinEvent) {
        show(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomLeaveEvent) {
        hideAnimated()
    }

    /**
     * Ids other than the two buttons fall through and are ignored, such as a click on the root
     * view, which also has this listener.
     */
    override fun accept(view: View) {
        when (view.id) {
            R.id.tvAccept -> {
                // 同意邀请
                hide(true)
                pkModel.acceptPk(true)
            }
            R.id.tvRefuse -> {
                // 拒绝邀请
                pkModel.acceptPk(false)
                hide(true)
            }
        }
    }

    /**
     * Fills the red side from first and the blue side from second on each change. Both avatars are
     * reloaded every time, with default_avatar as the placeholder.
     */
    private val pkStatusObserver =
        Observer<Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>> {
            it.let {
                val red = it.first
                val avatarOne = rootView.findViewById<RoundImageView>(R.id.ivAvatarRed)
                GlideImageLoader.loadImage(
                    avatarOne,
                    UrlResolver.getRealHeadPath(red.avatar),
                    R.drawable.default_avatar
                )
                rootView.findViewById<TextView>(R.id.tvNameRed).text = red.nickName
                val blue = it.second
                val avatarTwo = rootView.findViewById<RoundImageView>(R.id.ivAvatarBlue)
                GlideImageLoader.loadImage(
                    avatarTwo,
                    UrlResolver.getRealHeadPath(blue.avatar),
                    R.drawable.default_avatar
                )
                rootView.findViewById<TextView>(R.id.tvNameBlue).text = blue.nickName
            }
        }

    private val countdownObserver = Observer<Int> {
        // Zero or below ends the prompt. A tick of -1, for example, still shows 0 on the refuse
        // button instead of the negative count. The block then hides itself, which also detaches
        // this observer.
        if (it <= 0) {
            rootView.findViewById<TextView>(R.id.tvRefuse).text =
                String.format(activity.getString(R.string.room_pk_accept_refuse), 0)
            hide(true)
        } else {
            rootView.findViewById<TextView>(R.id.tvRefuse).text =
                String.format(activity.getString(R.string.room_pk_accept_refuse), it)
        }
    }
}
