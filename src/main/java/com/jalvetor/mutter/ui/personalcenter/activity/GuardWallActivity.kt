/*
 * Shows a user's guard wall: a three-column grid of contract entries followed by placeholder
 * slots, with buying extra slots and picking a default contract offered only when the wall belongs
 * to the logged-in user. Startup requests the agreements. Their observer refills the shared
 * contracts list and, on the owner's wall, requests the slot count, whose observer pads the list
 * with placeholders before redrawing. Buying a slot goes from a GuardDialog through the view model
 * to the guardInfo observer, which updates the list in place and posts ContractCountChangedEvent.
 * The contracts list backs the adapter and is also changed by the observers and the row click
 * handlers.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.module.personal.event.ContractCountChangedEvent
import com.jalvetor.mutter.contract.event.DefaultContractChangedEvent
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.dialog.GuardDialog
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.math.ceil

/**
 * Acts as the throttled click consumer for the back and set-default buttons through accept; clicks
 * inside the grid are wired per row in GuardViewHolder.bind.
 */
class GuardWallActivity : BaseActivity(), Consumer<View> {
    private val viewModel by viewModels<GuardWallViewModel>()
    private lateinit var adapter: GuardAdapter
    /**
     * Id of the wall's owner, read from the launch intent; 0 when the extra is missing.
     */
    private var userId = 0
    /**
     * True when the logged-in uid equals userId; only then are slot counts requested, placeholders
     * added and the default-selection controls shown.
     */
    private var isOwnWall = false
    /**
     * Latest slot count from the view model; stays null on other users' walls, and a null value
     * makes a purchase result fall back to a full reload.
     */
    private var contractCount: ContractCountBean? = null
    /**
     * Backing list for the adapter: server contracts (state 0) first, then state 1 unlocked empty
     * slots, with any state 2 or 3 extension slot appended last.
     */
    private val contracts = mutableListOf<UserAgreeBean>()
    /**
     * Contract flagged defaultContract == 1 in the last load; replaced by selectedContract as soon
     * as a change is submitted, before the server answers.
     */
    private var defaultContract: UserAgreeBean? = null
    /**
     * Row most recently ticked in select mode; its bean already has defaultContract set to 1
     * locally, and it is not cleared after submission.
     */
    private var selectedContract: UserAgreeBean? = null
    /**
     * While true, filled rows on the own wall show checkBtn instead of the default label.
     */
    private var inSelectMode = false
    /**
     * Created on the first click on a state 2 slot and reused afterwards, so onResume can refresh
     * its coin count.
     */
    private var balanceDialog: GuardDialog? = null

    companion object {
        /**
         * Passes userId under the "userId" extra that initViewAndData reads back.
         */
        fun start(context: Context, userId: Int) {
            val intent = Intent(context, GuardWallActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_guard_wall

    /**
     * Refreshes the open purchase dialog's balance on return, for example after the wallet screen
     * reached from that dialog.
     */
    override fun onResume() {
        super.onResume()
        balanceDialog?.takeIf { it.isShowing }?.run {
            setCoinCount(GoodsNumManager.getInstance().type100NumText)
        }
    }

    /**
     * The adapter is assigned first because every observer calls it; the loading dialog shown
     * below is dismissed by whichever observer fires next.
     */
    override fun initViewAndData(bundle: Bundle?) {
        userId = intent?.getIntExtra("userId", 0) ?: 0
        isOwnWall = LoginManager.getInstance().uid == userId
        adapter = GuardAdapter()
        findViewById<RecyclerView>(R.id.guardRecycler).let {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter = adapter
            it.addItemDecoration(ContractWallSpaceItemDecoration())
            // No change animation, so the notifyItemChanged calls after a purchase or a tick
            // redraw rows without a crossfade.
            it.itemAnimator?.setChangeDuration(0L)
        }
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.backBtn), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.setDefaultGuard), this)
        observeViewModel()
        LoadingDialog.getInstance(this).show()
        // Only the agreements are requested here; on the own wall the count request follows from
        // the agreements observer.
        viewModel.requestAgreements(userId)
    }

