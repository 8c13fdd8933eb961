/*
 * A side panel that slides in from the right inside a voice room and shows a horizontal strip of
 * friends, a paged vertical list of recommended rooms, and minimize, invite and report actions.
 * Construction inflates the layout and wires the adapters and clicks once. Each show() empties
 * both lists, resets the paging string roomIds, and then starts the friend request and the first
 * room request. Network callbacks append into the friends and rooms lists, which the inner
 * adapters read directly, and then refresh the matching RecyclerView. Action buttons dismiss the
 * dialog first and then forward to the optional OnMoreRoomActionListener set by the host.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.room.RoomMicController
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.home.bean.RoomsInfo.AudioRoomInfo
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.room.fragment.SwipeBackLayout
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Random

class MoreRoomDialog(private val mContext: Context) : AppCompatDialog(mContext, R.style.SnapshotDialogStyle) {
    /**
     * The host context. Every success callback passes it to ActivityUtils.isActivityFinished, and
     * late results are dropped once the host has finished.
     */
    fun getOwnerContext(): Context  =  mContext

    /**
     * Backing list for FriendsAdapter. Only the two friend requests fill it, and each show()
     * clears it.
     */
    private val friends = mutableListOf<OnlineFriendsBean>()
    /**
     * Backing list for RoomsAdapter. Entries are unique by roomNo and never include the room the
     * user is currently in.
     */
    private val rooms = mutableListOf<AudioRoomInfo>()

    /**
     * The roomNo of every room added since the last show(), joined by commas and sent with each
     * room request. For example, after rooms 12 and 34 are added it reads "12,34".
     */
    private var roomIds:String = "";

    /**
     * Stays null until setActionListener is called, and until then the action buttons only
     * dismiss.
     */
    private var listener: OnMoreRoomActionListener? = null

    interface OnMoreRoomActionListener {
        fun onInviteClicked()
        fun onMinimizeClicked()
        fun onReportClicked()
    }

    /**
     * Fallback ring for a friend's avatar: an oval with a 1dp stroke in a fixed color. It is used
     * when the topic color has no second entry.
     */
    fun setRedStrokeBackground(view: TextView) {
        val shape = GradientDrawable().apply {
            this.shape = GradientDrawable.OVAL
            setStroke(DisplayUtils.dpToPx(1F), Color.parseColor("#E02020"))
        }
        view.background = shape
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun show() {
        // super.show() runs before the requests start, so the callbacks' isShowing check passes
        // unless the dialog is dismissed in the meantime. Clearing both lists and roomIds means
        // each opening starts from the first page with no rows left from the previous one.
        super.show()
        rooms.clear()
        friends.clear()
        findViewById<RecyclerView>(R.id.roomRecycler)?.adapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.friendsRecycler)?.adapter?.notifyDataSetChanged()
        roomIds = "";
        // The room list and the empty view both stay hidden until loadRooms reports, so neither
        // shows stale state while loading.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.visibility = View.GONE
        findViewById<TextView>(R.id.emptyView)?.visibility = View.GONE


        loadFriendList()
        loadRooms(true)

        updateActionButtons()
    }

    /**
     * This only ever hides the report action for the owner and only ever shows the invite action
     * outside the two combat room types. In every other case the views keep whatever visibility
     * they already have.
     */
    private fun updateActionButtons() {
        if (isCurrentUserRoomOwner()){
            findViewById<ImageView>(R.id.ivReport)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvReport)?.visibility = View.GONE
        }

        if (RoomMicController.getInstance().roomType != Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01 && RoomMicController.getInstance().roomType != Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02){
            findViewById<ImageView>(R.id.ivInviteFriends)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvInviteFriends)?.visibility = View.VISIBLE
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun loadOnlineFriends() {
        findViewById<TextView>(R.id.title)?.setText(R.string.online_friends)
        RoomRequests.getRecommendMoreFriends(10, object : BaseObserver<List<OnlineFriendsBean>?>() {
            override fun onSuccess(onlineFriendsBeans: List<OnlineFriendsBean>?) {
                if (ActivityUtils.isActivityFinished(getOwnerContext()) || !isShowing) return
                if (onlineFriendsBeans != null && onlineFriendsBeans.isNotEmpty()) {
                    for (it in onlineFriendsBeans) {
                        if (it.roomId == 0 || it.roomId != RoomMicController.getInstance().roomId) {
                            friends.add(it)
                        }
                    }
                    findViewById<RecyclerView>(R.id.friendsRecycler)?.adapter?.notifyDataSetChanged()
                }
            }

            override fun onFailure(e: ApiException) {

            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadFriendList() {
        findViewById<TextView>(R.id.title)?.setText(R.string.myfriends)
        RoomRequests.getInRoomFriends(object : BaseObserver<List<OnlineFriendsBean>?>() {
            override fun onSuccess(onlineFriendsBeans: List<OnlineFriendsBean>?) {
                // Drops results that arrive after the host finished or the dialog was dismissed,
                // so a closed panel's views are not touched.
                if (ActivityUtils.isActivityFinished(getOwnerContext()) || !isShowing) return
                if (onlineFriendsBeans != null && onlineFriendsBeans.isNotEmpty()) {
                    for (it in onlineFriendsBeans) {
                        if (it.roomId != 0 && it.roomId != RoomMicController.getInstance().roomId) {
                            friends.add(it)
                        }
                    }
                    if (friends.isNotEmpty()){
                        findViewById<RecyclerView>(R.id.friendsRecycler)?.adapter?.notifyDataSetChanged() ?: loadOnlineFriends()
                    }else{
                        loadOnlineFriends()
                    }
                }else{
                    loadOnlineFriends()
                }
            }

            override fun onFailure(e: ApiException) {

            }
        })
    }

    init {
        // Runs in the constructor, so the content view, adapters and listeners exist before any
        // show() or lookup.
        initViews()
    }

    private fun initViews() {
        // Must come before every findViewById below. The lookups use safe calls and would silently
        // do nothing without a content view.
        setContentView(R.layout.dialog_more)

        // A full-height panel anchored to the end edge with no dim behind it, so the room
        // underneath stays visible.
        window?.apply {
            setWindowAnimations(R.style.RightSlideDialogStyle)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

            // 设置全屏
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // 去除背景遮罩
            attributes.dimAmount = 0.0f
            setGravity(Gravity.END)
        }
        findViewById<RecyclerView>(R.id.friendsRecycler)?.apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = FriendsAdapter()
        }
        findViewById<RecyclerView>(R.id.roomRecycler)?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = RoomsAdapter()
        }

        bindClickListeners()
        // Each load-more pull asks for another batch with refresh set to false, and roomIds
        // carries the rooms already listed.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnLoadMoreListener {
            loadRooms(false)
        }
    }

    private fun isCurrentUserRoomOwner(): Boolean {
        // A logged-out user counts as uid 0. When there is no current room, the comparison is null
        // against uid and gives false.
        val uid = if (LoginManager.getInstance().user == null) {
            0
        } else {
            LoginManager.getInstance().user.uid
        }
        return isRoomOwner(uid)
    }

    // 判断用户是否是房主
    private fun isRoomOwner(uid: Int): Boolean {

        return RoomMicController.getInstance().room?.uid == uid
    }

    /**
     * Each action dismisses before notifying the listener, so the host reacts while the panel is
     * already closing.
     */
    private fun bindClickListeners() {
        // 关闭按钮
        findViewById<TextView>(R.id.outsideView)?.let {
            ViewClickUtils.setThrottledClick(it, {
                dismiss()
            })
        }

        // 最小化按钮
        findViewById<ImageView>(R.id.ivMinimized)?.let {
            ViewClickUtils.setThrottledClick(it, {
                dismiss()
                listener?.onMinimizeClicked()
            })
        }

        findViewById<ImageView>(R.id.ivInviteFriends)?.let {
            ViewClickUtils.setThrottledClick(it, {
                dismiss()
                listener?.onInviteClicked()
            })
        }

        findViewById<ImageView>(R.id.ivReport)?.let {
            ViewClickUtils.setThrottledClick(it, {
                dismiss()
                listener?.onReportClicked()
            })
        }

        findViewById<SwipeBackLayout>(R.id.swipeBackLayout)?.run {
            setSwipeBackListener(object : SwipeBackLayout.SwipeBackListener {
                override fun onViewPositionChanged(
                    mView: View,
                    swipeBackFraction: Float,
                    swipeBackFactor: Float
                ) {

                }

                override fun onSwipeStateChanged(
                    mView: View,
                    isDraggedFliping: Boolean
                ) {
                    // Only a finished swipe-away closes the dialog; position updates are ignored.
                    if (isDraggedFliping) {
                        dismiss()
                    }
                }
            })
        }
    }

    fun setActionListener(listener: OnMoreRoomActionListener) {
        this.listener = listener
    }

    /**
     * Reads the outer friends list directly, so any change to that list must be followed by a
     * notify call on this adapter.
     */
    inner class FriendsAdapter : RecyclerView.Adapter<FriendsViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendsViewHolder {
            return FriendsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_rooms_top_user, parent, false)
            )
        }

        override fun onBindViewHolder(holder: FriendsViewHolder, position: Int) {
            holder.bindFriend(friends[position])
        }

        override fun getItemCount(): Int = friends.size
    }

    inner class FriendsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @SuppressLint("DefaultLocale")
        fun bindFriend(user: OnlineFriendsBean?) {
            if (user != null) {
                ImageLoader.loadImageWithFallback(getOwnerContext(),itemView.findViewById(R.id.userAvatar), UrlResolver.toImageUrl(user.avatar), R.mipmap.bg_mine_user)
                // All three overlay views follow one rule, visible only for a positive roomId.
                // They therefore appear and vanish together when a holder is rebound to another
                // friend.
                itemView.findViewById<TextView>(R.id.blackBg).visibility = if (user.roomId > 0) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(R.id.roomTheme1).visibility = if (user.roomId > 0) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(R.id.userCircle).visibility = if (user.roomId > 0) View.VISIBLE else View.GONE
                if (user.roomId > 0) {
                    itemView.findViewById<TextView>(R.id.roomTheme1).text = user.tagName
                    applyTopicBackground(itemView.findViewById<TextView>(R.id.roomTheme1), user.topicColor)
                    val borderColor = user.topicColor
                    if (borderColor.isNullOrBlank()) {
                        setRedStrokeBackground(itemView.findViewById<TextView>(R.id.userCircle))
                    } else {
                        // The ring takes the second entry of the comma-separated topic color:
                        // "#111111,#222222" gives #222222. A single entry gives null and falls
                        // back to the fixed ring.
                        val defaultColor = borderColor.split(",").getOrNull(1)
                        if (defaultColor != null) {
                            val shape = GradientDrawable().apply {
                                this.shape = GradientDrawable.OVAL
                                setStroke(DisplayUtils.dpToPx(1F), Color.parseColor(defaultColor))
                            }
                            itemView.findViewById<TextView>(R.id.userCircle).background = shape
                        } else {
                            setRedStrokeBackground(itemView.findViewById<TextView>(R.id.userCircle))
                        }
                    }

                    ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.userAvatar), {
                        AppRouter.enterRoom(getOwnerContext(), user.roomId.toString(), 0, "", "")
                    })
                } else {
                    ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.userAvatar), {
                        var bundle = Bundle()
                        bundle.putInt("DATA_PAGE_TYPE", 11536)
                        bundle.putString("DATA_USER_ID", user.userId.toString())
                        bundle.putInt("DATA_APPLY_TYPE", 0)
                        getOwnerContext().startActivity(Intent(getOwnerContext(), PersonalCenterActivity::class.java).putExtra("route_data", bundle))
                    })
                }

            }
        }
    }

    /**
     * Like FriendsAdapter, it binds straight from the outer rooms list and relies on the callers
     * to notify after each change.
     */
    inner class RoomsAdapter : RecyclerView.Adapter<RoomsViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomsViewHolder {
            return RoomsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_rooms, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RoomsViewHolder, position: Int) {
            holder.bindRoom(rooms[position])
        }

        override fun getItemCount(): Int = rooms.size
    }

    inner class RoomsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The cover comes from customizedCover only when useCustomizedCover is set and the value
         * is not blank; otherwise it comes from topicCover. Either way, the default cover is the
         * image fallback.
         */
        fun bindRoom(room: AudioRoomInfo?) {
            if (room != null) {
                if (room.useCustomizedCover && !room.customizedCover.isNullOrBlank()) {
                    ImageLoader.loadImageWithFallback(getOwnerContext(),itemView.findViewById(R.id.roomCover), UrlResolver.toImageUrl(
                        room.customizedCover
                    ), R.mipmap.bg_room_default_cover)
                } else {
                    ImageLoader.loadImageWithFallback(getOwnerContext(),itemView.findViewById(R.id.roomCover), UrlResolver.toImageUrl(
                        room.topicCover
                    ), R.mipmap.bg_room_default_cover)
                }
                itemView.findViewById<ImageView>(R.id.roomPkStatus).visibility =  if (room.pkStatus ) View.VISIBLE else View.GONE

                // Line breaks are removed from the title, and an empty title is shown as blank
                // text.
                itemView.findViewById<TextView>(R.id.roomName).text = if (!TextUtils.isEmpty(room.roomTitle)) room.roomTitle.replace("\n","") else ""
                itemView.findViewById<TextView>(R.id.roomTheme).text = room.tagName
                applyTopicBackground(itemView.findViewById<TextView>(R.id.roomTheme), room.topicColor)

                var mSharedPrefsHelper = SharedPrefsHelper.getInstance()
                // The stored config under "config_data" decides the heat label. Only showRoomHot
                // equal to 1 shows the server's hot string.
                var configBean =mSharedPrefsHelper.getObject("config_data", ConfigBean::class.java)
                if (configBean == null || configBean?.showRoomHot != 1) {
                    // The computed heat is onlineCount * 10 plus a random 1 to 10. For example, 5
                    // online gives a value from 51 to 60, which can change each time the row is
                    // rebound.
                    var hot = room?.onlineCount?.times(10)?.plus(Random().nextInt(10))?.plus(1).toString()
                    itemView.findViewById<TextView>(R.id.roomHotValue).text = hot

                } else {
                    itemView.findViewById<TextView>(R.id.roomHotValue).text = room.hot
                }
                // The whole row is the tap target, and it enters the room by its roomNo.
                ViewClickUtils.setThrottledClick(itemView, {
                    AppRouter.enterRoom(getOwnerContext(), room?.roomNo.toString(), 0, "", "")
                })
            }
        }
    }

    private fun loadRooms(refresh:Boolean) {
        // refresh is true only for the first page started from show() and false for load-more
        // pulls. Apart from roomIds, the other arguments are fixed.
        RoomRequests.getRecommendedVoiceRooms(0, 30,refresh, "1",roomIds, 0, object : BaseObserver<RoomsInfo>() {
            override fun onSuccess(t: RoomsInfo?) {
                if (ActivityUtils.isActivityFinished(getOwnerContext()) || !isShowing) return
                // Ends the load-more state before any branch, so the user can pull for more again
                // even when the batch adds nothing.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
                if (t != null) {
                    if (t.data != null && t.data!!.isNotEmpty()) {
                        //只展示未添加的房间,将新数据追加进来
                        for (it in t.data!!) {
                            // Skips the current room and any roomNo already listed, and appends
                            // each new roomNo to roomIds. For example, with the user in room 7 and
                            // room 12 already listed, a batch of 7, 12 and 34 adds only 34, and
                            // roomIds becomes "12,34".
                            if (it.roomNo != RoomMicController.getInstance().roomId) {
                                if (rooms.none { room -> room.roomNo == it.roomNo }) {
                                    rooms.add(it)
                                    roomIds = if (TextUtils.isEmpty(roomIds)) "${it.roomNo}" else "${roomIds},${it.roomNo}"
                                }
                            }
                        }
                        // Exactly one of the room list and the empty view is visible, depending on
                        // whether any room has been loaded.
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.visibility = if (rooms.isNotEmpty()) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.emptyView)?.visibility = if (rooms.isNotEmpty()) View.GONE else View.VISIBLE
                        if (rooms.isNotEmpty()){
                            findViewById<RecyclerView>(R.id.roomRecycler)?.adapter?.notifyDataSetChanged()
                        }
                    } else {
                        // An empty batch keeps earlier pages on screen and shows the empty view
                        // only when nothing has been loaded since show().
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.visibility = if (rooms.isNotEmpty()) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.emptyView)?.visibility = if (rooms.isNotEmpty()) View.GONE else View.VISIBLE
                    }
                }
            }

            // A failure only ends the load-more state. Unlike success, it does not check
            // isShowing, and it leaves the rooms and view visibility untouched.
            override fun onFailure(e: ApiException?) {
                if (ActivityUtils.isActivityFinished(getOwnerContext())) return
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()

            }
        })
    }

    /**
     * Shared by friend and room rows. Two or more comma-separated colors give a left-to-right
     * gradient of the first two with 8dp corners. A single value uses the c_31297C and c_292148
     * resource colors instead, and a null or blank value uses the bg_gradient_purple drawable.
     */
    private fun applyTopicBackground(view: TextView?, topicColor: String?) {
        if (!topicColor.isNullOrBlank()) {
            val colors = topicColor.split(",").let { colorArray ->
                if (colorArray.size > 1) {
                    intArrayOf(
                        Color.parseColor(colorArray[0]),
                        Color.parseColor(colorArray[1])
                    )
                } else {
                    intArrayOf(CommonUtils.getColor(R.color.c_31297C), CommonUtils.getColor(R.color.c_292148))
                }
            }
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                colors
            ).apply {
                val radius = DisplayUtils.dpToPx(8F).toFloat()
                // All four corners get the same radius, given as an x and y pair for each corner,
                // eight values in total.
                cornerRadii = floatArrayOf(
                    radius, radius, radius, radius,
                    radius, radius, radius, radius
                )
            }
            view?.background = gradientDrawable
        } else {
            view?.setBackgroundResource(R.drawable.bg_gradient_purple)
        }
    }
}
