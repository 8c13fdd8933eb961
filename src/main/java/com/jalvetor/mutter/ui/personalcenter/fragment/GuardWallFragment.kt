/*
 * Shows a user's guard wall: one partner card plus a three-column grid of the other agreements,
 * padded on the own profile with slot placeholders. initViews reads the arguments, wires the grid
 * and the host activity's header views, starts observing the ViewModel and then asks it for the
 * agreements. The agreements observer splits the partner out of the list; on the own profile it
 * then requests the slot count, and that observer appends empty, purchasable or extract
 * placeholders. Buying a slot goes through GuardDialog and the guardInfo observer. Choosing a
 * default agreement goes through edit mode and requestCheck. All of these paths read and change
 * the shared wallItems list that the adapter renders.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.contract.api.UserAgreeApi
import com.jalvetor.mutter.contract.api.UserDetailView
import com.jalvetor.mutter.module.personal.event.ContractCountChangedEvent
import com.jalvetor.mutter.contract.event.DefaultContractChangedEvent
import com.jalvetor.mutter.contract.presenter.UserDetailPresenter
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallActivity
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.personalcenter.dialog.GuardDialog
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.opensource.svgaplayer.SVGAImageView
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.item_guard_wall.view.*
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.math.ceil

/**
 * Also acts as the throttled click consumer for the header views and the partner card, dispatching
 * on view id in accept.
 */
class GuardWallFragment : BaseFragment(), Consumer<View> {

