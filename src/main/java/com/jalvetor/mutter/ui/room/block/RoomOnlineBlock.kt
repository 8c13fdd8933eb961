/*
 * Keeps the room's list of visible online users in onlineUsers, which OnlineAdapter reads
 * directly, so each change to the list is followed by an adapter notification and an update of the
 * count label. Full rebuilds come from RoomUserManager on user-change and mic-seat events, while
 * join, leave and operate events add or remove single entries in place. Taps on the header, list
 * and invite icon post LoadEvent, the stop label posts StopEvent, and taps on an avatar post
 * UserIndexEvent or UserSelectEvent for other parts of the room to handle.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.event.LoadEvent
import com.jalvetor.mutter.event.MicSeatEvent
import com.jalvetor.mutter.event.PkScoreEvent
import com.jalvetor.mutter.event.StopEvent
import com.jalvetor.mutter.event.UserIndexEvent
import com.jalvetor.mutter.event.UserSelectEvent
import com.jalvetor.mutter.manage.api.message.room.UserOperateMessage
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.room.RoomMemberManager
import com.jalvetor.mutter.room.RoomUserManager
import com.jalvetor.mutter.room.StatisticsManager
import com.jalvetor.mutter.cache.count.RoomUserLeftEvent
import com.jalvetor.mutter.cache.count.RoomUsersChangedEvent
import com.jalvetor.mutter.cache.count.UserInfoBox
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播间在线用户区域
 */
class RoomOnlineBlock : BaseFragment2<RoomActivity>(), Consumer<View> {

    private var adapter: OnlineAdapter? = null
    /**
     * Set by refreshOnlineUsers in room type 1: true when the owner was already among the visible
     * users, false when the owner was inserted anyway; bind shows the leave badge on the owner
     * only when it is false.
     */
    var ownerInList = false
        private set

    /**
     * Backing list of the adapter; it is cleared and refilled on reload and changed one item at a
     * time by addUser and removeUser.
     */
    val onlineUsers = mutableListOf<UserInfo>()

    override fun getLayoutId(): Int = R.layout.fragment_room_online_new

