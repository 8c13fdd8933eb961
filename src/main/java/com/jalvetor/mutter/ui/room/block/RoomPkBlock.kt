/*
 * Shows a two-sided PK contest inside a room: each side's avatar, name and score, a score bar, a
 * countdown, two vote buttons and the final result. loadData gets the activity-scoped
 * RoomPKViewModel, copies the bar's layout constraints, routes clicks to accept and calls
 * register. show resets the views and attaches seven LiveData observers against the activity's
 * lifecycle, and hide detaches them. The status observer stores both scores in fields, and the
 * result observer later reads them to pick the winner. EventBus subscriber methods open or close
 * the panel.
 */
package com.jalvetor.mutter.ui.room.block

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.event.GiftSentEvent
import com.jalvetor.mutter.event.LabelHolder
import com.jalvetor.mutter.event.NameHolder
import com.jalvetor.mutter.event.ReportEvent
import com.jalvetor.mutter.manage.api.bean.RCPkStatusMessage
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.model.RoomPKViewModel
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.GlideImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import kotlin.Pair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click handler: every throttled click set up in loadData arrives in accept and is
 * dispatched by view id.
 */
class RoomPkBlock : BaseFragment2<RoomActivity>(), Consumer<View> {

    private lateinit var viewModel: RoomPKViewModel
    /**
     * Filled once in loadData from ground_block_root, so loadData must run before the first
     * pkUsers value; the status observer changes only the two score weights and applies the set
     * back.
     */
    private val groundConstraints: ConstraintSet = ConstraintSet()
    /**
     * Caps the bar ratio. With red 80 and blue 5, blue is below 80/8 = 10, so blue gets weight 10
     * against 80 instead of 5 against 80.
     */
    private val weightScale: Int = 8
    /**
     * Both scores are written only by the status observer, and the result observer compares them,
     * so the outcome reflects the last pkUsers value delivered.
     */
    private var redScore: Int = 0
    private var blueScore: Int = 0
    /**
     * Hash of the user last drawn on each side; avatar, name and click handler are rebuilt only
     * when it changes. resetViews does not clear these, so showing the panel again for the same
     * users keeps the drawn avatars without reloading them.
     */
    private var redHash: Int = 0
    private var blueHash: Int = 0

    /**
     * Kept in a field so hide can remove the same instance that show added.
     */
    private val statusObserver: Observer<Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>> =
        PkStatusObserver(this)

    /**
     * Each update redraws a side's identity only when that user's hashCode differs from the stored
     * one, always rewrites both scores, then recomputes the bar weights from the new scores.
     */
    class PkStatusObserver(private val block: RoomPkBlock) : Observer<Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>> {
        override fun onChanged(it: Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>?) {
            // A null pair leaves every view as it is.
            it?.let {
                val root = block.rootView
                val red = it.first
                val rh = red.hashCode()
                if (block.redHash != rh) {
                    GlideImageLoader.loadImage(root.findViewById<RoundImageView>(R.id.ivAvatarRed),
                            UrlResolver.getRealHeadPath(red.avatar), R.drawable.default_avatar)
                    root.findViewById<TextView>(R.id.tvNameRed).text = red.nickName
                    block.redHash = rh
                    // The handler holds this user, so tapping the avatar opens the page of whoever
                    // was on the red side when it was set.
                    ViewClickUtils.setThrottledClick(root.findViewById<RoundImageView>(R.id.ivAvatarRed), PkRedAvatarClick(red, root, this, it))
                }
                // Written on every update, so score changes show even when the user is unchanged.
                root.findViewById<TextView>(R.id.tvRedScore).text = red.score.toString()
                block.redScore = red.score
                val blue = it.second
                val bh = blue.hashCode()
                if (block.blueHash != bh) {
                    GlideImageLoader.loadImage(root.findViewById<RoundImageView>(R.id.ivAvatarBlue),
                            UrlResolver.getRealHeadPath(blue.avatar), R.drawable.default_avatar)
                    root.findViewById<TextView>(R.id.tvNameBlue).text = blue.nickName
                    block.blueHash = bh
                    ViewClickUtils.setThrottledClick(root.findViewById<RoundImageView>(R.id.ivAvatarBlue), PkBlueAvatarClick(blue, root, this, it))
                }
                root.findViewById<TextView>(R.id.tvBlueScore).text = blue.score.toString()
                block.blueScore = blue.score
                // the losing side's bar never shrinks below 1/weightScale of the leading side
                if (block.blueScore == block.redScore) {
                    block.groundConstraints.setHorizontalWeight(R.id.tvBlueScore, 1F)
                    block.groundConstraints.setHorizontalWeight(R.id.tvRedScore, 1F)
                } else if (block.blueScore < block.redScore.toFloat() / block.weightScale) {
                    block.groundConstraints.setHorizontalWeight(R.id.tvBlueScore, block.redScore.toFloat() / block.weightScale)
                    block.groundConstraints.setHorizontalWeight(R.id.tvRedScore, block.redScore.toFloat())
                } else if (block.redScore < block.blueScore.toFloat() / block.weightScale) {
                    block.groundConstraints.setHorizontalWeight(R.id.tvBlueScore, block.blueScore.toFloat())
                    block.groundConstraints.setHorizontalWeight(R.id.tvRedScore, block.blueScore.toFloat() / block.weightScale)
                } else {
                    block.groundConstraints.setHorizontalWeight(R.id.tvBlueScore, block.blueScore.toFloat())
                    block.groundConstraints.setHorizontalWeight(R.id.tvRedScore, block.redScore.toFloat())
                }
                // applyTo writes every constraint in the copied set back, so constraint changes
                // made to these views elsewhere after loadData are replaced here.
                block.groundConstraints.applyTo(block.rootView.findViewById<ConstraintLayout>(R.id.ground_block_root))
            }
        }