    private fun observeViewModel() {
        // Replaces the list wholesale, so placeholders from an earlier load are dropped; a null
        // result leaves list and grid untouched.
        viewModel.agreements().observe(this) { it ->
            LoadingDialog.getInstance(this).dismiss()
            it?.also {
                val view = findViewById<View>(R.id.setDefaultGuard)
                view.visibility = if (it.isNotEmpty() && isOwnWall) View.VISIBLE else View.GONE
                contracts.clear()
                contracts.addAll(it)
                defaultContract = contracts.firstOrNull { contract ->
                    contract.defaultContract == 1
                }
                // On the own wall the grid is not redrawn here; the count observer redraws once
                // placeholders have been appended.
                if (isOwnWall)
                    viewModel.requestCount()
                else
                    adapter.notifyDataSetChanged()
            }
        }
        // Pads the list built by the agreements observer. Example: 2 contracts and currentCount 4
        // add two state 1 slots, then a state 2 slot priced price[1], giving 5 rows.
        viewModel.contractCount().observe(this) {
            LoadingDialog.getInstance(this).dismiss()
            it?.apply {
                contractCount = this
                // Zero or negative when the server returned at least currentCount contracts, in
                // which case nothing is padded.
                val missingSlots = currentCount - contracts.size
                if (missingSlots > 0) {
                    repeat(missingSlots) {
                        contracts += UserAgreeBean().apply { state = 1 }
                    }
                }
                // Below 6 slots the next slot costs coins, with price indexed from a count of 3,
                // so this expects currentCount to be at least 3. From 6 to 11 a state 3 row is
                // added instead, and at 12 no extension row is added.
                if (currentCount < 6) {
                    contracts += UserAgreeBean().apply {
                        state = 2
                        coins = price[(currentCount - 3)]
                    }
                } else if (currentCount < 12) {
                    contracts += UserAgreeBean().apply {
                        state = 3
                    }
                }
            }
            // Runs even when the count is null, so the redraw the agreements observer deferred
            // still happens.
            adapter.notifyDataSetChanged()
        }
        // Purchase result as a pair of success flag and payload; a GoodsNumInfoPerBean payload
        // carries the remaining balance.
        viewModel.guardInfo().observe(this) {
            LoadingDialog.getInstance(this).dismiss()
            val to = it.second
            if (it.first && to is GoodsNumInfoPerBean) {
                // Keeps the shared balance in step with the server, so the dialog's next balance
                // check uses the new figure.
                GoodsNumManager.getInstance().setType100Num(to.num)
                LoadingDialog.getInstance(this).dismiss()
                ToastHelper.showFormat(CommonUtils.getString(R.string.unlock_succ))
                balanceDialog?.takeIf { it.isShowing }?.run {
                    dismiss()
                }
                // Without a count there is no slot bookkeeping to update in place, so the whole
                // wall is reloaded.
                if (contractCount == null) {
                    viewModel.requestAgreements(userId)
                } else if (contracts.isNotEmpty()) {
                    // The last row is the paid extension slot, because bind makes only state 2
                    // rows open the purchase dialog and that row is appended last; it becomes an
                    // unlocked empty slot. Example: 5 rows and currentCount 4 give visi 4,
                    // currentCount 5 and a new state 2 row at index 5 priced price[2].
                    val visi = contracts.lastIndex
                    contracts.last().state = 1
                    contractCount?.apply {
                        currentCount++
                        if (currentCount < 6) {
                            contracts += UserAgreeBean().apply {
                                state = 2
                                coins = price[(currentCount - 3)]
                            }
                            // The converted slot changes and the newly appended one is inserted
                            // at visi + 1.
                            adapter.notifyItemChanged(visi)
                            adapter.notifyItemInserted(visi + 1)
                        } else if (currentCount < 12) {
                            contracts += UserAgreeBean().apply {
                                state = 3
                            }
                            adapter.notifyItemChanged(visi)
                            adapter.notifyItemInserted(visi + 1)
                        } else {
                            // At 12 slots no extension row is appended, so only the converted row
                            // is redrawn.
                            adapter.notifyItemChanged(visi)
                        }
                    }
                    EventBus.getDefault().post(ContractCountChangedEvent())
                }
            } else {
                // Failure toast with the payload appended, covering both a false flag and an
                // unexpected payload type.
                ToastHelper.showFormat("扩展失败:" + it.second)
            }
        }
        // A true result confirms the default change. defaultContract was switched to the selection
        // in accept, so the event carries the new default's uid, or 0 without userInfo.
        viewModel.checkResult().observe(this) {
            LoadingDialog.getInstance(this).dismiss()
            if (it == true) {
                defaultContract?.apply {
                    EventBus.getDefault().post(DefaultContractChangedEvent(this@GuardWallActivity.userId, userInfo?.uid ?: 0))
                }
            }
        }
    }

