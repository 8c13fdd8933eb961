/*
 * Shows the current room's admin list and lets the user add or remove admins. The admins list is
 * copied from RoomMemberManager and drawn by the inner Adapter. A removal runs from the row's
 * button through a ConfirmDialog to RoomAdminViewModel.removeRoomAdmin, and the user is parked in
 * pendingRemovals under the row's bind position. The removeResultLiveData observer uses that
 * position to find the user, drops it from admins and rebinds the list. A RefreshEvent on the
 * EventBus reloads the whole list, and adding a new admin is refused once 20 are listed.
 */
package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.event.RefreshEvent
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.room.RoomMemberManager
import com.jalvetor.mutter.cache.count.UserOperation
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.viewmodel.RoomAdminViewModel
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类描述： 房间管理员页面
 */
class RoomAdminActivity : BaseActivity() {

    private val admins = mutableListOf<UserInfo>() //房间管理集合
    /**
     * Keyed by the bind position sent with each removal request; a second request for the same
     * position replaces the earlier user, and each entry is taken out when its result arrives.
     */
    private val pendingRemovals = mutableMapOf<Int, UserInfo>()
    /**
     * Lazy, so ViewModelProvider is only asked on first use, once the activity exists.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(this).get(RoomAdminViewModel::class.java)
    }
    private lateinit var adapter: Adapter


    override fun isFloatingEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_room_admin
    }

    private fun getViewModel() = viewModelLazy

    override fun setupToolBar(toolBar: BaseToolBar?) {
        toolBar?.apply {
            hideLine()
            setMenu(resources.getString(R.string.room_with_add_admin)) {
                // The limit of 20 is checked against the size of admins.
                if (this@RoomAdminActivity.admins.size >= 20) {
                    ToastHelper.showFormat("管理员已经到达上限，移除后重试")
                    return@setMenu
                }
                activityContext.startActivity(AddAdminActivity::class.java)
            }
        }
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Registration is needed for onEvent to receive RefreshEvent.
        registerEventBus()
        // A snapshot taken at creation; later changes reach this list only through onEvent or a
        // successful removal result.
        admins.addAll(RoomMemberManager.getMembers())
        adapter = Adapter()
        findViewById<RecyclerView>(R.id.roomAdminList)
                .run {
                    layoutManager = LinearLayoutManager(this@RoomAdminActivity, RecyclerView.VERTICAL, false)
                    adapter = this@RoomAdminActivity.adapter
                }
        observeKickResult()
    }

    private fun observeKickResult() {
        getViewModel().removeResultLiveData.observe(this, Observer {
            // The loading dialog shown before the request is closed on every result, success or
            // not.
            LoadingDialog.getInstance(this).dismiss()
            // The entry is cleared whatever the outcome, so a failed request leaves nothing
            // behind.
            val removed = pendingRemovals.remove(it.second)
            if (it.first && removed != null) {
                // The index in the result pair is the bind position that was passed to
                // removeRoomAdmin; it maps to the user sent with that request, which is then
                // looked up in admins by uid.
                val index = admins.indexOfFirst { u -> u.uid == removed.uid }
                // The index can be -1 when a RefreshEvent reloaded the list meanwhile; for
                // example, with admins [A, B, C] and result (true, 1) for B, B is found at 1 and
                // the list becomes [A, C].
                if (index >= 0) admins.removeAt(index)
                UserOperation.DELETE.setUser(removed)
                // A full rebind also refreshes the positions captured by every row's listener.
                adapter.notifyDataSetChanged()
            }
        })
    }

    inner class Adapter : RecyclerView.Adapter<AdminViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdminViewHolder {
            return AdminViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_room_admin, parent, false))
        }

        override fun onBindViewHolder(holder: AdminViewHolder, position: Int) {
            holder.bind(admins[position], position)
        }

        override fun getItemCount(): Int {
            // The admin count label is rewritten on every call, so it follows each refresh of the
            // adapter.
            findViewById<TextView>(R.id.roomAdminNum).text = String.format(resources.getString(R.string.room_manager_count), admins.size)
            return admins.size
        }
    }

    inner class AdminViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(userInfo: UserInfo, position: Int) {
            // Views are recycled, so the button is restyled on every bind.
            itemView.findViewById<TextView>(R.id.opBtn).apply {
                text = "  移除  "
                setTextColor(ContextCompat.getColor(this@RoomAdminActivity, R.color.color_7b825d))
                setBackgroundResource(R.drawable.bg_dt_anniu_pressed)
            }
            itemView.findViewById<AvatarView>(R.id.userAvatar).setStaticAvatar(userInfo.avatar, userInfo.status, userInfo.headGearId)
            itemView.findViewById<TextView>(R.id.userName).text = userInfo.userName
            // A sex value of 1 gets the girl icon and any other value the boy icon.
            itemView.findViewById<ImageView>(R.id.userSex).setImageResource(if (userInfo.sex == 1) R.drawable.icon_girl else R.drawable.icon_boy)
            val age = String.format(AppUtils.getString(R.string.age), DateUtils.getAge(userInfo.birthday))
            val date = DateUtils.getConstellationOfMillis(userInfo.birthday)
            val city = userInfo.city
            // A null or empty city drops the last segment, leaving only "age·constellation".
            if (userInfo.city.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.userAddress).text = "$age·$date"
            } else {
                itemView.findViewById<TextView>(R.id.userAddress).text = "$age·$date·$city"
            }
            // The position is fixed at bind time; it stays right because every change to admins
            // here is followed by notifyDataSetChanged.
            ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.opBtn), RemoveClickListener(userInfo, position))
            ViewClickUtils.setThrottledClick(itemView.findViewById<AvatarView>(R.id.userAvatar)) {
                AppRouter.openPersonalCenter(activityContext, userInfo.uid, 1)
            }
        }

        inner class RemoveClickListener(private val userInfo: UserInfo, private val position: Int) : Consumer<View> {
            override fun accept(v: View?) {
                ConfirmDialog(this@RoomAdminActivity)
                        .setContentText("要移除TA的房间管理员吗")
                        .setConfirmText(R.string.confirm_str)
                        .setCancelText(R.string.cancel_str)
                        .setCancelListener(RemoveConfirmListener())
                        .show()
            }

            inner class RemoveConfirmListener : ConfirmDialog.CancelListener {
                override fun onCancel(dialog: ConfirmDialog?) {
                    // The pending entry is stored before the request is sent, so the result
                    // observer always finds it.
                    LoadingDialog.getInstance(this@RoomAdminActivity).show()
                    pendingRemovals[position] = userInfo
                    getViewModel().removeRoomAdmin(AudioRoomManager.getInstance().roomId, AudioRoomManager.getInstance().roomType, userInfo, position)
                }

            }
        }
    }


    /**
     * Runs on the main thread and replaces the list wholesale; entries already in pendingRemovals
     * keep their old positions and are matched later by uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        admins.clear()
        val members = RoomMemberManager.getMembers()
        admins.addAll(members)
        adapter.notifyDataSetChanged()
    }
}