    override fun loadData() {
        // Room type 2 hides the block and returns before register(), the adapter and the click
        // handlers are set up.
        if (AudioRoomManager.getInstance().roomType == 2) {
            hideAnimated()
            return
        }
        register()
        adapter = OnlineAdapter()
        rootView.findViewById<RecyclerView>(R.id.mRvOnline).adapter = adapter
        // With itemAnimator null, the per-item notifications from addUser and removeUser apply
        // without animation.
        rootView.findViewById<RecyclerView>(R.id.mRvOnline).itemAnimator = null

        ViewClickUtils.setThrottledClick(rootView.findViewById<LinearLayout>(R.id.mLlOnline), this)
        ViewClickUtils.setThrottledClick(rootView.findViewById<RecyclerView>(R.id.mRvOnline), this)
        ViewClickUtils.setThrottledClick(rootView.findViewById<ImageView>(R.id.ivInvite), this)
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.tv_stop), this)

        reload()
        updateInviteState()
    }

    override fun accept(view: View) {
        if (view.id == R.id.tv_stop) {
            EventBus.getDefault().post(StopEvent())
        } else {
            EventBus.getDefault().post(LoadEvent())
        }
    }


    private fun reload() {
        refreshOnlineUsers()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshOnlineUsers() {
        onlineUsers.clear()

        // Only users with roomInvisible 0 are listed; a null user list leaves onlineUsers empty.
        RoomUserManager.getInstance().getUsers()?.filter { it.roomInvisible == 0 }?.let {
            onlineUsers.addAll(it)
        }

        AudioRoomManager.getInstance().roomInfo?.let {
            when (it.roomType) {
                1 -> {
                    // The owner is always put first, and is moved there if already present;
                    // contains and remove rely on UserInfo equality.
                    ownerInList = if (!onlineUsers.contains(it.owner)) {
                        onlineUsers.add(0, it.owner)
                        false
                    } else {
                        onlineUsers.remove(it.owner)
                        onlineUsers.add(0, it.owner)
                        true
                    }
                }
                else -> {
                    // In other room types, users who are on the mic are dropped from the list.
                    onlineUsers.removeAll(AudioRoomManager.getInstance().micUserInfos)
                }
            }

            adapter?.notifyDataSetChanged()
            // The count shows the list size with a 人 suffix, e.g. 5 users give "5人"; in room type
            // 1 this includes an owner who is not present.
            rootView.findViewById<TextView>(R.id.mTvOnlines).text = onlineUsers.size.toString() + "人"
        }
    }

    private fun updateInviteState() {
        if (AudioRoomManager.getInstance().roomType == 2) {
            return
        }

        AudioRoomManager.getInstance().roomInfo?.let {
            // Only watchType 1 changes visibility here: the room owner or a member sees the invite
            // icon and the block, while others get the block hidden.
            when (it.watchType) {
                1 -> {
                    if (activity!!.isCurrentUserRoomOwner || RoomMemberManager.isCurrentUserInMembers()) {
                        rootView.findViewById<ImageView>(R.id.ivInvite).visibility = View.VISIBLE
                        showAnimated()
                    } else {
                        hideAnimated()
                    }
                }
            }
        }

        // Room types 8 and 9 hide the block after the check above, whatever that check decided.
        if(AudioRoomManager.getInstance().roomType == 8 || AudioRoomManager.getInstance().roomType == 9){
            hideAnimated()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun removeUser(user: Int) {
        try {
            // Removes only the first entry whose uid matches and reports that single index to the
            // adapter.
            for (i in 0 until onlineUsers.size) {
                if (i < onlineUsers.size && onlineUsers[i].uid == user) {
                    onlineUsers.removeAt(i)
                    adapter?.notifyItemRemoved(i)
                    rootView.findViewById<TextView>(R.id.mTvOnlines).text = onlineUsers.size.toString() + "人"
                    break
                }
            }
        } catch (e: Exception) {

        }
    }

    @SuppressLint("SetTextI18n")
    fun addUser(userInfo: UserInfo) {
        // A user already listed (by equality) is removed first, so a rejoin moves the entry to the
        // end: a user at index 2 of 5 is removed there and appended at index 4.
        val index = onlineUsers.indexOf(userInfo)
        if (index >= 0) {
            onlineUsers.removeAt(index)
            adapter?.notifyItemRemoved(index)
        }
        // A user who is now invisible is only removed, not re-added.
        if (userInfo.roomInvisible == 0) {
            onlineUsers.add(userInfo)
            // This reports the insert at the last index, and only when something was added.
            adapter?.notifyItemInserted(onlineUsers.size - 1)
        }
        rootView.findViewById<TextView>(R.id.mTvOnlines).text = onlineUsers.size.toString() + "人"
    }

    inner class OnlineAdapter : RecyclerView.Adapter<OnlineViewHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): OnlineViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_online_head, viewGroup, false)
            return OnlineViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: OnlineViewHolder, i: Int) {
            // getOrNull leaves the holder unbound if the list has shrunk below this position.
            onlineUsers.getOrNull(i)?.let {
                viewHolder.bind(it)
            }
        }

        override fun getItemCount(): Int {
            return onlineUsers.size
        }
    }

    inner class OnlineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(userInfo: UserInfo) {
            ImageLoader.loadImageWithFallback(
                activity,
                itemView.findViewById(R.id.ivHead),
                UrlResolver.toImageUrl(userInfo.avatar),
                R.mipmap.bg_me_user_head_def
            )
            ViewClickUtils.setThrottledClick(itemView.findViewById<RoundImageView>(R.id.ivHead), Consumer {
                val userIndexEvent = UserIndexEvent(userInfo)
                // In room type 7, if the current user holds a fire mic seat, the event carries
                // index 1 when that user is the first id in fireMicIds and 2 otherwise; every
                // other case posts a UserIndexEvent with its default index.
                if (AudioRoomManager.getInstance().roomType == 7) {
                    if (AudioRoomManager.getInstance().fireMicIds.contains(LoginManager.getInstance().uid)) {
                        val userUid = AudioRoomManager.getInstance().fireMicIds[0]
                        if (userUid != null && userUid == LoginManager.getInstance().uid) {
                            userIndexEvent.index = 1
                        } else {
                            userIndexEvent.index = 2
                        }
                        EventBus.getDefault().post(userIndexEvent)
                        StatisticsManager.getInstance().trackEvent("room_user")
                        return@Consumer
                    }
                }
                EventBus.getDefault().post(UserIndexEvent(userInfo))
                StatisticsManager.getInstance().trackEvent("room_user")
            })
            itemView.findViewById<RoundImageView>(R.id.ivHead).setOnLongClickListener {
                // A long press on one's own avatar posts nothing but is still consumed by
                // returning true.
                if (userInfo.uid != LoginManager.getInstance().user!!.uid) {
                    EventBus.getDefault().post(UserSelectEvent(userInfo))
                }
                true
            }
            AudioRoomManager.getInstance().roomInfo?.let {
                when (it.roomType) {
                    1 -> {
                        // The leave badge marks an owner whom refreshOnlineUsers added while the
                        // owner was not among the visible users.
                        if (userInfo.uid == it.owner.uid && !ownerInList) {
                            itemView.findViewById<RelativeLayout>(R.id.rlLeave).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<RelativeLayout>(R.id.rlLeave).visibility = View.GONE
                        }
                    }
                    else -> {
                        itemView.findViewById<RelativeLayout>(R.id.rlLeave).visibility = View.GONE
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(chatRoomMessage: RoomUsersChangedEvent) {
        reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoBox) {
        addUser(event.userInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserLeftEvent) {
        removeUser(event.userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pkScoreEvent: PkScoreEvent) {
        updateInviteState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MicSeatEvent) {
        // Events with index 10 do not trigger a rebuild.
        if (event.index != 10) {
            refreshOnlineUsers()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(userOperateMessage: UserOperateMessage) {
        // For operateType 1, the target user is removed from the list unless it is the logged-in
        // user; nothing happens when there is no logged-in user or no target.
        if (userOperateMessage.operateType == 1) {
            val toUserInfo = userOperateMessage.findToUser() ?: return
            val uid = toUserInfo.uid
            if(LoginManager.getInstance().user!=null){
                if (uid != LoginManager.getInstance().user!!.uid) {
                    removeUser(uid)
                }
            }
        }

    }

}