        // Puts the page type and this user's id, as a string, into a Bundle and opens
        // PersonalCenterActivity through the block's helper.
        class PkBlueAvatarClick(private val blue: RCPkStatusMessage.User, private val root: View, private val observer: PkStatusObserver, private val it: Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>) : Consumer<View> {
            override fun accept(t: View?) {
                val b = Bundle()
                b.putInt("DATA_PAGE_TYPE", 11536)
                b.putString("DATA_USER_ID", blue.userId.toString())
                observer.block.helper.startActivity(PersonalCenterActivity::class.java, b)
            }

        }

        class PkRedAvatarClick(private val red: RCPkStatusMessage.User, private val root: View, private val observer: PkStatusObserver, private val it: Pair<RCPkStatusMessage.User, RCPkStatusMessage.User>) : Consumer<View> {
            override fun accept(t: View?) {
                val b = Bundle()
                b.putInt("DATA_PAGE_TYPE", 11536)
                b.putString("DATA_USER_ID", red.userId.toString())
                observer.block.helper.startActivity(PersonalCenterActivity::class.java, b)
            }

        }
    }

    /**
     * Follows pkRelation. For 1 or 2, the matching side's button shows pk_redraw and both buttons
     * are disabled; any other value, null included, leaves the buttons untouched.
     */
    private val voteStateObserver = object : Observer<Int> {
        override fun onChanged(it: Int?) {
            val root = this@RoomPkBlock.rootView
            when (it) {
                1 -> {
                    root.findViewById<TextView>(R.id.tvVoteRed).setText(R.string.pk_redraw)
                    root.findViewById<TextView>(R.id.tvVoteRed).isEnabled = false
                    root.findViewById<TextView>(R.id.tvVoteBlue).isEnabled = false
                }
                2 -> {
                    root.findViewById<TextView>(R.id.tvVoteBlue).setText(R.string.pk_redraw)
                    root.findViewById<TextView>(R.id.tvVoteRed).isEnabled = false
                    root.findViewById<TextView>(R.id.tvVoteBlue).isEnabled = false
                }
            }
        }

    }

    /**
     * Follows pkStatus and gives both buttons the same label: pk_bidding_red for 1,
     * pk_bidding_blue for 2; other values change nothing.
     */
    private val votePhaseObserver = object : Observer<Int> {
        override fun onChanged(it: Int?) {
            when (it) {
                1 -> {
                    rootView.findViewById<TextView>(R.id.tvVoteRed).setText(R.string.pk_bidding_red)
                    rootView.findViewById<TextView>(R.id.tvVoteBlue).setText(R.string.pk_bidding_red)
                }
                2 -> {
                    rootView.findViewById<TextView>(R.id.tvVoteRed).setText(R.string.pk_bidding_blue)
                    rootView.findViewById<TextView>(R.id.tvVoteBlue).setText(R.string.pk_bidding_blue)
                }
            }
        }

    }

    /**
     * The flag is true while the red user is present, which hides the leave label. The button is
     * enabled when pkStatus is 2 and the user is present; otherwise only when pkRelation is 0 and
     * pkStatus is 1, whether or not the user is present. Whichever of this observer and
     * voteStateObserver fires last decides the button's enabled state.
     */
    private val redLeaveObserver = object : Observer<Boolean> {
        override fun onChanged(it: Boolean) {
            rootView.findViewById<TextView>(R.id.tvRedLeave).visibility = if (it) View.GONE else View.VISIBLE
            rootView.findViewById<TextView>(R.id.tvVoteRed).isEnabled = if (viewModel.pkStatus.value == 2 && it) {
                true
            } else {
                viewModel.pkRelation.value == 0 && viewModel.pkStatus.value == 1
            }
        }
    }