    /**
     * Only the two buttons registered in initViewAndData reach here; other ids fall through the
     * when.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            R.id.backBtn -> {
                onBackPressed()
            }
            R.id.setDefaultGuard -> {
                // Entering select mode only relabels the button to cancel; pressing it again ends
                // select mode and submits any pending choice.
                if (!inSelectMode) {
                    findViewById<TextView>(R.id.setDefaultGuard).setText(R.string.cancel)
                    inSelectMode = true
                } else {
                    findViewById<TextView>(R.id.setDefaultGuard).setText(R.string.set_guard)
                    inSelectMode = false
                    // Submits when a row was selected and either no default existed or the
                    // selected uid differs from the current default's uid; selecting nothing or
                    // re-ticking the current default sends no request.
                    if (!(null != defaultContract || null == selectedContract) || (null != defaultContract && null != selectedContract && selectedContract?.userInfo?.uid != defaultContract?.userInfo?.uid)) {
                        LoadingDialog.getInstance(this).show()
                        viewModel.requestCheck(userId, selectedContract?.userInfo?.uid ?: 0, 1)
                        // Switched before the result arrives so the checkResult observer posts the
                        // new uid.
                        defaultContract = selectedContract
                    }
                }
                // Filled contracts (state 0) come before every placeholder, so positions 0 until
                // filledCount are exactly the rows whose check mark or default label depends on
                // inSelectMode.
                val filledCount = contracts.count { it.state == 0 }
                adapter.notifyItemRangeChanged(0, filledCount)
            }
        }
    }

    inner class GuardAdapter :
        RecyclerView.Adapter<GuardViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardViewHolder {
            return GuardViewHolder(layoutInflater.inflate(R.layout.item_guard_wall, parent, false))
        }

        /**
         * Caps the grid at 12 cells even if the list holds more.
         */
        override fun getItemCount(): Int = contracts.size.coerceAtMost(12)

