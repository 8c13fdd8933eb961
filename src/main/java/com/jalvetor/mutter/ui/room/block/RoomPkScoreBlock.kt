/*
 * Shows the running PK score bar and, when the match ends, which side won. Observers on the
 * activity-scoped RoomPKViewModel are attached in show, after resetViews clears any earlier
 * result, and are removed in hide. pkUsers updates the avatars and scores, remainingTime updates
 * the clock, and pkResultShown switches the layout to the winner. The last scores seen are kept in
 * fields because the completion observer picks the winner from them. A ReportEvent shows the block
 * unless a result is already displayed, and a GiftSentEvent hides it.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.event.GiftSentEvent
import com.jalvetor.mutter.event.NameHolder
import com.jalvetor.mutter.event.ReportEvent
import com.jalvetor.mutter.manage.api.bean.RCPkStatusMessage
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.model.RoomPKViewModel
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.GlideImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * PK进度
 */
class RoomPkScoreBlock : BaseFragment2<RoomActivity>(), Consumer<View> {
    private lateinit var viewModel: RoomPKViewModel
    /**
     * Hash of the last user object loaded into each avatar. Because these start at 0, the first
     * pair loads both avatars unless a hash happens to be 0.
     */
    private var redHash: Int = 0
    private var blueHash: Int = 0
    /**
     * Latest scores from pkUsers, read by completeObserver to pick the winner.
     */
    private var redScore: Int = 0
    private var blueScore: Int = 0
    /**
     * One ConstraintSet is shared by resetViews and completeObserver, and each clone replaces its
     * constraints before applyTo.
     */
    private val constraintSet = ConstraintSet()

    override fun getLayoutId(): Int = R.layout.room_pk_score_view

    private val pkStatusObserver = object :
        Observer<Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>> {
        override fun onChanged(pair: Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>?) {
            pair?.let {
                val red = it.first

                // Reload the avatar only when the user has changed
                val redAvatarHash = red.hashCode()
                if (redHash != redAvatarHash) {
                    val avatar = rootView.findViewById<RoundImageView>(R.id.ivAvatarRed)
                    GlideImageLoader.loadImage(
                        avatar,
                        UrlResolver.getRealHeadPath(red.avatar),
                        R.drawable.default_avatar
                    )
                    redHash = redAvatarHash
                }

                rootView.findViewById<TextView>(R.id.tvRedScore).text = red.score.toString()
                redScore = red.score

                val blue = it.second
                val blueAvatarHash = blue.hashCode()
                if (blueHash != blueAvatarHash) {
                    val avatar = rootView.findViewById<RoundImageView>(R.id.ivAvatarBlue)
                    GlideImageLoader.loadImage(
                        avatar,
                        UrlResolver.getRealHeadPath(blue.avatar),
                        R.drawable.default_avatar
                    )
                    blueHash = blueAvatarHash
                }
                rootView.findViewById<TextView>(R.id.tvBlueScore).text = blue.score.toString()
                blueScore = blue.score
            }
        }
    }

    private val timeObserver = object : Observer<Long> {
        override fun onChanged(time: Long?) {
            // A null value throws from the !!. Negative times are skipped, which leaves the last
            // shown text in place.
            if (time!! >= 0L) {
                rootView.findViewById<TextView>(R.id.tvTime).text =
                    DateUtils.formatWithFormat(time, DateUtils.newMinuteSecondFormat())
            }
        }
    }