    /**
     * Same rule as the red side, applied to the blue label and button.
     */
    private val blueLeaveObserver = object : Observer<Boolean> {
        override fun onChanged(it: Boolean) {
            rootView.findViewById<TextView>(R.id.tvBlueLeave).visibility = if (it) View.GONE else View.VISIBLE
            rootView.findViewById<TextView>(R.id.tvVoteBlue).isEnabled = if (viewModel.pkStatus.value == 2 && it) {
                true
            } else {
                viewModel.pkRelation.value == 0 && viewModel.pkStatus.value == 1
            }
        }
    }

    private val timeObserver = object : Observer<Long> {
        override fun onChanged(it: Long) {
            // Negative values are skipped, so the last text stays; a later non-negative value also
            // replaces the pk_over text set by the result observer.
            if (it >= 0) {
                val time = DateUtils.formatWithFormat(it, DateUtils.newMinuteSecondFormat())
                this@RoomPkBlock.rootView.findViewById<TextView>(R.id.tvTime).text = String.format(activity.getString(R.string.room_pk_deadline), time)
            }
        }
    }

    /**
     * On completion, compares the cached scores: a tie shows the equal markers on both sides, and
     * a win shows the winner's icon, plays the Lottie view and shrinks the loser's avatar and
     * leave label to 0.75 scale. Every completed case then sets pk_over and disables both buttons;
     * false does nothing.
     */
    private val resultObserver = object : Observer<Boolean> {
        override fun onChanged(complete: Boolean) {
            if (complete) {
                val view = this@RoomPkBlock.rootView
                // A tie leaves the Lottie view hidden, as resetViews set it.
                if (blueScore == redScore) {
                    view.findViewById<ImageView>(R.id.ivWinBlue).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.ivWinRed).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.ivEqualBlue).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.vEqualBlue).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.ivEqualRed).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.vEqualRed).visibility = View.VISIBLE
                } else if (blueScore > redScore) {
                    view.findViewById<ImageView>(R.id.ivWinBlue).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.ivWinRed).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.ivEqualBlue).visibility = View.GONE
                    view.findViewById<View>(R.id.vEqualBlue).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.ivEqualRed).visibility = View.GONE
                    view.findViewById<View>(R.id.vEqualRed).visibility = View.GONE
                    view.findViewById<LottieAnimationView>(R.id.lottie).visibility = View.VISIBLE
                    view.findViewById<RoundImageView>(R.id.ivAvatarRed).animate().scaleX(0.75F).scaleY(0.75F).start()
                    view.findViewById<TextView>(R.id.tvRedLeave).animate().scaleX(0.75F).scaleY(0.75F).start()
                    view.findViewById<LottieAnimationView>(R.id.lottie).playAnimation()
                } else if (blueScore < redScore) {
                    view.findViewById<ImageView>(R.id.ivWinBlue).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.ivWinRed).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.ivEqualBlue).visibility = View.GONE
                    view.findViewById<View>(R.id.vEqualBlue).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.ivEqualRed).visibility = View.GONE
                    view.findViewById<View>(R.id.vEqualRed).visibility = View.GONE
                    view.findViewById<LottieAnimationView>(R.id.lottie).visibility = View.VISIBLE
                    view.findViewById<RoundImageView>(R.id.ivAvatarBlue).animate().scaleX(0.75F).scaleY(0.75F).start()
                    view.findViewById<TextView>(R.id.tvBlueLeave).animate().scaleX(0.75F).scaleY(0.75F).start()
                    view.findViewById<LottieAnimationView>(R.id.lottie).playAnimation()
                }
                view.findViewById<TextView>(R.id.tvTime).setText(R.string.pk_over)
                view.findViewById<TextView>(R.id.tvVoteBlue).isEnabled = false
                view.findViewById<TextView>(R.id.tvVoteRed).isEnabled = false
            }
        }

    }

    private var pkStarted = false

    override fun getLayoutId(): Int = R.layout.layout_room_pk

    /**
     * Every observer that show attached is detached here. Because show observes against the
     * activity's lifecycle, a new observer added here must also be removed here, or it keeps
     * updating the hidden views.
     */
    override fun hide(isAnimation: Boolean) {
        super.hide(isAnimation)
        viewModel.apply {
            pkUsers.removeObserver(statusObserver)
            pkStatus.removeObserver(votePhaseObserver)
            remainingTime.removeObserver(timeObserver)
            firstUserAvailable.removeObserver(redLeaveObserver)
            secondUserAvailable.removeObserver(blueLeaveObserver)
            pkRelation.removeObserver(voteStateObserver)
            pkResultShown.removeObserver(resultObserver)
        }
    }

    override fun loadData() {
        // Scoped to the activity, so the same view model and its values are shared with other
        // users of that activity and outlive hide and show.
        viewModel = ViewModelProvider(activity).get(RoomPKViewModel::class.java)
        // Needs the inflated layout; this copy is the base that every later weight change is
        // applied from.
        groundConstraints.clone(rootView.findViewById<ConstraintLayout>(R.id.ground_block_root))
        // The root's id matches no branch in accept, so a tap on it does nothing there.
        ViewClickUtils.setThrottledClick(rootView, this)
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.tvGroundFold), this)
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.tvVoteRed), this)
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.tvVoteBlue), this)
        register()
    }

    override fun show(isAnimation: Boolean) {
        // Runs before the observers attach, so a new round starts from zero scores, enabled
        // buttons and hidden result views. The stored scores, hashes and bar weights are not reset
        // here.
        resetViews()
        // Each observer is tied to the activity's lifecycle, not to this block's visibility, so it
        // stays active until hide removes it.
        viewModel.pkStatus.observe(activity, votePhaseObserver)
        viewModel.pkUsers.observe(activity, statusObserver)
        viewModel.remainingTime.observe(activity, timeObserver)
        viewModel.firstUserAvailable.observe(activity, redLeaveObserver)
        viewModel.secondUserAvailable.observe(activity, blueLeaveObserver)
        viewModel.pkRelation.observe(activity, voteStateObserver)
        viewModel.pkResultShown.observe(activity, resultObserver)
        // Once show has run, pkStarted stays true for the block's lifetime. LabelHolder events
        // then no longer reopen the panel.
        pkStarted = true
        super.show(isAnimation)
    }

    /**
     * Undoes what the result observer and the leave observers change: win and equal markers,
     * Lottie visibility, the 0.75 scaling and both leave labels.
     */
    private fun resetViews() {
        rootView.findViewById<TextView>(R.id.tvBlueScore).text = "0"
        rootView.findViewById<TextView>(R.id.tvRedScore).text = "0"
        rootView.findViewById<TextView>(R.id.tvVoteBlue).isEnabled = true
        rootView.findViewById<TextView>(R.id.tvVoteRed).isEnabled = true
        rootView.findViewById<ImageView>(R.id.ivEqualBlue).visibility = View.GONE
        rootView.findViewById<View>(R.id.vEqualBlue).visibility = View.GONE
        rootView.findViewById<ImageView>(R.id.ivEqualRed).visibility = View.GONE
        rootView.findViewById<View>(R.id.vEqualRed).visibility = View.GONE
        rootView.findViewById<ImageView>(R.id.ivWinBlue).visibility = View.GONE
        rootView.findViewById<ImageView>(R.id.ivWinRed).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tvRedLeave).visibility = View.GONE
        rootView.findViewById<RoundImageView>(R.id.ivAvatarBlue).scaleX = 1.0F
        rootView.findViewById<RoundImageView>(R.id.ivAvatarBlue).scaleY = 1.0F
        rootView.findViewById<TextView>(R.id.tvRedLeave).scaleX = 1.0F
        rootView.findViewById<TextView>(R.id.tvRedLeave).scaleY = 1.0F
        rootView.findViewById<TextView>(R.id.tvBlueLeave).visibility = View.GONE
        rootView.findViewById<RoundImageView>(R.id.ivAvatarRed).scaleX = 1.0F
        rootView.findViewById<RoundImageView>(R.id.ivAvatarRed).scaleY = 1.0F
        rootView.findViewById<TextView>(R.id.tvBlueLeave).scaleX = 1.0F
        rootView.findViewById<TextView>(R.id.tvBlueLeave).scaleY = 1.0F
        rootView.findViewById<LottieAnimationView>(R.id.lottie).visibility = View.GONE
    }

    /**
     * Ids other than the three listed fall through without action.
     */
    override fun accept(view: View) {
        when (view.id) {
            R.id.tvGroundFold -> {
                packUp()
                // Folding the panel is logged under packup_pk after it is hidden.
                EventTracker.trackEvent(activity, "packup_pk", null, null)
            }
            R.id.tvVoteRed -> {
                // the red side is the first user (color 0), as the status observer shows it
                viewModel.vote(true)
            }
            R.id.tvVoteBlue -> {
                // Blue votes pass false to the same view model call used for red.
                viewModel.vote(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NameHolder) {
        if (!this.isVisible) {
            showAnimated()
        }
    }

    /**
     * Posts a ReportEvent only while pkResultShown is not true, a null value included, and then
     * always hides the panel.
     */
    fun packUp() {
        if (viewModel.pkResultShown.value != true)
            EventBus.getDefault().post(ReportEvent())
        hideAnimated()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LabelHolder) {
        if (!pkStarted)
            showAnimated()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftSentEvent) {
        hideAnimated()
    }
}
