/*
 * Shows a room's ranking as a bottom panel. Events show or hide the panel, and each show asks the
 * shared view model for a new list, which comes back through a LiveData observer.
 * updateRankingList reorders that list so first place sits in the middle of a three-cell header
 * row, stores it and tells RankingAdapter to redraw. The adapter reads the stored list on every
 * count and bind and picks one of three holders by position. Each holder fills in an avatar, a
 * name, a value and a level badge chosen from configs loaded once in loadData.
 */
package com.jalvetor.mutter.ui.room.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.event.CloseEvent
import com.jalvetor.mutter.event.EnterEvent
import com.jalvetor.mutter.event.StartEvent
import com.jalvetor.mutter.event.UserSyncEvent
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean
import com.jalvetor.mutter.ui.room.viewmodel.RoomRankingViewModel
import com.jalvetor.mutter.utils.BadgeHelper
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.NumberUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomRankingListBlock: BaseFragment2<RoomActivity>() {

    /**
     * Set only by updateRankingList and read by the adapter. It stays null until the first
     * non-empty result, so until then the adapter reports zero items.
     */
    private var rankingList: List<RankingListSfBean>? = null
    private var adapter: RankingAdapter? = null
    /**
     * Obtained from the activity's ViewModelProvider, so this instance is shared with anything
     * else in the same activity that asks for RoomRankingViewModel. It is lazy, so the activity is
     * read only on first use.
     */
    private val viewModel by lazy { ViewModelProvider(activity).get(RoomRankingViewModel::class.java) }

    /**
     * Level ranges read from shared preferences in loadData. Each holder scans them to find the
     * badge picture for a user's level.
     */
    private val levelConfigs = mutableListOf<LevelConfigBean>()

    override fun getLayoutId() = R.layout.block_room_ranking_list

    override fun loadData() {
        register()
        // A missing stored list leaves levelConfigs empty. The holders then show the level number
        // with no badge picture, because no range can match.
        val levelList = SharedPrefsHelper.getInstance().
            getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)

        levelList?.let {
            levelConfigs.addAll(it)
        }

        // Three spans: positions 0 to 2 take one span each and form the header row, and every
        // later position takes all three, so rank 4 and below fill the width.
        val gridLayoutManager = GridLayoutManager(activity,3)
        gridLayoutManager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(i: Int): Int {
                return if (i < 3) {
                    1
                } else {
                    3
                }
            }
        }
        rootView.findViewById<RecyclerView>(R.id.mRvRankingList).layoutManager = gridLayoutManager

        adapter = RankingAdapter()

        rootView.findViewById<RecyclerView>(R.id.mRvRankingList).adapter = adapter

        // updateRankingList hides this button once data arrives. Tapping it posts EnterEvent,
        // slides the panel out, then posts UserSyncEvent with null.
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.mTvSendGift)) {
            EventBus.getDefault().post(EnterEvent())
            hideAnimated()
            EventBus.getDefault().post(UserSyncEvent(null))
        }


        // Observed with the activity as lifecycle owner, so results arrive for as long as the
        // activity lives. The value is cast to ArrayList because updateRankingList reorders it in
        // place.
        viewModel.sfRankList.observe(activity, Observer {
            updateRankingList(it as ArrayList<RankingListSfBean>?)
        })

    }


    fun getRankingList(): List<RankingListSfBean>? {
        return rankingList
    }

    /**
     * Null or empty results return early, which leaves the previous list and the current
     * visibilities untouched.
     */
    fun updateRankingList(list: ArrayList<RankingListSfBean>?) {
        if (list.isNullOrEmpty()) {
            return
        }

        // Once data exists, the list replaces the empty-state text and the gift button; nothing in
        // this class switches them back.
        rootView.findViewById<RecyclerView>(R.id.mRvRankingList).visibility = View.VISIBLE

        rootView.findViewById<TextView>(R.id.mTvNodata).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.mTvSendGift).visibility = View.GONE

        // The first place is shown in the middle of the header row
        if (list.size == 1) {
            // With a single entry, an empty bean is put in front so that the entry lands at
            // position 1, the middle cell. For example, [A] becomes [placeholder, A], and the
            // header holder at position 0 hides itself when its bean has no user.
            list.add(0, RankingListSfBean())
        } else {
            if (list.size > 1) {
                // Swapping indexes 0 and 1 puts first place in the middle: [A, B, C, D] becomes
                // [B, A, C, D]. B (second) is then on the left, A in the middle, C (third) on the
                // right, and D is at position 3. The caller's list itself is changed.
                val temp2 = list[1]
                list[1] = list[0]
                list[0] = temp2
            }
        }

        rankingList = list
        // A full refresh, since the reordering can change any of the first positions.
        adapter?.notifyDataSetChanged()
    }

    override fun getShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom)
    }

    override fun getHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StartEvent) {
        // Any StartEvent slides the panel away.
        hideAnimated()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseEvent) {
        // Each time the block is shown, the ranking is requested again for the current room, and
        // the result comes back through the observer set in loadData.
        viewModel.requestSfRankList(AudioRoomManager.getInstance().roomId, "" + AudioRoomManager.getInstance().getRoomType(), 4)
        showAnimated()
    }

    /**
     * Reads rankingList through getRankingList on every call instead of keeping its own copy, so
     * notifyDataSetChanged after updateRankingList is enough to redraw.
     */
    inner class RankingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            val list = getRankingList()
            return list?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every branch binds the same list element at this position; only the holder type,
            // chosen by getItemViewType, differs.
            when (holder) {
                is RankingViewHolder -> {
                    val list = getRankingList()
                    list?.let { bean ->
                        bean[position]?.let {
                            holder.bind(it, position)
                        }
                    }
                }

                is RankingHeadViewHolder -> {
                    val list = getRankingList()
                    list?.let { bean ->
                        bean[position]?.let {
                            holder.bind(it, position)
                        }
                    }
                }

                is RankingHeadTopViewHolder -> {
                    val list = getRankingList()
                    list?.let { bean ->
                        bean[position]?.let {
                            holder.bind(it, position)
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // 1003 (positions 0 and 2) uses RankingHeadViewHolder with
                // item_ranking_head_top_view. 1004 (position 1) uses RankingHeadTopViewHolder with
                // item_ranking_view. Any other type gets a full-width RankingViewHolder.
                1003 -> RankingHeadViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ranking_head_top_view, parent, false))
                1004 -> RankingHeadTopViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ranking_view, parent, false))
                else -> RankingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ranking, parent, false))
            }

        }


        override fun getItemViewType(position: Int): Int {
            // Position 1 gets 1004, positions 0 and 2 get 1003, and position 3 onward gets 1001.
            // This matches the span lookup in loadData.
            if (position < 3) {
                if (position == 1) {
                    return 1004
                }
                return 1003
            }
            return 1001
        }
    }

    inner class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: RankingListSfBean, position: Int) {
            // The rank shown is the position plus one. This holds for these rows because the
            // reordering touches only the first two indexes, so position 3 shows 4.
            itemView.findViewById<TextView>(R.id.tvRanking).text = (position+1).toString()
            itemView.findViewById<TextView>(R.id.tvWealth).text = NumberUtils.formatGrouped(data.rankVal.toDouble(), 0)
            itemView.findViewById<TextView>(R.id.tvName).text = data.user.userName

            ImageLoader.loadImageWithFallback(
                itemView.findViewById<RoundImageView>(R.id.ivHead).context,
                itemView.findViewById<RoundImageView>(R.id.ivHead),
                UrlResolver.toImageUrl(data.user.avatar),
                R.mipmap.ic_pic_default_oval
            )


            // Only users whose rankInvisibleId is 0 open the profile page and send the
            // enter_profile event; for anyone else the tap does nothing.
            ViewClickUtils.setThrottledClick(itemView.findViewById<RoundImageView>(R.id.ivHead)) {
                if (data.user.rankInvisibleId == 0) {
                    val bundle = Bundle()
                    bundle.putInt("DATA_PAGE_TYPE", 11536)
                    bundle.putString("DATA_USER_ID", data.user.uid.toString())
                    // The profile page receives the user id as a string under DATA_USER_ID, along
                    // with the fixed page type 11536.
                    activity.activityContext.startActivity(PersonalCenterActivity::class.java, bundle)

                    val params = EventParams().apply {
                        put("targetUserId", data.user.uid.toString())
                    }

                    EventTracker.trackEventWithParams(
                        activity, "enter_profile",
                        "page_from", "room_conlist_headphoto", params
                    )
                }

            }


            // The same rankInvisibleId check decides whether the level area is shown or hidden.
            if (data.user.rankInvisibleId == 0) {
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout).visibility = View.VISIBLE

                val level = data.user.userLevel

                itemView.findViewById<TextView>(R.id.levelNum).text = level.toString()

                // The picture is cleared before the search, so a recycled row does not keep a
                // previous user's badge when no range matches.
                itemView.findViewById<ImageView>(R.id.levelImg).setImageDrawable(null)
                for (config in levelConfigs) {
                    // Ranges are inclusive at both ends and the first match wins. With configs
                    // 1–10 and 11–20, level 10 uses the first and level 11 the second.
                    if (config.maxLevel >= level && config.minLevel <= level) {
                        BadgeHelper.instance.showLevelBadge(
                            itemView.context, itemView.findViewById<ImageView>(R.id.levelImg),
                            itemView.findViewById<TextView>(R.id.levelNum), level, config.picUrl)
                        break
                    }
                }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout).visibility = View.GONE
            }
        }
    }

    /**
     * Holder for position 1, the middle header cell, which after the reordering holds first place.
     */
    inner class RankingHeadTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(data: RankingListSfBean, position: Int) {
            // A bean without a user hides the cell. Visibility is set back to VISIBLE below
            // because a recycled holder may have been hidden earlier.
            if(data.user == null){
                itemView.visibility = View.GONE
                return
            }

            itemView.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvWealth1).text = NumberUtils.formatGrouped(data.rankVal.toDouble(), 0)
            itemView.findViewById<TextView>(R.id.tvName1).text = data.user.userName

            ImageLoader.loadImageWithFallback(
                itemView.findViewById<RoundImageView>(R.id.ivHead1).context,
                itemView.findViewById<RoundImageView>(R.id.ivHead1),
                UrlResolver.toImageUrl(data.user.avatar),
                R.mipmap.ic_pic_default_oval
            )


            ViewClickUtils.setThrottledClick(itemView.findViewById<RoundImageView>(R.id.ivHead1)) {
                // Same rule as in RankingViewHolder: only rankInvisibleId 0 leads to the profile
                // page and the analytics event.
                if (data.user.rankInvisibleId == 0) {
                    val bundle = Bundle()
                    bundle.putInt("DATA_PAGE_TYPE", 11536)
                    bundle.putString("DATA_USER_ID", data.user.uid.toString())
                    activity.activityContext.startActivity(PersonalCenterActivity::class.java, bundle)

                    val params = EventParams().apply {
                        put("targetUserId", data.user.uid.toString())
                    }

                    EventTracker.trackEventWithParams(
                        activity, "enter_profile",
                        "page_from", "room_conlist_headphoto", params
                    )
                }
            }


            if (data.user.rankInvisibleId == 0) {
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout1).visibility = View.VISIBLE

                val level = data.user.userLevel

                itemView.findViewById<TextView>(R.id.levelNum1).text = level.toString()

                // Cleared first so a recycled cell keeps no stale badge; the range search then
                // works as in RankingViewHolder.
                itemView.findViewById<ImageView>(R.id.levelImg1).setImageDrawable(null)
                for (config in levelConfigs) {
                    if (config.maxLevel >= level && config.minLevel <= level) {
                        BadgeHelper.instance.showLevelBadge(
                            itemView.context, itemView.findViewById<ImageView>(R.id.levelImg1),
                            itemView.findViewById<TextView>(R.id.levelNum1), level, config.picUrl)
                        break
                    }
                }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout1).visibility = View.GONE
            }
        }
    }

    /**
     * Holder for positions 0 and 2, the side cells of the header row.
     */
    inner class RankingHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: RankingListSfBean, position: Int) {

            // The empty bean inserted for a one-entry list is expected here at position 0; if it
            // has no user, the cell is hidden. With two entries there is no position 2 to bind.
            if(data.user == null){
                itemView.visibility = View.GONE
                return
            }

            itemView.visibility = View.VISIBLE

            // After the swap, position 0 holds second place and position 2 holds third place, so
            // the rank picture and the panel background are chosen by position.
            if (position == 0) {
                itemView.findViewById<ImageView>(R.id.ivRanking).setImageResource(R.mipmap.room_ranking2)
                itemView.findViewById<View>(R.id.viewPanel1).setBackgroundResource(R.drawable.num_bg_03d7)
            } else {
                itemView.findViewById<ImageView>(R.id.ivRanking).setImageResource(R.mipmap.room_ranking3)
                itemView.findViewById<View>(R.id.viewPanel1).setBackgroundResource(R.drawable.num_bg_03d8)
            }

            itemView.findViewById<TextView>(R.id.tvWealth2).text = NumberUtils.formatGrouped(data.rankVal.toDouble(), 0)
            itemView.findViewById<TextView>(R.id.tvName2).text = data.user.userName

            ImageLoader.loadImageWithFallback(
                itemView.findViewById<RoundImageView>(R.id.ivHead2).context,
                itemView.findViewById<RoundImageView>(R.id.ivHead2),
                UrlResolver.toImageUrl(data.user.avatar),
                R.mipmap.ic_pic_default_oval
            )


            ViewClickUtils.setThrottledClick(itemView.findViewById<RoundImageView>(R.id.ivHead2)) {
                if (data.user.rankInvisibleId == 0) {
                    val bundle = Bundle()
                    bundle.putInt("DATA_PAGE_TYPE", 11536)
                    bundle.putString("DATA_USER_ID", data.user.uid.toString())
                    activity.activityContext.startActivity(PersonalCenterActivity::class.java, bundle)

                    val params = EventParams().apply {
                        put("targetUserId", data.user.uid.toString())
                    }

                    EventTracker.trackEventWithParams(
                        activity, "enter_profile",
                        "page_from", "room_conlist_headphoto", params
                    )
                }
            }


            // The level area is shown only for rankInvisibleId 0, with the same inclusive
            // first-match badge lookup as the other holders.
            if (data.user.rankInvisibleId == 0) {
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout2).visibility = View.VISIBLE

                val level = data.user.userLevel

                itemView.findViewById<TextView>(R.id.levelNum2).text = level.toString()

                itemView.findViewById<ImageView>(R.id.levelImg2).setImageDrawable(null)
                for (config in levelConfigs) {
                    if (config.maxLevel >= level && config.minLevel <= level) {
                        BadgeHelper.instance.showLevelBadge(
                            itemView.context, itemView.findViewById<ImageView>(R.id.levelImg2),
                            itemView.findViewById<TextView>(R.id.levelNum2), level, config.picUrl)
                        break
                    }
                }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout2).visibility = View.GONE
            }
        }
    }

    companion object
}