    private val completeObserver = object : Observer<Boolean> {
        override fun onChanged(complete: Boolean?) {
            // Null throws and false does nothing. The comparisons cover every case: equal scores
            // pick the draw layout, blue 120 against red 80 picks the blue layout and starts the
            // Lottie animation, and red ahead picks the red one. A clone therefore always comes
            // before applyTo.
            if (complete!!) {
                // Switch to the layout of the winning side
                if (blueScore == redScore) {
                    constraintSet.clone(activity, R.layout.offline_countdown_block_view_layout_none)
                    rootView.findViewById<TextView>(R.id.tvWin).setText(R.string.pk_draw_game)
                    rootView.findViewById<ConstraintLayout>(R.id.groundFoldRoot).setBackgroundResource(R.drawable.ic_pk_fold_draw)
                } else if (blueScore > redScore) {
                    constraintSet.clone(activity, R.layout.offline_countdown_block_view_layout_blue)
                    rootView.findViewById<TextView>(R.id.tvWin).setText(R.string.win)
                    rootView.findViewById<ConstraintLayout>(R.id.groundFoldRoot).setBackgroundResource(R.drawable.ic_pk_fold_blue)
                    rootView.findViewById<LottieAnimationView>(R.id.lottie).visibility= View.VISIBLE
                    rootView.findViewById<LottieAnimationView>(R.id.lottie).playAnimation();
                } else if (blueScore < redScore) {
                    constraintSet.clone(activity, R.layout.offline_countdown_block_view_layout_red)
                    rootView.findViewById<TextView>(R.id.tvWin).setText(R.string.win)
                    rootView.findViewById<ConstraintLayout>(R.id.groundFoldRoot).setBackgroundResource(R.drawable.ic_pk_fold_red)
                    rootView.findViewById<LottieAnimationView>(R.id.lottie).visibility= View.VISIBLE
                    rootView.findViewById<LottieAnimationView>(R.id.lottie).playAnimation();
                }
                constraintSet.applyTo(rootView.findViewById<ConstraintLayout>(R.id.groundFoldRoot))
            }
        }
    }

    private fun resetViews() {
        // Only the displayed texts go back to 0. redScore and blueScore keep their old values
        // until pkUsers delivers again, which happens when show re-observes it, if it holds a
        // value.
        rootView.findViewById<TextView>(R.id.tvBlueScore).text = "0"
        rootView.findViewById<TextView>(R.id.tvRedScore).text = "0"
        rootView.findViewById<ConstraintLayout>(R.id.groundFoldRoot)
            .setBackgroundResource(R.drawable.ic_pk_fold_draw)
        // Rebuilds the constraints from the block's own layout and hides tvWin, undoing any winner
        // layout a previous match left on groundFoldRoot.
        constraintSet.clone(activity, R.layout.room_pk_score_view)
        constraintSet.setVisibility(R.id.tvWin, View.GONE)
        constraintSet.applyTo(rootView.findViewById<ConstraintLayout>(R.id.groundFoldRoot))
    }

    override fun hide(isAnimation: Boolean) {
        super.hide(isAnimation)
        viewModel.pkUsers.removeObserver(pkStatusObserver)
        viewModel.remainingTime.removeObserver(timeObserver)
        viewModel.pkResultShown.removeObserver(completeObserver)
    }

    override fun loadData() {
        viewModel = ViewModelProvider(activity).get(RoomPKViewModel::class.java)
        register()
        ViewClickUtils.setThrottledClick(rootView, this)
    }

    override fun show(isAnimation: Boolean) {
        // Resetting before observing means values delivered on attach, including a finished
        // result, land on the cleared views instead of being wiped.
        resetViews()
        viewModel.pkUsers.observe(activity, pkStatusObserver)
        viewModel.remainingTime.observe(activity, timeObserver)
        viewModel.pkResultShown.observe(activity, completeObserver)
        super.show(isAnimation)
    }

    override fun accept(view: View) {
        // The only click listener set here is on the root view, so this runs only if that view has
        // the rvGroundStats id. It then posts NameHolder(null) and hides.
        if (view.id == R.id.rvGroundStats) {
            EventBus.getDefault().post(NameHolder(null))
            hideAnimated()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReportEvent) {
        // Comparing with true treats a null value the same as false.
        if (viewModel.pkResultShown.value != true) {
            showAnimated()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftSentEvent) {
        hideAnimated()
    }
}