        override fun onBindViewHolder(holder: GuardViewHolder, position: Int) {
            holder.bind(contracts[position])
        }

    }

    inner class GuardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(b: UserAgreeBean) {
            itemView.apply {
                setOnClickListener(null)
                findViewById<TextView>(R.id.tvContractLevel).visibility = View.GONE
                findViewById<ImageView>(R.id.ivContractLevel0).visibility = View.GONE
                findViewById<ImageView>(R.id.ivContractLevel).visibility = View.GONE
                findViewById<TextView>(R.id.tvContractProgress).visibility = View.GONE
                findViewById<ProgressBar>(R.id.contractProgress).visibility = View.GONE
                findViewById<View>(R.id.outCircle).visibility = View.GONE
                findViewById<View>(R.id.vwBottom).visibility = View.GONE
                findViewById<RoundImageView>(R.id.ivBg).visibility = View.GONE
                findViewById<Group>(R.id.lockGroup).visibility = View.GONE
                findViewById<TextView>(R.id.coins).visibility = View.GONE
                findViewById<TextView>(R.id.tvExtract).visibility = View.GONE
                if (b.state == 0) {
                    b.userInfo?.apply {
                        findViewById<RoundImageView>(R.id.userAvatar).visibility = View.VISIBLE
                        ImageLoader.loadImageWithFallback(
                            this@GuardWallActivity,
                            findViewById<RoundImageView>(R.id.userAvatar),
                            UrlResolver.toImageUrl(avatar),
                            R.drawable.layer_default_avatar
                        )
                        findViewById<TextView>(R.id.userName).text = userName
                    }
                    findViewById<ImageView>(R.id.guardBadge).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.guardBadge).setImageResource(R.drawable.bg_circle_button)
                    if (null != b.contractInfo)
                        // The level icon is loaded from a file under the goods directory, named by
                        // contractInfo for the current level.
                        ImageLoader.loadFileImageWithPlaceholder(
                            this@GuardWallActivity,
                            findViewById<ImageView>(R.id.guardBadge),
                            File(StorageDirs.getGoodsDir(), b.contractInfo.getMicIcon(b.contractLevel)),
                            0
                        )
                    findViewById<TextView>(R.id.soFar).text =
                        "${DateUtils.formatWithPattern(b.relationTime, "yyyy.MM.dd")}至今"
                    findViewById<TextView>(R.id.days).text =
                        "${ceil((System.currentTimeMillis() - b.relationTime) / (1000.0 * 60 * 60 * 24)).toInt()}天"
                    findViewById<TextView>(R.id.days).visibility = View.VISIBLE
                    // Only the owner sees checkBtn, and only in select mode; everyone else sees
                    // the default label on the default contract.
                    if (isOwnWall) {
                        if (inSelectMode) {
                            findViewById<TextView>(R.id.defaultTv).visibility = View.GONE
                            findViewById<ImageView>(R.id.checkBtn).visibility = View.VISIBLE
                            if (b.defaultContract == 1) {
                                findViewById<ImageView>(R.id.checkBtn).setImageResource(R.drawable.bg_rect_solid_yellow_dark_small)
                            } else {
                                findViewById<ImageView>(R.id.checkBtn).setImageResource(R.drawable.bg_closed_circle_shape)
                            }
                        } else {
                            findViewById<ImageView>(R.id.checkBtn).visibility = View.GONE
                            findViewById<TextView>(R.id.defaultTv).visibility = if (b.defaultContract == 1) View.VISIBLE else View.GONE
                        }
                    } else {
                        findViewById<ImageView>(R.id.checkBtn).visibility = View.GONE
                        findViewById<TextView>(R.id.defaultTv).visibility = if (b.defaultContract == 1) View.VISIBLE else View.GONE
                    }
                    findViewById<TextView>(R.id.tvContractLevel).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivContractLevel).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivContractLevel0).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvContractProgress).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.contractProgress).visibility = View.VISIBLE
                    findViewById<View>(R.id.outCircle).visibility = View.VISIBLE
                    findViewById<View>(R.id.vwBottom).visibility = View.VISIBLE
                    findViewById<RoundImageView>(R.id.ivBg).visibility = View.VISIBLE
                    ImageLoader.loadImage(context, findViewById<RoundImageView>(R.id.ivBg), UrlResolver.toImageUrl(b.contractBackUrl))
                    // Percentage by integer division, raised to 15 when below 16; 0 when
                    // contractLevelScore is 0, which also avoids dividing by zero. Example: 30/400
                    // gives 7, shown as 15, and 200/400 gives 50.
                    val process =
                        if (b.contractLevelScore > 0)
                            (b.contractScore * 100 / b.contractLevelScore).let {
                                if (it < 16)
                                    15
                                else
                                    it
                            }
                        else
                            0
                    findViewById<ProgressBar>(R.id.contractProgress).progress = process
                    findViewById<TextView>(R.id.tvContractProgress).text = "${b.contractScore}/${b.contractLevelScore}"
                    findViewById<TextView>(R.id.tvContractLevel).text = "${b.contractLevel}"
                    // Levels 0 to 4 keep the progress views with two styles; any higher level
                    // hides the progress bar, its text, the outer circle and ivContractLevel0.
                    when (b.contractLevel) {
                        0, 1, 2 -> {
                            findViewById<View>(R.id.vwBottom).setBackgroundResource(R.drawable.bg_contract_level_bottom_jia)
                            findViewById<ImageView>(R.id.ivContractLevel).setImageResource(R.drawable.ic_contract_level_jia)
                        }
                        3, 4 -> {
                            findViewById<ImageView>(R.id.ivContractLevel).setImageResource(R.drawable.ic_contract_level_two)
                            findViewById<View>(R.id.vwBottom).setBackgroundResource(R.drawable.bg_contract_level_bottom_two)
                        }
                        else -> {
                            findViewById<TextView>(R.id.tvContractLevel).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.ivContractLevel).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.ivContractLevel0).visibility = View.GONE
                            findViewById<TextView>(R.id.tvContractProgress).visibility = View.GONE
                            findViewById<ProgressBar>(R.id.contractProgress).visibility = View.GONE
                            findViewById<View>(R.id.outCircle).visibility = View.GONE
                            findViewById<View>(R.id.vwBottom).visibility = View.VISIBLE
                            findViewById<RoundImageView>(R.id.ivBg).visibility = View.VISIBLE
                            findViewById<View>(R.id.vwBottom).setBackgroundResource(R.drawable.bg_contract_level_bottom_one)
                            findViewById<ImageView>(R.id.ivContractLevel).setImageResource(R.drawable.ic_contract_level_one)
                        }
                    }
                }
                if (isOwnWall) {
                    // Wired on every row of the own wall, but checkBtn is visible only on filled
                    // rows in select mode.
                    ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.checkBtn), Consumer<View> {
                        if (inSelectMode) {
                            if (b.defaultContract == 1) {
                                return@Consumer
                            } else {
                                // Clears only the first row flagged as default and redraws it
                                // through the adapter, while this row's check image is set
                                // directly.
                                for ((index, contract) in contracts.withIndex()) {
                                    if (contract.defaultContract == 1) {
                                        contract.defaultContract = 0
                                        adapter.notifyItemChanged(index)
                                        break
                                    }
                                }
                                b.defaultContract = 1
                                findViewById<ImageView>(R.id.checkBtn).setImageResource(R.drawable.bg_rect_solid_yellow_dark_small)
                                // Kept for accept, which submits it when select mode ends.
                                selectedContract = b
                            }
                        }
                    })
                }
                // Placeholder rows hide the contract views and show the lock group; the state
                // picks the icon, labels and action.
                if (b.state == 1 || b.state == 2 || b.state == 3) {
                    findViewById<TextView>(R.id.defaultTv).visibility = View.GONE
                    findViewById<ImageView>(R.id.checkBtn).visibility = View.GONE
                    findViewById<RoundImageView>(R.id.userAvatar).visibility = View.GONE
                    findViewById<Group>(R.id.lockGroup).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.days).visibility = View.GONE
                    findViewById<ImageView>(R.id.guardBadge).visibility = View.GONE
                    if (b.state == 1) {
                        findViewById<ImageView>(R.id.lockIcon).setImageResource(R.drawable.ic_lock)
                        findViewById<TextView>(R.id.coins).visibility = View.GONE
                        findViewById<TextView>(R.id.userName).setText(R.string.guard_wall_laster_guard)
                        findViewById<TextView>(R.id.soFar).setText(R.string.guard_wall_laster_guard2)
                    } else if (b.state == 2) {
                        findViewById<ImageView>(R.id.lockIcon).setImageResource(R.drawable.small_red_dot)
                        findViewById<TextView>(R.id.coins).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.coins).setText("${b.coins}")
                        findViewById<TextView>(R.id.userName).setText(R.string.guard_wall_extend_wall)
                        findViewById<TextView>(R.id.soFar).setText(R.string.guard_wall_extend_wall2)
                        // The whole cell opens the shared dialog, whose actions are rebound to
                        // this row's price on each click.
                        ViewClickUtils.setThrottledClick(this, Consumer<View> {
                            if (balanceDialog == null) {
                                balanceDialog = GuardDialog(this@GuardWallActivity)
                            }
                            balanceDialog?.apply {
                                bindActions({
                                    // Checks the balance against this slot's coins locally; when
                                    // it is enough, requestInfo is sent without an amount and the
                                    // result arrives in the guardInfo observer.
                                    if (GoodsNumManager.getInstance().type100Num < b.coins) {
                                        CommonUtils.showRechargePrompt(this@GuardWallActivity)
                                    } else {
                                        LoadingDialog.getInstance(this@GuardWallActivity).show()
                                        viewModel.requestInfo()
                                    }
                                }, {
                                    // The wallet screen opened here returns through onResume,
                                    // which refreshes the dialog's balance.
                                    val intent = Intent(this@GuardWallActivity, MyWalletPerActivity::class.java)
                                    startActivity(intent)
                                })
                                setCoinCount(GoodsNumManager.getInstance().type100NumText)
                                show()
                            }
                        })
                    } else {
                        findViewById<ImageView>(R.id.lockIcon).setImageResource(R.drawable.small_red_dot)
                        findViewById<TextView>(R.id.userName).setText(R.string.guard_wall_extend_wall)
                        findViewById<TextView>(R.id.soFar).setText(R.string.guard_wall_extend_wall2)
                        findViewById<TextView>(R.id.tvExtract).visibility = View.VISIBLE
                        // State 3 slots are not bought with coins here; only the tvExtract label
                        // is clickable, and it opens RollMachinePurActivity.
                        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvExtract), Consumer<View> {
                            this@GuardWallActivity.activityContext.toActivity(RollMachinePurActivity::class.java)
                        })
                    }
                }
            }
        }
    }

    /**
     * Adds 5.5dp on every side of each cell, so neighbouring cells sit 11dp apart and outer cells
     * sit 5.5dp from the grid edge.
     */
    class ContractWallSpaceItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = DisplayUtils.dpToPx(5.5f)
            outRect.right = DisplayUtils.dpToPx(5.5f)
            outRect.top = DisplayUtils.dpToPx(5.5f)
            outRect.bottom = DisplayUtils.dpToPx(5.5f)
        }
    }
}