    companion object {
        /**
         * The two bundle keys written here are read back by initViews; userId is passed to every
         * agreements and default-check request.
         */
        fun newInstance(isSelf: Boolean, userId: Int): GuardWallFragment {
            return GuardWallFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isSelf", isSelf)
                    putInt("userId", userId)
                }
            }
        }
    }


    private val viewModel: GuardWallViewModel by viewModels()

    /**
     * Assigned in initViews before any observer is registered, so the observers and the presenter
     * callback can use it without a null check.
     */
    private lateinit var adapter: GuardAdapter
    /**
     * Backing list of the grid: each loaded agreement except the partner (relation subclass 2),
     * followed by placeholder beans whose state is 1, 2 or 3. Loaded entries come first, which the
     * edit-mode refresh in accept relies on.
     */
    private val wallItems = mutableListOf<UserAgreeBean>()
    private var userId = 0
    private var isSelf = false
    /**
     * Toggled only by the header text in accept; view holders read it while binding to choose
     * between the selection button and the default label.
     */
    private var isEditMode = false
    /**
     * Agreement picked in edit mode but not yet submitted; it is compared with defaultContract
     * when edit mode ends.
     */
    private var pendingDefaultContract: UserAgreeBean? = null
    /**
     * Current default among the grid entries. It is set from the loaded list and replaced by the
     * pending pick when a change is submitted.
     */
    private var defaultContract: UserAgreeBean? = null
    /**
     * Created lazily on the first tap of a purchasable slot and reused afterwards, so onResume and
     * the guardInfo observer act on the same instance.
     */
    private var goldDialog: GuardDialog? = null
    /**
     * Slot count and prices from the last count response. It stays null until requestCount has
     * answered, which only happens on the own profile.
     */
    private var contractCount: ContractCountBean? = null
    private var topImage: ImageView? = null
    private var topText: TextView? = null
    /**
     * Full agreement list from the last response, partner included; refreshTopVisibility treats a
     * non-null value as loaded.
     */
    var contractList: List<UserAgreeBean>? = null

    var partnerContract: UserAgreeBean? = null
    /**
     * Removal results come back through showUserAgreeInfo; the other three callbacks are left
     * empty here.
     */
    private val presenter: UserAgreeApi = UserDetailPresenter(object : UserDetailView {
        override fun showUserDetail(bean: UserDetailPerBean) {}

        override fun showUserAge(age: Int) {}

        override fun showUserLevel(level: Int) {}

        override fun showUserAgreeInfo(bean: UserAgreeBean) {
            // Removes by equality. For the partner bean, which is not in wallItems, nothing is
            // removed, but the empty-state check below still runs.
            wallItems.remove(bean)
            adapter.notifyDataSetChanged()
            // With the grid empty, the empty partner placeholder is shown and the partner card is
            // hidden.
            if (wallItems.size == 0) {
                requireView().findViewById<TextView>(R.id.CPNone).visibility=View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.CPExist).visibility=View.GONE
            }
        }
    })

    /**
     * Registered with the host activity when its user detail has not arrived yet; once run, it
     * fills the left avatar and name the same way bindPartnerView does.
     */
    private var pendingUserInfoTask: () -> Unit = {
        val act = activity
        if (act is PersonalCenterActivity) {
            if (act.userDetail != null) {
                ImageLoader.loadImageWithFallback(requireView().findViewById<RoundImageView>(R.id.ivAvatar1).context,
                    requireView().findViewById<RoundImageView>(R.id.ivAvatar1),
                    UrlResolver.toImageUrl(act.userDetail?.avatar ?: ""),
                    R.mipmap.default_header)
                requireView().findViewById<TextView>(R.id.name1).text = act.userDetail?.userName ?: ""
            }
        }
    }

    /**
     * Fills the partner card: right side from the partner bean, left side from the logged-in user
     * on the own profile, otherwise from the host activity's user detail.
     */
    private fun bindPartnerView(bean: UserAgreeBean) {
        requireView().findViewById<TextView>(R.id.CPLevel).text = "Lv." + bean.getContractLevel()
        ImageLoader.loadImageWithFallback(requireView().findViewById<RoundImageView>(R.id.ivAvatar2).context,
            requireView().findViewById<RoundImageView>(R.id.ivAvatar2),
            UrlResolver.toImageUrl(bean.getUserInfo()?.getAvatar() ?: ""),
            R.mipmap.default_header)
        requireView().findViewById<TextView>(R.id.name2).text = bean.getUserInfo()?.getUserName() ?: ""
        // The relation time is formatted as a date and a fixed suffix is appended, giving a text
        // such as 2020.05.01 followed by that suffix.
        requireView().findViewById<TextView>(R.id.time).text = DateUtils.formatWithPattern(bean.getRelationTime(), "yyyy.MM.dd") + "\u81f3\u4eca"
        val contractInfo = bean.getContractInfo()
        if (contractInfo != null) {
            ImageLoader.loadConvertedImage(activity,
                requireView().findViewById<ImageView>(R.id.img),
                UrlResolver.toImageUrl(contractInfo.getIcon()))
        }
        // The background animation is only started when the bean carries a background URL;
        // otherwise the card keeps whatever it last showed.
        val contractBackUrl = bean.getContractBackUrl()
        if (contractBackUrl != null) {
            SvgaUtils.playGoodsAnimation(
                requireView().findViewById<SVGAImageView>(R.id.CPExistBG),
                contractBackUrl, UrlResolver.toImageUrl(contractBackUrl))
        }
        if (isSelf) {
            ImageLoader.loadImageWithFallback(requireView().findViewById<RoundImageView>(R.id.ivAvatar1).context,
                requireView().findViewById<RoundImageView>(R.id.ivAvatar1),
                UrlResolver.toImageUrl(LoginManager.getInstance().getUser()?.avatar ?: ""),
                R.mipmap.default_header)
            requireView().findViewById<TextView>(R.id.name1).text = LoginManager.getInstance().getUser()?.userName ?: ""
        } else if (activity is PersonalCenterActivity) {
            val act = activity as PersonalCenterActivity
            // If the profile data is not loaded yet, filling is deferred to the host's refresh
            // callback instead of showing empty fields.
            if (act.userDetail == null) {
                act.setRefreshCallback(pendingUserInfoTask)
            } else {
                ImageLoader.loadImageWithFallback(requireView().findViewById<RoundImageView>(R.id.ivAvatar1).context,
                    requireView().findViewById<RoundImageView>(R.id.ivAvatar1),
                    UrlResolver.toImageUrl(act.userDetail?.avatar ?: ""),
                    R.mipmap.default_header)
                requireView().findViewById<TextView>(R.id.name1).text = act.userDetail?.userName ?: ""
            }
        }
    }

    private fun observeViewModel() {
        // Observers are bound to the fragment itself, so they stay registered until the fragment
        // is destroyed.
        viewModel.agreements().observe(this, Observer { list ->
            LoadingDialog.getInstance(activity).dismiss()
            if (list != null) {
                contractList = list
                wallItems.clear()
                for (bean in list) {
                    // Only subclass 2 goes to the partner card; if several beans had it, the last
                    // one would win the card and partnerContract.
                    if (bean.getRelationTypeSubclass() == 2) {
                        requireView().findViewById<TextView>(R.id.CPNone).visibility=View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.CPExist).visibility=View.VISIBLE
                        partnerContract = bean
                        bindPartnerView(bean)
                    } else {
                        wallItems.add(bean)
                    }
                }
                // Picks the first grid entry flagged 1; when none is flagged, it stays null and
                // any later pick counts as a change.
                defaultContract = wallItems.find { it.getDefaultContract() == 1 }
                // On the own profile the grid is only refreshed after the count arrives and
                // placeholders are appended; other profiles show just the loaded entries.
                if (isSelf) {
                    viewModel.requestCount()
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
        })
        viewModel.contractCount().observe(this, Observer { bean ->
            LoadingDialog.getInstance(activity).dismiss()
            if (bean != null) {
                contractCount = bean
                val currentCount = bean.getCurrentCount()
                // Example: 2 loaded agreements and a count of 4 give 2 missing slots, added as
                // state-1 entries, so the grid holds 4 items before the tail slot.
                val missingSlots = currentCount - wallItems.size
                if (missingSlots > 0) {
                    for (slot in 0..missingSlots - 1) {
                        wallItems.add(UserAgreeBean().apply { setState(1) })
                    }
                }
                // One tail slot follows: below 6 it is a purchasable slot priced from getPrice,
                // indexed from a count of 3, so a count of 4 reads index 1; from 6 to 11 it is an
                // extract slot; at 12 or more no tail is added.
                if (currentCount < 6) {
                    wallItems.add(UserAgreeBean().apply {
                        setState(2)
                        setCoins(bean.getPrice()[currentCount - 3].toInt())
                    })
                } else if (currentCount < 12) {
                    wallItems.add(UserAgreeBean().apply { setState(3) })
                }
            }
            adapter.notifyDataSetChanged()
        })
        // The result pair is read as success flag plus payload; only a successful pair with a
        // GoodsNumInfoPerBean payload counts as a completed purchase.
        viewModel.guardInfo().observe(this, Observer { result ->
            LoadingDialog.getInstance(activity).dismiss()
            if (result.first && result.second is GoodsNumInfoPerBean) {
                val bean = result.second as GoodsNumInfoPerBean
                // Stores the returned balance so the dialog and later purchase checks see the
                // amount left after the purchase.
                GoodsNumManager.getInstance().setType100Num(bean.getNum())
                LoadingDialog.getInstance(activity).dismiss()
                ToastHelper.showFormat(CommonUtils.getString(R.string.guard_upgrade_wall_success))
                val dialog = goldDialog
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss()
                    }
                }
                // Without a count response the placeholders cannot be rebuilt locally, so the
                // whole list is requested again.
                if (contractCount == null) {
                    viewModel.requestAgreements(userId)
                    return@Observer
                }
                if (wallItems.isNotEmpty()) {
                    val lastIndex = wallItems.lastIndex
                    // The last item is the purchasable tail slot that was just bought, so it turns
                    // into an empty slot.
                    wallItems.last().setState(1)
                    val bean1 = contractCount
                    if (bean1 != null) {
                        // Example: count 4 becomes 5, still below 6, so a new purchasable tail
                        // priced at index 2 is appended; count 11 becomes 12 and no tail is added.
                        bean1.setCurrentCount(bean1.getCurrentCount() + 1)
                        if (bean1.getCurrentCount() < 6) {
                            val bean2 = UserAgreeBean()
                            bean2.setState(2)
                            bean2.setCoins(bean1.getPrice()[bean1.getCurrentCount() - 3].toInt())
                            wallItems.add(bean2)
                            // Covers the converted slot at lastIndex and the newly appended one
                            // right after it.
                            adapter.notifyItemRangeChanged(lastIndex, 2)
                        } else if (bean1.getCurrentCount() < 12) {
                            val bean2 = UserAgreeBean()
                            bean2.setState(3)
                            wallItems.add(bean2)
                            adapter.notifyItemRangeChanged(lastIndex, 2)
                        } else {
                            adapter.notifyItemChanged(lastIndex)
                        }
                    }
                    // Posted after every successful upgrade that updates the local slots; the
                    // reload path above returns before reaching it.
                    EventBus.getDefault().post(ContractCountChangedEvent())
                }
            } else {
                // The failure text is a fixed prefix followed by the payload's string form.
                ToastHelper.showFormat("\u6269\u5c55\u5931\u8d25:" + result.second)
            }
        })
        viewModel.checkResult().observe(this, Observer { b1 ->
            LoadingDialog.getInstance(activity).dismiss()
            // defaultContract already holds the submitted pick at this point, because accept
            // replaces it when it sends the request.
            if (b1 == true) {
                val bean = defaultContract
                if (bean != null) {
                    // Carries the profile's userId and the new default's uid, with 0 when the bean
                    // has no user info.
                    EventBus.getDefault().post(DefaultContractChangedEvent(userId, bean.getUserInfo()?.getUid() ?: 0))
                }
            }
        })
    }

    /**
     * The header edit text is shown only on the own profile and only after an agreement response
     * has arrived.
     */
    fun refreshTopVisibility() {
        topText?.isVisible = contractList != null && isSelf
    }

    override fun initViews() {
        // Without arguments the defaults apply: not self and userId 0.
        arguments?.also {
            isSelf = it.getBoolean("isSelf", false)
            userId = it.getInt("userId", 0)
        }
        // The grid's long-press removal reaches the presenter through this listener; its answer
        // arrives in showUserAgreeInfo.
        adapter = GuardAdapter().also {
            it.setListener(object : OnContractSelectedListener {
                override fun onContractSelected(bean: UserAgreeBean) {
                    presenter.showUserAgree(bean)
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.guardRecycler2).apply {
            layoutManager = GridLayoutManager(activity, 3)
            adapter = this@GuardWallFragment.adapter
            addItemDecoration(GuardWallActivity.ContractWallSpaceItemDecoration())
            // A zero change duration stops the change animation when items are rebound through
            // notifyItemChanged or notifyItemRangeChanged.
            itemAnimator?.changeDuration = 0L
        }
        val act = activity
        // The header views belong to the host activity, so they are only found when the host is
        // PersonalCenterActivity; otherwise both stay null and their clicks are never wired.
        if (act is PersonalCenterActivity) {
            topImage = act.getRulesView()
            topText = act.getDefaultGuardView()
        }
        topText?.also {
            ViewClickUtils.setThrottledClick(it, this@GuardWallFragment)
        }
        topImage?.also {
            ViewClickUtils.setThrottledClick(it, this@GuardWallFragment)
        }
        ViewClickUtils.setThrottledClick(requireView().findViewById<ConstraintLayout>(R.id.CPExist), this@GuardWallFragment)
        // Observers are registered before the first request so the response cannot be missed.
        observeViewModel()
        LoadingDialog.getInstance(activity).show()
        viewModel.requestAgreements(userId)
        if (isSelf) {
            // Removal of the partner is offered only on the own profile; the card is hidden before
            // the presenter answers.
            requireView().findViewById<ConstraintLayout>(R.id.CPExist).setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View): Boolean {
                    activity?.also { activity ->
                        ConfirmDialog(activity).setContentText(R.string.cancel_guard_relationship_prompt)
                            .setConfirmText(R.string.remove).apply {
                                setCancelListener(object : ConfirmDialog.CancelListener {
                                    override fun onCancel(dialog: ConfirmDialog) {
                                        // Reads partnerContract at the moment the dialog reports,
                                        // so it uses the partner from the latest response.
                                        val partner = partnerContract
                                        if (partner != null) {
                                            requireView().findViewById<TextView>(R.id.CPNone).visibility=View.VISIBLE
                                            requireView().findViewById<ConstraintLayout>(R.id.CPExist).visibility=View.GONE
                                            presenter.showUserAgree(partner)
                                        }
                                    }
                                })
                            }.show()
                    }
                    // Returning false leaves the long press unconsumed.
                    return false
                }
            })
        }
    }

    /**
     * view may be null; a null id matches no branch and the tap is ignored.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            R.id.rules -> {
                ARouter.getInstance().build("/home/personalcenter/activity/guardwallrules").navigation()
            }
            // First tap enters edit mode; the second leaves it and may submit the pending pick.
            R.id.setDefaultGuard1 -> {
                if (!isEditMode) {
                    topText?.setText(R.string.cancel)
                    isEditMode = true
                } else {
                    topText?.setText(R.string.edit)
                    isEditMode = false
                    // Submit only when a new default was picked that differs from the current one
                    if (defaultContract == null && pendingDefaultContract != null || defaultContract != null && pendingDefaultContract != null && pendingDefaultContract?.getUserInfo()?.getUid() != defaultContract?.getUserInfo()?.getUid()) {
                        LoadingDialog.getInstance(activity).show()
                        viewModel.requestCheck(userId, pendingDefaultContract?.getUserInfo()?.getUid() ?: 0, 1)
                        // Set before the response arrives, so the checkResult observer reports the
                        // new default.
                        defaultContract = pendingDefaultContract
                    }
                }
                // Only the loaded entries, which sit at the front of wallItems, show edit
                // controls, so only that range is rebound to swap the check buttons and default
                // labels.
                val filledCount = wallItems.count { it.getState() == 0 }
                adapter.notifyItemRangeChanged(0, filledCount)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog can open the wallet activity, so on return the shown coin count is refreshed
        // from GoodsNumManager.
        goldDialog?.also {
            if (it.isShowing()) {
                it.setCoinCount(GoodsNumManager.getInstance().type100NumText)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guard_wall
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner class so that binding can read wallItems, isSelf, isEditMode and the fragment's
     * activity.
     */
    inner class GuardAdapter : RecyclerView.Adapter<GuardViewHolder>() {
        private var listener: OnContractSelectedListener? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardViewHolder {
            // Each holder gets the listener current at creation time; setListener is called in
            // initViews before the adapter is attached.
            val view = layoutInflater.inflate(R.layout.item_guard_wall, parent, false)
            return GuardViewHolder(view, listener)
        }

        override fun onBindViewHolder(holder: GuardViewHolder, position: Int) {
            holder.bind(wallItems[position])
        }

        override fun getItemCount(): Int {
            // Caps the grid at 12 cells; any items past index 11 stay in wallItems but are never
            // bound.
            return minOf(wallItems.size, 12)
        }

        fun setListener(listener: OnContractSelectedListener) {
            this.listener = listener
        }

    }

    @SuppressLint("SetTextI18n")
    inner class GuardViewHolder(itemView: View, val listener: OnContractSelectedListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holders are recycled, so every bind first resets visibility, listeners and colours that
         * an earlier binding may have changed.
         */
        fun bind(bean: UserAgreeBean) {
            // Clears a slot click set by a previous purchasable binding; the long-press listener
            // is replaced only when a filled own-profile entry is bound.
            itemView.setOnClickListener(null)
            itemView.tvContractLevel.visibility=View.GONE
            itemView.ivContractLevel0.visibility=View.GONE
            itemView.ivContractLevel.visibility=View.GONE
            itemView.tvContractProgress.visibility=View.GONE
            itemView.contractProgress.visibility=View.GONE
            itemView.outCircle.visibility=View.GONE
            itemView.vwBottom.visibility=View.GONE
            itemView.ivBg.visibility=View.GONE
            itemView.lockGroup.visibility=View.GONE
            itemView.coins.visibility=View.GONE
            itemView.tvExtract.visibility=View.GONE
            // State 0 is a filled entry with a real agreement; states 1 to 3 are the placeholders
            // handled further down.
            if (bean.getState() == 0) {
                bean.getUserInfo()?.also { userInfo ->
                    itemView.userAvatar.visibility=View.VISIBLE

                    itemView.userAvatar.let { img ->
                        ImageLoader.loadImageWithFallback(activity, img,
                            UrlResolver.toImageUrl(userInfo.getAvatar() ?: "") ?: "",
                            R.mipmap.default_header)
                    }

                    itemView.userName.let { name ->
                        name.text = userInfo.getUserName() ?: ""
                    }
                }
                itemView.guardBadge.visibility=View.VISIBLE
                // The default badge image is shown first and replaced by the file-based icon for
                // the contract level when contract info exists.
                itemView.guardBadge.setImageResource(R.mipmap.badge)
                bean.getContractInfo()?.also {
                    ImageLoader.loadFileImageWithPlaceholder(activity,
                        itemView.guardBadge,
                        File(StorageDirs.getGoodsDir(), it.getMicIcon(bean.getContractLevel())),
                        0)
                }
                // Start date plus the same fixed suffix used on the partner card.
                itemView.soFar.text = DateUtils.formatWithPattern(bean.getRelationTime(), "yyyy.MM.dd") + "\u81f3\u4eca"
                // Elapsed time is rounded up to whole days: 36 hours gives 1.5, shown as 2, and a
                // relation started moments ago shows 1.
                val currentTimeMillis = (System.currentTimeMillis() - bean.getRelationTime()).toDouble()
                itemView.days.text = ceil(currentTimeMillis / 86400000).toInt().toString() + "\u5929"

                // Only the own profile gets long-press removal and the edit-mode selection button.
                if (isSelf) {
                    itemView.setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(view: View): Boolean {
                            activity?.also { activity ->
                                ConfirmDialog(activity).setContentText(R.string.cancel_guard_relationship_prompt)
                                    .setConfirmText(R.string.remove).apply {
                                        setCancelListener(object : ConfirmDialog.CancelListener {
                                            override fun onCancel(dialog: ConfirmDialog) {
                                                listener?.onContractSelected(bean)
                                            }
                                        })
                                    }.show()
                            }
                            return false
                        }
                    })
                    if (isEditMode) {
                        itemView.defaultTv.visibility=View.GONE
                        itemView.checkBtn.visibility=View.VISIBLE
                        // The filled check image marks the entry currently flagged as default,
                        // including an unsubmitted pick.
                        if (bean.getDefaultContract() == 1) {
                            itemView.checkBtn.setImageResource(R.mipmap.row_ic_del)
                        } else {
                            itemView.checkBtn.setImageResource(R.mipmap.row_ic_del_un)
                        }
                    } else {
                        itemView.checkBtn.visibility=View.GONE
                        itemView.defaultTv.visibility=View.GONE
                        if (bean.getDefaultContract() == 1) {
                            itemView.defaultTv.visibility=View.VISIBLE
                        }
                    }
                } else {
                    itemView.checkBtn.visibility=View.GONE
                    itemView.defaultTv.visibility=View.GONE
                    if (bean.getDefaultContract() == 1) {
                        itemView.defaultTv.visibility=View.VISIBLE
                    }
                }
                // Level, progress ring and background are shown by default and adjusted below by
                // level range.
                itemView.tvContractLevel.visibility=View.VISIBLE
                itemView.ivContractLevel.visibility=View.VISIBLE
                itemView.ivContractLevel0.visibility=View.VISIBLE
                itemView.tvContractProgress.visibility=View.VISIBLE
                itemView.contractProgress.visibility=View.VISIBLE
                itemView.outCircle.visibility=View.VISIBLE
                itemView.vwBottom.visibility=View.VISIBLE
                itemView.ivBg.visibility=View.VISIBLE
                ImageLoader.loadImage(itemView.context, itemView.ivBg, UrlResolver.toImageUrl(bean.getContractBackUrl()))
                // Progress in percent; shown as at least 15 whenever the level has a score
                val progress = if (bean.getContractLevelScore() > 0) {
                    // Integer percent: a score of 3 out of 50 gives 6, shown as 15; 40 out of 50
                    // gives 80.
                    val scorePercent = bean.getContractScore() * 100 / bean.getContractLevelScore()
                    if (scorePercent < 16) 15 else scorePercent
                } else {
                    0
                }
                itemView.contractProgress.progress = progress
                itemView.tvContractProgress.text = bean.getContractScore().toString() + "/" + bean.getContractLevelScore()
                itemView.tvContractLevel.text = bean.getContractLevel().toString()
                // Bottom background by level: 0 to 10 uses style 01, 11 to 20 style 02, 21 to 29
                // style 04, and other levels take the branch that hides the progress views.
                val bottomLevel = bean.getContractLevel()
                if (bottomLevel < 0 || 10 < bottomLevel) {
                    if (11 <= bottomLevel && 20 >= bottomLevel) {
                        itemView.vwBottom.setBackgroundResource(R.drawable.bg_contract_level_02_down)
                    } else if (21 > bottomLevel || 29 < bottomLevel) {
                        // Levels of 30 or more and negative levels reach this branch.
                        itemView.tvContractLevel.visibility=View.VISIBLE
                        itemView.ivContractLevel.visibility=View.VISIBLE
                        itemView.ivContractLevel0.visibility=View.GONE
                        itemView.tvContractProgress.visibility=View.GONE
                        itemView.contractProgress.visibility=View.GONE
                        itemView.outCircle.visibility=View.GONE
                        itemView.vwBottom.visibility=View.VISIBLE
                        itemView.ivBg.visibility=View.VISIBLE
                        itemView.vwBottom.setBackgroundResource(R.drawable.bg_contract_level_04_down)
                        itemView.ivContractLevel.setImageResource(R.mipmap.level_07)
                    } else {
                        itemView.vwBottom.setBackgroundResource(R.drawable.bg_contract_level_04_down)
                    }
                } else {
                    itemView.vwBottom.setBackgroundResource(R.drawable.bg_contract_level_01_down)
                }
                // Level icon by range: 0 to 5 is level_01, 6 to 10 level_02, 11 to 15 level_03, 16
                // to 20 level_04, 21 to 25 level_05, and any other level level_06.
                val iconLevel = bean.getContractLevel()
                if (iconLevel < 0 || 5 < iconLevel) {
                    if (6 <= iconLevel && 10 >= iconLevel) {
                        itemView.ivContractLevel.setImageResource(R.mipmap.level_02)
                    } else if (11 <= iconLevel && 15 >= iconLevel) {
                        itemView.ivContractLevel.setImageResource(R.mipmap.level_03)
                    } else if (16 <= iconLevel && 20 >= iconLevel) {
                        itemView.ivContractLevel.setImageResource(R.mipmap.level_04)
                    } else if (21 > iconLevel || 25 < iconLevel) {
                        itemView.ivContractLevel.setImageResource(R.mipmap.level_06)
                    } else {
                        itemView.ivContractLevel.setImageResource(R.mipmap.level_05)
                    }
                } else {
                    itemView.ivContractLevel.setImageResource(R.mipmap.level_01)
                }
            }
            // Wired on every own-profile bind, but the button is only visible for filled entries
            // in edit mode.
            if (isSelf) {
                ViewClickUtils.setThrottledClick(itemView.checkBtn, object : Consumer<View?> {
                    override fun accept(view: View?) {
                        if (isEditMode) {
                            // Tapping the current default again changes nothing.
                            if (bean.getDefaultContract() == 1) {
                                return
                            }
                            // Only the first entry flagged 1 is cleared and rebound, since at most
                            // one flag is expected to be set here.
                            val itemCount = wallItems.size
                            for (index in 0..itemCount - 1)
                                if (wallItems[index].getDefaultContract() == 1) {
                                    wallItems[index].setDefaultContract(0)
                                    adapter.notifyItemChanged(index)
                                    break
                                }
                            // The flag is changed locally before anything is sent; accept decides
                            // whether to submit when edit mode ends.
                            bean.setDefaultContract(1)
                            itemView.checkBtn.setImageResource(R.mipmap.row_ic_del)
                            pendingDefaultContract = bean
                        }
                    }
                })
            }
            // Resets text colours for filled entries; placeholders switch to the gray below.
            itemView.userName.setTextColor(Color.parseColor("#FFFFFF"))
            itemView.soFar.setTextColor(Color.parseColor("#FFFFFF"))
            // Shared placeholder look: identity views hidden and the lock group shown; the three
            // states differ in icon, text and action.
            if (bean.getState() == 1 || bean.getState() == 2 || bean.getState() == 3) {
                itemView.userName.setTextColor(Color.parseColor("#96979A"))
                itemView.soFar.setTextColor(Color.parseColor("#96979A"))
                itemView.defaultTv.visibility=View.GONE
                itemView.checkBtn.visibility=View.GONE
                itemView.userAvatar.visibility=View.GONE
                itemView.lockGroup.visibility=View.VISIBLE
                itemView.days.visibility=View.GONE
                itemView.guardBadge.visibility=View.GONE
                // State 1 is an empty slot with no coin price and no action.
                if (bean.getState() == 1) {
                    itemView.lockIcon.setImageResource(R.mipmap.icon_guard_wall_lock)
                    itemView.coins.visibility=View.GONE
                    itemView.userName.setText(R.string.guard_wall_lock_0)
                    itemView.soFar.setText(R.string.guard_wall_lock_0s)
                } else if (bean.getState() == 2) {
                    // State 2 is the purchasable slot; its coin price was set from the count
                    // response.
                    itemView.lockIcon.setImageResource(R.mipmap.icon_upgrade)
                    itemView.coins.visibility=View.VISIBLE
                    itemView.coins.text = bean.getCoins().toString()
                    itemView.userName.setText(R.string.guard_wall_upgrade)
                    itemView.soFar.setText(R.string.guard_wall_upgrades)
                    // A tap opens the shared GuardDialog, whose first action checks the balance
                    // against the slot price before requesting the purchase.
                    ViewClickUtils.setThrottledClick(itemView, object : Consumer<View?> {
                        override fun accept(view: View?) {
                            if (goldDialog == null) {
                                goldDialog = GuardDialog(activity!!)
                            }
                            val dialog = goldDialog
                            if (dialog != null) {
                                dialog.bindActions({
                                    // If the balance is too low, a recharge prompt is shown
                                    // instead of sending the request.
                                    if (GoodsNumManager.getInstance().getType100Num() < bean.getCoins()) {
                                        CommonUtils.showRechargePrompt(activity)
                                    } else {
                                        LoadingDialog.getInstance(activity).show()
                                        viewModel.requestInfo()
                                    }

                                }, {
                                    // The dialog's second action opens the wallet; onResume
                                    // refreshes the coin count afterwards.
                                    startActivity(Intent(activity, MyWalletPerActivity::class.java))
                                })
                                // The count is refreshed on every open because the balance can
                                // change between taps.
                                dialog.setCoinCount(GoodsNumManager.getInstance().type100NumText)
                                dialog.show()
                            }
                        }
                    })
                } else {
                    // State 3 is the extract slot; only its extract button reacts, opening
                    // RollMachinePurActivity.
                    itemView.lockIcon.setImageResource(R.mipmap.icon_upgrade)
                    itemView.userName.setText(R.string.guard_wall_upgrade)
                    itemView.soFar.setText(R.string.guard_wall_upgrades)
                    itemView.tvExtract.visibility=View.VISIBLE
                    ViewClickUtils.setThrottledClick(itemView.tvExtract, object : Consumer<View?> {
                        override fun accept(view: View?) {
                            loadingHelper.startActivity(RollMachinePurActivity::class.java)
                        }
                    })
                }
            }
        }

    }

    /**
     * Implemented in initViews to forward a confirmed removal to the presenter.
     */
    interface OnContractSelectedListener {
        fun onContractSelected(bean: UserAgreeBean)
    }

    /**
     * Gives each grid cell the same inset on all four sides.
     */
    class ContractWallSpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // 5.5 dp on each side makes the gap between neighbouring cells 11 dp, while the outer
            // edges get only 5.5 dp.
            outRect.left = DisplayUtils.dpToPx(5.5f)
            outRect.right = DisplayUtils.dpToPx(5.5f)
            outRect.top = DisplayUtils.dpToPx(5.5f)
            outRect.bottom = DisplayUtils.dpToPx(5.5f)
        }
    }
}
