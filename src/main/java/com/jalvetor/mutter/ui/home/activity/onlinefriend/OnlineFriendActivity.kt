/*
 * Shows the online-friend list. loadData asks the view model for the list; a non-empty list is
 * copied into onlineUsers and the RecyclerView is refreshed. An empty list, or a non-list value
 * such as the empty string posted on failure, hides the subtitle and shows the empty view.
 * FriendAdapter reads onlineUsers directly, and FriendHolder fills each row with name, avatar,
 * sex, age, constellation, city and online time. Tapping the status label runs the send check and
 * opens the chat; tapping the avatar opens a user card dialog.
 */
package com.jalvetor.mutter.ui.home.activity.onlinefriend

import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.ActivityOnlineFriendBinding
import com.jalvetor.mutter.ui.home.dialog.UserCardDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.GenderView
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer

@Route(path = "/home/friend/onlinefriend")
class OnlineFriendActivity :
    BaseActivity<OnlineFrienViewModel, ActivityOnlineFriendBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_online_friend
    }

    private val viewModel2: OnlineFrienViewModel by lazy {
        OnlineFrienViewModel(application).apply { bindActivity(this@OnlineFriendActivity) }
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(false)
            .statusBarDarkFont(true, 0f).init()
    }

    override fun initView() {
        // Gives the layout binding this activity; lifecycleOwner lets bound LiveData update the
        // views.
        bindingView.activity = this
        bindingView.lifecycleOwner = this
        // The adapter reads onlineUsers directly, so rows appear once the list is filled and
        // notifyDataSetChanged runs.
        bindingView.recyclerView.adapter = FriendAdapter()

    }

    /**
     * Holds the rows for the adapter; it is replaced wholesale whenever a list arrives.
     */
    var onlineUsers: ArrayList<UserInfo?> = ArrayList()

    override fun loadData() {
        // Each call, including through reloadData, makes a new LiveData with its own observer.
        viewModel.loadOnlineFriends()
            .observe(this, Observer<Any> { data ->
                hideLoading()

                // Only a List counts as data; the empty string posted on failure goes to the outer
                // else, which leaves the earlier rows in onlineUsers.
                if (data is List<*>) {
                    // An empty list clears the previous rows, hides the header
                    // and shows the empty view.
                    if ((data as List<UserInfo>).size > 0) {
                        // Clearing and refilling keeps the same list instance that the adapter
                        // reads.
                        onlineUsers.clear()
                        onlineUsers.addAll(data)

                        bindingView.recyclerView.adapter?.notifyDataSetChanged()
                        // Hides a placeholder left over from an earlier empty or failed load.
                        findViewById<PagePlaceholderView>(R.id.emptyView).hideFailedView()
                        bindingView.subtitleView.visibility = View.VISIBLE
                    } else {//数据为空
                        onlineUsers.clear()
                        bindingView.recyclerView.adapter?.notifyDataSetChanged()
                        bindingView.subtitleView.visibility = View.GONE
                        findViewById<PagePlaceholderView>(R.id.emptyView).showEmpty()
                    }
                } else {//数据为空
                    // Rows from a previous successful load stay on screen; only the subtitle is
                    // hidden and the empty view shown.
                    findViewById<PagePlaceholderView>(R.id.emptyView).showEmpty()
                    bindingView.subtitleView.visibility = View.GONE
                }
            })
    }


    inner class FriendAdapter : RecyclerView.Adapter<FriendHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendHolder {
            return FriendHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_online_friend02, parent, false)
            )
        }

        override fun onBindViewHolder(holder: FriendHolder, position: Int) {
            onlineUsers?.let {
                // The position comes from getItemCount, so it is in range; a null entry skips
                // binding, and the holder keeps what it showed before.
                val userInfo: UserInfo? = it[position]
                userInfo?.let { holder.bindData(it) }
            }
        }

        override fun getItemCount(): Int {
            return onlineUsers?.size ?: 0
        }

        /**
         * The row id is the user's uid; the !! throws if the entry is null.
         */
        override fun getItemId(position: Int): Long {
            var item = onlineUsers?.get(position)
            return item?.uid!!.toLong()
        }

    }

    inner class FriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindData(userInfo: UserInfo) {
            if (userInfo.onlineInvisible > 0) {
                itemView.findViewById<TextView>(R.id.tvDesc).text = ""
            } else {
                val relativeTime = DateUtils.formatRelativeTime(userInfo.lastLoginTime)
                if (!TextUtils.isEmpty(relativeTime)) {
                    if (relativeTime.contains("刚刚", false)) {
                        itemView.findViewById<TextView>(R.id.tvDesc).text = "${String.format(AppUtils.getString(R.string.time_last_active_s), relativeTime)}"
                    } else {
                        itemView.findViewById<TextView>(R.id.tvDesc).text = ""
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tvDesc).text = ""
                }
            }

            itemView.findViewById<TextView>(R.id.tvName).text = userInfo.userName
            ImageLoader.loadImageWithPlaceholder(itemView.context,itemView.findViewById(R.id.ivAvatar),UrlResolver.toImageUrl(userInfo.avatar),R.mipmap.photo_info)

            //设置性别
            itemView.findViewById<GenderView>(R.id.sex).setSex(userInfo.sex)
            // Age and constellation both come from the birthday. For example, age 25 with no city
            // gives "25岁·" plus the constellation, and a city appends "·" plus the city.
            var age = DateUtils.getAge(userInfo.birthday)
            val constellationOfMillis = DateUtils.getConstellationOfMillis(userInfo.birthday)
            val friendsPostDesc = if (userInfo.city.isNullOrEmpty()) {
                age.toString() + "岁·" + constellationOfMillis
            } else {
                age.toString() + "岁·" + constellationOfMillis + "·" + userInfo.city
            }
            // This overwrites any tvDesc text set earlier in this method, so the description
            // always shows age and constellation.
            itemView.findViewById<TextView>(R.id.tvDesc).text = friendsPostDesc
            // The online time appears only when onlineInvisible is exactly 0; any other value,
            // negatives included, leaves it blank.
            itemView.findViewById<TextView>(R.id.time).text = if (userInfo.onlineInvisible == 0) "${DateUtils.formatRelativeOnline(userInfo.lastLoginTime)}" else ""




            ViewClickUtils.setThrottledClick(itemView, Consumer {
            })

            // Each tap runs a new send check and observes its LiveData. Any posted value,
            // including the empty string from a code-0 failure, logs the chat event and opens
            // TalkActivity with the uid.
            ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvFriendStatus), Consumer {
                viewModel.checkSendMessage(userInfo.uid)
                    .observe(this@OnlineFriendActivity, { data ->
                        EventTracker.trackEvent(this@OnlineFriendActivity,"chat","page_from","massage_list")
                        TalkActivity.start(this@OnlineFriendActivity, userInfo.uid.toString())
                    })
            })

            ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvFriendStatus), Consumer {
                viewModel.checkSendMessage(userInfo.uid)
                    .observe(this@OnlineFriendActivity, { data ->
                        EventTracker.trackEvent(this@OnlineFriendActivity,"chat","page_from","massage_list")
                        TalkActivity.start(this@OnlineFriendActivity, userInfo.uid.toString())
                    })
            })

            ViewClickUtils.setThrottledClick(itemView.findViewById<RoundImageView>(R.id.ivAvatar), Consumer {
                // All rows share one lazily created dialog, refilled with the tapped user's info.
                friendDialog.showUserInfo(userInfo)
            })

        }

    }

    /**
     * 重新加载页面
     */
    fun reloadData() {
        // Reruns loadData, which adds another observer on a new LiveData.
        loadData()
    }

    /**
     * Created on first use with mContext, then reused for every avatar tap.
     */
    val friendDialog: UserCardDialog by lazy {
        UserCardDialog(mContext)
    }


}
