/*
 * Buy sheet for a host's radio guard. showFor stores the host and seat, resets the pick to bronze
 * (3), loads the avatar and name, asks RadioGuardViewModel for the prices and shows the sheet. The
 * guard-info LiveData then fills the three level labels, and a tap on the open button buys
 * selectedType for the stored host. The buy result closes the sheet on success, brings up the
 * recharge prompt on code 60003 and otherwise toasts the code. Both observers are registered in
 * init with the activity as owner, so they stay attached while the activity lives, not only while
 * the sheet is showing.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.RadioGuardInfo
import com.jalvetor.mutter.ui.room.viewmodel.RadioGuardViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

/**
 * Bottom sheet shown when a radio room seat needs the host's guard: it shows the host and the
 * three guard levels (gold 1, silver 2, bronze 3) with their prices, and buys the picked level for
 * the host. Levels the user already holds are marked as opened.
 */
class GuardOpenDialog(activity: BaseActivity) : BaseDialog(activity, R.style.num_dialog_style_00f0) {
    /**
     * Kept as BaseActivity because it serves as the lifecycle owner and ViewModelStoreOwner below.
     */
    private val activity = activity

    /**
     * Scoped to the activity, like RoomFollowDialog's view model.
     */
    private val viewModel: RadioGuardViewModel by lazy { ViewModelProvider(this.activity).get(RadioGuardViewModel::class.java) }

    /**
     * Null until showFor runs; while it is null the open button sends nothing.
     */
    var userInfo: UserInfo? = null
        private set

    /**
     * The seat the user asked for when the dialog was opened.
     */
    var micId: Int = 0
        private set

    /**
     * Starts at 3 (bronze), the same level that showFor preselects.
     */
    private var selectedType = 3

    init {
        // A null info hides all three labels through bindLevel.
        viewModel.getGuardInfoLive().observe(this.activity, Observer { info ->
            bindLevel(R.id.tvGuardBronze, info?.bronze)
            bindLevel(R.id.tvGuardSilver, info?.sliver)
            bindLevel(R.id.tvGuardGold, info?.gold)
        })
        // A null result is ignored.
        viewModel.buyGuardLive.observe(this.activity, Observer {
            if (it != null) {
                if (it.requestSuccess()) {
                    dismiss()
                } else if (it.code == 60003) {
                    AppUtils.showRechargePrompt(this.activity)
                } else {
                    // Any other failure shows request_failed_s with the numeric code filled in.
                    ToastHelper.showFormat(String.format(AppUtils.getString(R.string.request_failed_s), it.code))
                }
            }
        })
    }

    override fun createHideAnimation(): Animation = AnimationUtils.loadAnimation(getContext(), R.anim.num_anim_hide_0075)

    override fun createShowAnimation(): Animation = AnimationUtils.loadAnimation(getContext(), R.anim.num_anim_show_0073)

    override fun createContentView(parent: ViewGroup): View {
        // Inflated without a parent; the RelativeLayout params below pin the sheet to the parent's
        // bottom at full width.
        val contentView = View.inflate(getContext(), R.layout.dialog_guard_open, null)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        contentView.layoutParams = layoutParams
        return contentView
    }

    override fun setupViews() {
        // the app's guard types (RoomRankingDialog, the room's badges): 1 gold, 2 silver, 3 bronze
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvGuardBronze), { select(3) })
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvGuardSilver), { select(2) })
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvGuardGold), { select(1) })
        // The room id and type are read from AudioRoomManager at tap time, so the purchase goes to
        // whichever room is current then.
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvOpenGuard), {
            userInfo?.let {
                viewModel.buyRadioGuard(
                    AudioRoomManager.getInstance().roomId,
                    AudioRoomManager.getInstance().roomType.toString(),
                    it.uid.toString(),
                    selectedType
                )
            }
        })
    }

    /**
     * Exactly one label ends up selected; for example, select(2) leaves only silver selected.
     * selectedType is the value the open button sends.
     */
    private fun select(type: Int) {
        selectedType = type
        findViewById<TextView>(R.id.tvGuardBronze).isSelected = type == 3
        findViewById<TextView>(R.id.tvGuardSilver).isSelected = type == 2
        findViewById<TextView>(R.id.tvGuardGold).isSelected = type == 1
    }

    @SuppressLint("SetTextI18n")
    private fun bindLevel(viewId: Int, info: RadioGuardInfo?) {
        val view = findViewById<TextView>(viewId)
        // A missing level hides its label instead of showing an empty price.
        if (info == null) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        // An opened level shows its name with a check mark instead of its cost. For example, a
        // level named Gold with cost 100 reads "Gold 100" until it is opened, then "Gold ✓".
        view.text = if (info.opened) "${info.name} ✓" else "${info.name} ${info.cost}"
    }

    /**
     * Shows the host, asks for the current guard prices and opens the sheet.
     */
    fun showFor(userInfo: UserInfo, micId: Int) {
        this.userInfo = userInfo
        this.micId = micId
        ImageLoader.loadImageWithPlaceholder(getContext(), findViewById<RoundImageView>(R.id.ivUser), UrlResolver.toImageUrl(userInfo.avatar), R.mipmap.ic_pic_default_oval)
        findViewById<TextView>(R.id.tvName).text = userInfo.userName
        // Resets the pick to bronze so that a choice from an earlier showing is not reused.
        select(3)
        viewModel.requestRadioGuard(
            AudioRoomManager.getInstance().roomId,
            AudioRoomManager.getInstance().roomType.toString()
        )
        // The sheet shows before the prices arrive; the labels update when the guard-info LiveData
        // emits.
        show()
    }
}
