/*
 * Shows the current room's teams in a bottom-anchored dialog and turns a tap on a row into a join,
 * leave, switch, disband or create-team request. The view model's list flows into teamList, the
 * adapter draws it, and bind fills each row. Both bind and onItemClick read the user's mic slot
 * and fireMicIds from RoomMicController and the uid from LoginManager, so a row's button label and
 * the action it triggers are chosen from the same state. An event reloads the list. Construction
 * runs initViews at once.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.databinding.ItemTeamListBinding
import com.jalvetor.mutter.databinding.TeamListDialogBinding
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.room.RoomMicController
import com.jalvetor.mutter.ui.room.bean.ReferenceTeamInfoEvent
import com.jalvetor.mutter.ui.room.bean.TeamInfo
import com.jalvetor.mutter.utils.BadgeHelper
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as both the row binder and the click listener of its own adapter, so row filling and tap
 * handling live in this class.
 */
class TeamListDialog(val activity: ComponentActivity) : Dialog(activity, R.style.translucent_dialog_base_style),
    ItemClickListener<Any>, ViewHolderBinder {

    companion object {
        private val TAG = TeamListDialog::class.java.simpleName

        fun create(activity: ComponentActivity): TeamListDialog {
            return TeamListDialog(activity)
        }
    }

    /**
     * Built on first access. The cast means the activity passed in must also be a
     * FragmentActivity, or that first access throws ClassCastException.
     */
    val viewModel: TeamListViewModel by lazy {
        TeamListViewModel(activity.application).apply {
            bindActivity(activity as FragmentActivity)
        }
    }

    private lateinit var binding: TeamListDialogBinding

    /**
     * Holds either the loaded TeamInfo rows or a single Int -1 when the server list is empty;
     * onItemClick tells the two apart by type.
     */
    val teamList = ObservableArrayList<Any>()
    /**
     * Lazy, and first read in initViews, where this dialog is wired in as holder binder and click
     * listener before the RecyclerView gets the adapter.
     */
    private val adapter: TeamListAdapter by lazy {
        TeamListAdapter(activity, teamList).apply {
            holderBinder = this@TeamListDialog
            itemClickListener = this@TeamListDialog
        }
    }
    /**
     * Read once when the dialog is built, by integer division of the room's first tag id. For
     * example, 512 gives 5. The value is shown after the slash in every row's member count.
     */
    private val teamIdDivisor = RoomMicController.getInstance().room.tagIds[0] / 100


    init {
        initViews()
    }

    private fun initViews() {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.team_list_dialog, null, false)
        setContentView(binding.root)
        // Gives the layout's data binding a reference to this dialog.
        binding.dialog = this
        setCancelable(true)
        setupWindow()
        observeTeams()
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TeamListDialog.adapter
        }
        // The subscription lasts while the dialog shows: onStop drops it and onStart takes it
        // again. onEvent reloads the list on the main thread.
        EventBusUtils.register(this)
    }

    /**
     * Asks the view model for the room's teams and, on each emission, replaces the whole list. The
     * list is cleared before refilling, so rows never pile up across reloads. Each call subscribes
     * to the value newly returned by loadTeamList.
     */
    private fun observeTeams() {
        viewModel.loadTeamList(RoomMicController.getInstance().roomId).observe(activity) {
            teamList.clear()
            // An empty result becomes the single -1 entry, which a tap turns into the create-team
            // flow.
            if (it.isEmpty()) {
                teamList.add(-1)
            } else {
                teamList.addAll(it)
            }
        }
    }

    /**
     * Pins the window to the bottom at full screen width and lets the content height decide the
     * dialog height. The soft keyboard stays hidden when it opens.
     */
    private fun setupWindow() {
        window?.run {
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = lp
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        ImmersionBar.with(activity, this).init()
    }

    /**
     * Fills one row from the item bound into the holder. Rows whose binding is not
     * ItemTeamListBinding, or whose item is still null, are left untouched.
     */
    override fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        val binding = holder.binding
        if (binding is ItemTeamListBinding) {
            if (binding.item == null) {
                return
            }
            val item = binding.item
            // Only the captain-dependent views are filled here. The team fields, the member count
            // and the avatar below are set for every row; a row without captainInfo gets an empty
            // avatar.
            if (item!!.captainInfo != null) {
                binding.nobleIcon.visibility = View.GONE
                binding.tvNewUser.visibility = View.GONE//身份
                if ((item.captainInfo!!.nobleUserInfoBean != null) && (!TextUtils.isEmpty(item.captainInfo!!.nobleUserInfoBean.nobleIcon))) {
                    binding.nobleIcon.visibility = View.VISIBLE
                    ImageLoader.loadImageWithDefault(
                        activity,
                        binding.nobleIcon,
                        item.captainInfo!!.nobleUserInfoBean.nobleIcon
                    )
                }
                binding.tvName.text = item.captainInfo!!.userName //名字
                // The level badge config is copied from shared preferences on every bind; a
                // missing list leaves it empty, so no badge is set.
                val ints = ArrayList<LevelConfigBean>()
                val levelConfigList =
                    SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
                levelConfigList?.run {
                    ints.addAll(this)
                }
                //等级
                item.captainInfo!!.userLevel.takeIf { it > 0 }?.let {
                    binding.tvLevel?.text = "$it"
                    binding.levelBadge?.run {
                        // Picks the first config whose inclusive range holds the level. For
                        // example, level 15 with ranges 1–10 and 11–20 matches the second. If
                        // nothing matches, no badge is set.
                        for (bean in ints) {
                            val max = bean.maxLevel
                            val min = bean.minLevel
                            if (max >= it && min <= it) {//获取用户等级对应的 url
                                BadgeHelper.setBadge(activity, binding.levelBadge, binding.tvLevel, it, bean.picUrl)
                                break
                            }
                        }
                    }
                    binding.frLevel?.visibility = View.VISIBLE
                } ?: let { binding.frLevel?.visibility = View.GONE }

                //按钮文字
                when {
                    -1 == RoomMicController.getInstance().getMicIdByUid(LoginManager.getInstance().uid) && !item.on -> {
                        //此用户在房主麦位(-1)上并且本车未开车，点击即解散
                        binding.join.text="解散"
                        binding.join.setBackgroundResource(R.drawable.bg_gradient_1a1a1a_round5_1dp)
                    }
                    // Branch order decides the label. Someone at mic -1 sees the disband label on
                    // any team that has not started, even one they do not captain. A started team
                    // shows the started label to everyone else.
                    item.on -> {//开车了
                        binding.join.apply {
                            text = "已发车"
                        }
                        binding.join.setBackgroundResource(R.drawable.bg_gradient_ff6872_ff30c6_round5_1dp)
                    }
                    else -> {//未开车
                        binding.join.setBackgroundResource(R.drawable.bg_gradient_1a1a1a_round5_1dp)
                        println("TeamListDialog " + RoomMicController.getInstance().fireMicIds.toString() + "   " + LoginManager.getInstance().uid)

                        // Own team first, then membership. A user listed in fireMicIds sees the
                        // leave label only on the team whose captain id equals the first
                        // fireMicIds entry, and the join label on every other row.
                        when {
                            //自己的车
                            item.captainId == LoginManager.getInstance().uid -> {
                                binding.join.apply {
                                    text = "解散"
                                }
                            }
                            RoomMicController.getInstance().fireMicIds.contains(LoginManager.getInstance().uid) -> {
                                binding.join.text = if (RoomMicController.getInstance().fireMicIds[0] == item.captainId) {
                                    "下车"
                                } else {
                                    "加入"
                                }
                            }
                            else -> binding.join.text = "加入"
                        }
                    }
                }
            }

            binding.teamType.text = item.teamType
            binding.teamLevel.text = item.teamLevel
            binding.teamTag.text = item.teamTag

            // For example, 3 players with a divisor of 5 shows 3/5.
            binding.member.text = "${item.playerNum}/$teamIdDivisor"
            // With no captainInfo, the empty string goes to UrlResolver, so that row's avatar is
            // loaded from whatever it makes of an empty path.
            ImageLoader.loadConvertedImage(activity,binding.avatar,UrlResolver.toImageUrl(item.captainInfo?.avatar ?: ""))
        }
    }

    /**
     * Runs on the main thread and reloads the list through observeTeams.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReferenceTeamInfoEvent) {
        observeTeams()
    }

    override fun onStart() {
        super.onStart()
        EventBusUtils.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }

    /**
     * Tests its branches in order, and the first match returns. A started team matches none of
     * them, so a tap on it does nothing. Only the Int sentinel reaches the create-team case.
     */
    override fun onItemClick(v: View, item: Any) {
        val isTeamInfo = item is TeamInfo
        // 加入车位
        if (isTeamInfo && -1 == RoomMicController.getInstance().getMicIdByUid(LoginManager.getInstance().uid)) {
            // For a user at mic -1, any unstarted team sends applyForTeam. The result is observed
            // but ignored, and the dialog stays open.
            val teamInfo = item as TeamInfo
            if (!teamInfo.on) {
                viewModel.applyForTeam(RoomMicController.getInstance().roomId, teamInfo.captainId)
                    .observe(activity) {

                    }
                return
            }
        }
        // 解散车位
        if (isTeamInfo && (item as TeamInfo).captainId == LoginManager.getInstance().uid && !item.on) {
            // Captain tapping their own unstarted team: applyForTeam is sent, and the dialog
            // closes once its result arrives.
            viewModel.applyForTeam(RoomMicController.getInstance().roomId, item.captainId)
                .observe(activity) {
                    dismiss()
                }
            return
        }
        // 换车
        if (isTeamInfo && RoomMicController.getInstance().fireMicIds.contains(LoginManager.getInstance().uid) && (item as TeamInfo).captainId != RoomMicController.getInstance().fireMicIds[0] && !item.on) {
            // The user is in a team whose captain, taken as the first fireMicIds entry, differs
            // from this row's captain. A confirm dialog is shown before anything is sent.
            ConfirmDialog(activity)
                .apply {
                    setContentText("是否退出当前车队，并加入新的开黑车队")
                    setCancelListener {
                        // Attached as the confirm dialog's cancel listener. It leaves the current
                        // team first and sends the invite only after the leave result arrives,
                        // then closes this dialog after the invite result.
                        viewModel.leaveTeam(RoomMicController.getInstance().roomId, RoomMicController.getInstance().fireMicIds[0]).observe(activity) {
                            viewModel.inviteToTeam(RoomMicController.getInstance().roomId, item.captainId)
                                .observe(activity) {
                                    this@TeamListDialog.dismiss()
                                }
                        }
                    }
                }
                .show()
            return
        }
        // 下车
        if (isTeamInfo && RoomMicController.getInstance().fireMicIds.contains(LoginManager.getInstance().uid) && (item as TeamInfo).captainId == RoomMicController.getInstance().fireMicIds[0] && !item.on) {
            // Tapping the team the user is already in sends leaveTeam, then closes the dialog once
            // its result arrives.
            viewModel.leaveTeam(RoomMicController.getInstance().roomId, item.captainId).observe(activity) {
                dismiss()
            }
            return
        }
        // 上车
        if (isTeamInfo && !RoomMicController.getInstance().fireMicIds.contains(LoginManager.getInstance().uid) && !(item as TeamInfo).on) {
            // A user not listed in fireMicIds joins directly, and the dialog closes when the
            // invite result arrives.
            viewModel.inviteToTeam(RoomMicController.getInstance().roomId, item.captainId)
                .observe(activity) {
                    dismiss()
                }
            return
        }
        // 组队
        if (item is Int) {
            // The -1 sentinel opens the create-team handler and closes this dialog.
            CreateTeamHandler.newInstance(activity).show()
            dismiss()
        }
    }
}
