/*
 * Shows a list of the user's chat contacts to whom the current room can be shared, and sends a
 * room invite when one of them is tapped. The room id travels in the fragment arguments. The
 * friend list is loaded into an activity-scoped FriendViewModel, and each headerChanged emission
 * rebuilds msgList, which the inner adapter reads for its rows. Each row is filled either from the
 * view model's profile cache or from the relationship record itself. A row tap opens that user's
 * personal center, and a tap on its status view sends the invite through a lazily created
 * RoomShareViewModel.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.room.FriendManager2
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.ui.home.viewmodel.FriendViewModel
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.MsgListBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_share_room_friend2.*
import kotlinx.android.synthetic.main.item_room_share_friend.view.*

class RoomShareFriend02Fragment() : BaseFragment(), OnRefreshListener {
    // roomId is kept in the arguments, which the system hands back when it recreates the page.
    constructor(roomId: Int) : this() { arguments = Bundle().apply { putInt("roomId", roomId) } }
    // Read on every access; requireArguments throws if the fragment was built with the no-argument
    // constructor and no arguments were set.
    val roomId: Int get() = requireArguments().getInt("roomId")
    // Null until the first headerChanged value arrives; the adapter treats null as an empty list.
    var msgList: List<MsgListBean>? = null

    override fun getLayoutId(): Int = R.layout.fragment_share_room_friend2

    override fun initViews() {
        rvContent.adapter = FriendAdapter()

        refreshLayout.setOnRefreshListener(this)
        // Only pull-to-refresh is enabled, and onRefresh just ends the spinner, so the list
        // changes only when headerChanged fires.
        refreshLayout.setEnableLoadMore(false)

        // The view model is shared with the activity, so other fragments of the same activity see
        // the same loaded friends.
        friendViewModel.loadFriends(FriendManager2.getInstance().friends)
        // A null emission is ignored; any non-null value triggers a full rebuild of the list.
        friendViewModel.headerChanged.observe(this,
            Observer<Int?> { integer ->
                if (integer != null) {
                    refreshLayout.finishRefresh()
                    // Helper, group and find-friend conversations are dropped, so only one-to-one
                    // chats remain as share targets.
                    msgList = friendViewModel.getMessageList()?.filter { !(it as MsgListBean).isHelper && !it.isGroup && !it.isFindFriend };
                    (msgList?.isNotEmpty()!!).let {
                        // A non-empty list hides the failure view; an empty one shows the empty
                        // state instead.
                        if (it) vPageState.hideFailedView() else vPageState.showEmpty()
                    }
                    // The whole list is redrawn because msgList is replaced rather than edited.
                    rvContent.adapter?.notifyDataSetChanged()
                }
            })
    }

    private val friendViewModel by activityViewModels<FriendViewModel>()
    // It is created on the first invite tap, not when the page opens, and is bound to the hosting
    // activity.
    val roomShareViewModel by lazy {
        RoomShareViewModel(requireActivity().application).apply {
            bindActivity(requireActivity() as FragmentActivity)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class FriendAdapter : RecyclerView.Adapter<FriendHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FriendHolder {
            return FriendHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_room_share_friend, parent, false)
            )
        }

        override fun onBindViewHolder(holder: FriendHolder, position: Int) {
            // Rows whose entry has no userData are not bound here.
            msgList?.get(position)?.userData?.let { holder.bindUser(it) }
        }

        override fun getItemCount(): Int {
            return msgList?.size ?: 0
        }

        override fun getItemId(position: Int): Long {
            // The id is the user's uid as a Long, or 0 when any link in the chain is null.
            return msgList?.get(position)?.userData?.getUserInfo()?.getUid()?.toLong() ?: 0L
        }
    }



    inner class FriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindUser(targetUserInfo: FriendRelationshipInfo) {
            // The profile cache is keyed by the uid as a string.
            val userInfo: ChatUserInfoBean? = friendViewModel.userInfoCache[targetUserInfo.uid.toString()]
            val itemView = itemView
            // When friendStatus is -1000, the row is drawn from the cached profile. Otherwise it
            // uses the relationship's own userInfo and tags.
            if (targetUserInfo.friendStatus == -1000) {
                if (userInfo == null) {
                    // Without a cached profile the description and name are cleared and the
                    // avatar shows the default picture.
                    itemView.tvDesc.text = ""
                    itemView.tvName.text = ""
                    itemView.ivAvatar.setImageResource(R.mipmap.pic_default)
                } else {
                    // A user with hidden online status, or with onlineInvisible above zero, gets
                    // no activity text at this step.
                    if (userInfo.onlineHidden || userInfo.onlineInvisible > 0) {
                        itemView.tvDesc.text = ""
                    } else {
                        val activeStringByNow =
                            com.jalvetor.mutter.utils.DateUtils.formatRelativeOnline(userInfo.lastLoginTime)
                        // The "last active" text is used only when the relative time contains
                        // "刚刚"; any other relative time leaves the description blank.
                        if (TextUtils.isEmpty(activeStringByNow) || !activeStringByNow.contains("刚刚")) {
                            itemView.tvDesc.text = ""
                        } else {
                            itemView.tvDesc.text = String.format(
                                AppUtils.getString(R.string.time_last_active_s),
                                activeStringByNow
                            )
                        }
                    }

                    // 用户名
                    itemView.tvName.text = userInfo.userName

                    // 头像
                    ImageLoader.loadImageWithPlaceholder(
                        itemView.context,
                        itemView.ivAvatar, UrlResolver.toImageUrl(userInfo.avatar), R.mipmap.pic_default
                    )
                    itemView.sex.setSex(userInfo.sex)
                    val age: Int = com.jalvetor.mutter.utils.DateUtils.getAge(userInfo.birthday)
                    val constellationOfMillis: String =
                        com.jalvetor.mutter.utils.DateUtils.getConstellationOfMillis(
                            userInfo.birthday
                        )
                    // Builds "age岁·sign" with "·city" appended when a city is set. For example,
                    // age 25 with city X gives "25岁·<sign>·X". This replaces whatever the activity
                    // step above put into tvDesc.
                    var desc = if (userInfo.city.isNullOrEmpty()) {
                        "${age}岁·$constellationOfMillis"
                    } else "${age}岁·$constellationOfMillis·${userInfo.city}"
                    if (com.jalvetor.mutter.utils.DateUtils.formatRelativeOnline(userInfo.lastLoginTime).contains("刚刚")) {
                        // This check reads onlineInvisible from the relationship record, not from
                        // the cached profile used elsewhere in this branch.
                        if (targetUserInfo.userInfo.onlineInvisible == 0) {
                            desc += "·刚刚"
                        }
                    }
                    itemView.tvDesc.text = desc
                }
            } else {
                ImageLoader.loadImageWithPlaceholder(
                    itemView.context,
                    itemView.ivAvatar, UrlResolver.toImageUrl(targetUserInfo.userInfo.avatar), R.mipmap.pic_default
                )
                // A non-empty tags value is shown in place of the user's own name.
                if (TextUtils.isEmpty(targetUserInfo.tags)) {
                    itemView.tvName.text = targetUserInfo.userInfo.userName
                } else {
                    itemView.tvName.text = targetUserInfo.tags
                }

                val age: Int = com.jalvetor.mutter.utils.DateUtils.getAge(targetUserInfo.userInfo.birthday)
                val constellationOfMillis: String =
                    com.jalvetor.mutter.utils.DateUtils.getConstellationOfMillis(
                        targetUserInfo.userInfo.birthday
                    )
                var desc = if (targetUserInfo.userInfo.city.isNullOrEmpty()) {
                    "${age}岁·$constellationOfMillis"
                } else "${age}岁·$constellationOfMillis·${targetUserInfo.userInfo.city}"
                val relativeTime =
                    com.jalvetor.mutter.utils.DateUtils.formatRelativeOnline(targetUserInfo.userInfo.lastLoginTime)

                // "·刚刚" is appended only when the relative login time contains that text and the
                // user is not invisible. For example, "25岁·<sign>" becomes "25岁·<sign>·刚刚".
                if (relativeTime.contains("刚刚")) {
                    if (targetUserInfo.userInfo.onlineInvisible == 0) {
                        desc += "·刚刚"
                    }
                }


                itemView.tvDesc.text = desc
            }



            // Tapping anywhere on the row opens the personal center for this uid, with page type
            // 11536 passed in the bundle.
            ViewClickUtils.setThrottledClick(itemView, Consumer<View> {
                val bundle = Bundle()
                bundle.putInt("DATA_PAGE_TYPE", 11536)
                bundle.putString("DATA_USER_ID", targetUserInfo.uid.toString())
                loadingHelper.startActivity(
                    PersonalCenterActivity::class.java,
                    bundle
                )
            })

            ViewClickUtils.setThrottledClick(itemView.tvFriendStatus, Consumer<View> {
                // The chosen uid is stored in a field of RoomShareFriendFragment before the
                // request is sent.
                RoomShareFriendFragment.selectedUserId = targetUserInfo.uid.toString()

                // Sends invite type 1 with the current user serialized as JSON, the room id and
                // the target uid. Each tap registers a new observer on the returned data.
                roomShareViewModel.sendInvite(
                    1,
                    RoomApi.toUserJsonString(UserInfo.BuildSelf()),
                    roomId,
                    targetUserInfo.uid
                ).observe(this@RoomShareFriend02Fragment,
                    Observer<Any?> { baseResp: Any? ->
                        ToastHelper.showFormat("已分享至该用户")
                        // The bean built here is not kept or passed anywhere; only the toast above
                        // has a visible effect.
                        CustomTalkHistoryBean().apply { sendUserId = LoginManager.getInstance().uid.toString() }
                    })
            })

        }
    }
}
