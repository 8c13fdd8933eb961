/*
 * Shows a daily or weekly room leaderboard in a pull-to-refresh list. The page type comes from the
 * fragment arguments and decides which RankViewModel request the refresh listener fires and which
 * LiveData is observed. Each result is flattened into rankInfos: a banner row (localType 1) first,
 * then either ranked rows or one placeholder row (localType 2 for no data, 3 for a null result).
 * The adapter maps localType to one of three view holders. Follow buttons call
 * CollectRoomViewModel, whose results are posted on EventBus as IntPair events that onEvent writes
 * back into matching rows.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.home.room.state.IntPair
import com.jalvetor.mutter.ui.home.bean.RoomRankBean
import com.jalvetor.mutter.ui.home.viewmodel.CollectRoomViewModel
import com.jalvetor.mutter.ui.home.viewmodel.RankViewModel
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.NumberUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_room_rank_child.*
import kotlinx.android.synthetic.main.item_rank_banner.view.*
import kotlinx.android.synthetic.main.item_rank_empty.view.*
import kotlinx.android.synthetic.main.item_rank_normal.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomRankChildFragment : BaseFragment() {

  /**
   * Defaults to the daily page, but initViews overwrites it from the arguments. A missing argument
   * becomes the text "null" through toString, which matches neither page, so no request and no
   * rank observer is set up.
   */
  private var pageType = "PAGE_DAY_RANK"
  private val rankViewModel by viewModels<RankViewModel>()
  private val collectRoomViewModel by viewModels<CollectRoomViewModel>()

  override fun getLayoutId(): Int {
    return R.layout.fragment_room_rank_child
  }

  override fun initViews() {
    registerBus()
    arguments?.let {
      pageType = it.getString(PAGE_TYPE).toString()
    }
    val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    recyclerView.layoutManager = layoutManager
    recyclerView.adapter = Adapter()
    bindObservers()
  }

  /**
   * Rows backing the adapter. Each observer rebuilds the whole list, and onEvent patches it in
   * place. Index 0 is always the banner, so ranked rows start at index 1.
   */
  private val rankInfos = mutableListOf<RoomRankBean.RankInfo>()
  private fun bindObservers() {
    // Pulling down, autoRefresh from onResume and tapping a placeholder row all end here and
    // re-request the list for the current page.
    smartRefreshLayout.setOnRefreshListener(OnRefreshListener {
      if (pageType == "PAGE_DAY_RANK") {
        rankViewModel.requestRoomRank()
      } else if (pageType == "PAGE_WEEK_RANK") {
        rankViewModel.requestRoomRankAlt()
      }
    })
    // Rebuilds rankInfos from a response. The top entry becomes the banner, or a placeholder
    // banner with userId 0 if it is absent. Then come the ranked list, or a single localType 2 row
    // if the list is null or empty. Example: a top entry and three ranked rooms give four rows,
    // with the banner at 0 and ranks 1 to 3 after it.
    fun applyRankBean(bean: RoomRankBean) {
      rankInfos.clear()
      if (bean.rankInfo == null) {
        val empty = RoomRankBean.RankInfo().apply {
          localType = 1
          userId = 0
        }
        rankInfos.add(empty)
      } else {
        bean.rankInfo?.let {
          // Mutates the response object itself so the adapter treats it as a banner row.
          it.localType = 1
          rankInfos.add(it)
        }
      }
      val list = bean.rankInfoList
      if (list.isNullOrEmpty()) {
        val empty = RoomRankBean.RankInfo().apply { localType = 2 }
        rankInfos.add(empty)
      } else {
        rankInfos.addAll(list)
      }
      recyclerView.adapter?.notifyDataSetChanged()
    }

    // Only the observer for the current page is registered, so each fragment instance listens to
    // just one of the two rank feeds.
    if (pageType == "PAGE_DAY_RANK") {
      rankViewModel.getRoomRank().observe(this, Observer { bean ->
        smartRefreshLayout.finishRefresh()
        // finishRefresh runs before either branch, so the spinner stops both on a result and on
        // null.
        if (bean != null) {
          applyRankBean(bean)
        } else {
          // Fallback default list
          rankInfos.clear()
          // A null result leaves an empty banner plus an error row (localType 3), and tapping that
          // row retries.
          val empty1 = RoomRankBean.RankInfo().apply { localType = 1; userId = 0 }
          rankInfos.add(empty1)
          val empty2 = RoomRankBean.RankInfo().apply { localType = 3 }
          rankInfos.add(empty2)
          recyclerView.adapter?.notifyDataSetChanged()
        }
      })
    } else if (pageType == "PAGE_WEEK_RANK") {
      rankViewModel.getRoomRankAlt().observe(this, Observer { bean ->
        smartRefreshLayout.finishRefresh()
        if (bean != null) {
          applyRankBean(bean)
        } else {
          rankInfos.clear()
          val empty1 = RoomRankBean.RankInfo().apply { localType = 1; userId = 0 }
          rankInfos.add(empty1)
          val empty2 = RoomRankBean.RankInfo().apply { localType = 3 }
          rankInfos.add(empty2)
          recyclerView.adapter?.notifyDataSetChanged()
        }
      })
    }

    // The loading dialog is dismissed whether or not the call succeeded. Only on success is the
    // room marked as followed (status 1) for every subscriber.
    collectRoomViewModel.uncollectResult().observe(this, Observer { pair ->
      LoadingDialog.getInstance(activity).dismiss()
      if (pair.first) {
        ToastHelper.showFormat("关注成功～")
        EventBus.getDefault().post(IntPair(pair.second, 1)) // 1 已 0 未
      }
    })
    // On success the room is marked as not followed (status 0). No toast is shown here.
    collectRoomViewModel.collectResult().observe(this, Observer { pair ->
      LoadingDialog.getInstance(activity).dismiss()
      if (pair.first) {
        EventBus.getDefault().post(IntPair(pair.second, 0)) // 1 已 0 未
      }
    })
  }

  /**
   * Applies follow-state changes posted by the observers above, matching the pair's first value
   * against userId. Every matching row is updated and redrawn individually.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: IntPair) {
    rankInfos.forEachIndexed { index, rankInfo ->
      if (rankInfo.userId == event.first) {
        rankInfo.subscribeStatus = event.second
        recyclerView.adapter?.notifyItemChanged(index)
      }
    }
  }

  inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
      return rankInfos.size
    }

    /**
     * The view type is the row's localType: 1 gives a banner, 2 and 3 give a placeholder, and any
     * other value gives a ranked row.
     */
    override fun getItemViewType(position: Int): Int {
      return rankInfos[position].localType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      if (holder is BannerViewHolder) {
        holder.bindBanner(rankInfos[position])
      } else if (holder is EmptyViewHolder) {
        holder.bindEmpty(rankInfos[position])
      } else if (holder is ItemViewHolder) {
        holder.bindItem(rankInfos[position], position)
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return when (viewType) {
        1 -> {
          val view = layoutInflater.inflate(R.layout.item_rank_banner, parent, false)
          BannerViewHolder(view)
        }
        2, 3 -> {
          val view = layoutInflater.inflate(R.layout.item_rank_empty, parent, false)
          EmptyViewHolder(view)
        }
        else -> {
          val view = layoutInflater.inflate(R.layout.item_rank_normal, parent, false)
          ItemViewHolder(view)
        }
      }

    }

    /**
     * On API 26 and above, rows with a non-zero hatId are bound again each time they are attached,
     * so the avatar call with the hat id reruns. The position check skips holders with no position
     * or one past the current list size.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
      super.onViewAttachedToWindow(holder)
      val position = holder.adapterPosition
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        if (position != RecyclerView.NO_POSITION && position < rankInfos.size){
          if (rankInfos[position].hatId != 0){
            if (holder is BannerViewHolder) {
              holder.bindBanner(rankInfos[position])
            } else if (holder is ItemViewHolder) {
              holder.bindItem(rankInfos[position], position)
            }
          }
        }
      }
    }
  }

  inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The title depends only on pageType, so it is set even for the userId 0 placeholder, which
     * then hides the rest of the card.
     */
    fun bindBanner(bean: RoomRankBean.RankInfo) {
      // 排行榜类型（日榜、周榜）
      if (pageType == "PAGE_DAY_RANK") {
        itemView.bottomMarkerBanner.text = "今日排行"
      } else if (pageType == "PAGE_WEEK_RANK") {
        itemView.bottomMarkerBanner.text = "本周排行"
      }
      if (bean.userId == 0) {
        itemView.groupBanner.visibility = View.GONE
        itemView.roomOpeningAnimBanner.visibility = View.GONE
        itemView.followBanner.visibility = View.GONE
        return
      }
      itemView.followBanner.visibility = View.VISIBLE
      itemView.groupBanner.visibility = View.VISIBLE
      // 开播状态
      if (bean.roomOnline) {
        itemView.roomOpeningAnimBanner.visibility = View.VISIBLE
        itemView.roomOpeningAnimBanner.playAnimation()
      } else {
        itemView.roomOpeningAnimBanner.visibility = View.GONE
        itemView.roomOpeningAnimBanner.cancelAnimation()
      }
      // 头像
      itemView.userAvatarBanner.setAvatar(UrlResolver.toImageUrl(bean.img), bean.hatId)
      // 收益值
      itemView.contributeValueBanner.text = NumberUtils.formatGrouped(bean.score.toDouble(), 0)
      // 房间名
      itemView.roomNameBanner.text = bean.name

      // 关注
      if (bean.userId == LoginManager.getInstance().uid) {
        itemView.followBanner.visibility = View.GONE
      } else {
        itemView.followBanner.visibility = View.VISIBLE
        // The click handler reads subscribeStatus at tap time from the same object onEvent
        // mutates. A followed room calls setCollectRoomId and an unfollowed one calls
        // setUncollectRoomId, whose results post status 0 and 1 respectively.
        itemView.followBanner.text = if (bean.subscribeStatus == 1) "已关注" else "关注"
        ViewClickUtils.setThrottledClick(itemView.followBanner) {
          if (bean.subscribeStatus == 1) {
            LoadingDialog.getInstance(activity).show()
            collectRoomViewModel.setCollectRoomId(bean.userId)
          } else {
            LoadingDialog.getInstance(activity).show()
            collectRoomViewModel.setUncollectRoomId(bean.userId)
          }
        }
      }
      // 进入房间
      ViewClickUtils.setThrottledClick(itemView) {
        // pageFrom is set on AppRouter before entering the room. The room id and type come from
        // the bound row.
        AppRouter.pageFrom = "Billboard"
        AppRouter.enterRoom(activity, bean.roomId, bean.roomType, "")
      }
    }
  }

  inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @SuppressLint("SetTextI18n")
    fun bindItem(bean: RoomRankBean.RankInfo, position: Int) {
      // The adapter position doubles as the rank because the banner fills index 0, so position 1
      // is first place. Positions 1 to 3 get medal icons; from 4 on, the medal view is invisible
      // but keeps its space.
      itemView.rankNum.text = "$position"
      // 排行数字
      if (position > 3) {
        itemView.rankImg.visibility = View.INVISIBLE
      } else {
        itemView.rankImg.visibility = View.VISIBLE
      }
      when (position) {
        1 -> {
          itemView.rankImg.setImageResource(R.mipmap.icon_gold)
        }
        2 -> {
          itemView.rankImg.setImageResource(R.mipmap.icon_silver)
        }
        3 -> {
          itemView.rankImg.setImageResource(R.mipmap.icon_copper)
        }
      }
      // 开播状态
      if (bean.roomOnline) {
        itemView.roomOpeningAnim.visibility = View.VISIBLE
        itemView.roomOpeningAnim.playAnimation()
      } else {
        // When a room is offline, the first-place row collapses the animation view, while lower
        // rows keep its space so their layout stays aligned.
        if (position == 1) itemView.roomOpeningAnim.visibility = View.GONE else itemView.roomOpeningAnim.visibility = View.INVISIBLE
        itemView.roomOpeningAnim.cancelAnimation()
      }
      // 头像
      itemView.userAvatar.setAvatar(UrlResolver.toImageUrl(bean.img), bean.hatId)
      // 房间名
      itemView.roomName.text = bean.name

      // 收益值
      if (position == 1) {
        // First place has no one above it, so the gap block is hidden. Other rows show diff as the
        // distance to the rank above.
        itemView.contributeValue.visibility = View.GONE
        itemView.contributeTitle.visibility = View.GONE
        itemView.coinIcon.visibility = View.GONE
      } else {
        itemView.contributeValue.visibility = View.VISIBLE
        itemView.contributeTitle.visibility = View.VISIBLE
        itemView.coinIcon.visibility = View.VISIBLE
        itemView.contributeTitle.text = "距上一名"
        itemView.contributeValue.text = "${bean.diff}"
      }

      // 关注
      if (bean.userId == LoginManager.getInstance().uid) {
        itemView.follow.visibility = View.GONE
      } else {
        itemView.follow.visibility = View.VISIBLE
        // Same follow toggle as the banner, plus the selected state driven by subscribeStatus.
        itemView.follow.isSelected = bean.subscribeStatus == 1
        itemView.follow.text = if (bean.subscribeStatus == 1) "已关注" else "关注"
        ViewClickUtils.setThrottledClick(itemView.follow) {

          if (bean.subscribeStatus == 1) {
            LoadingDialog.getInstance(activity).show()
            collectRoomViewModel.setCollectRoomId(bean.userId)
          } else {
            LoadingDialog.getInstance(activity).show()
            collectRoomViewModel.setUncollectRoomId(bean.userId)

          }
        }
      }
      // 进入房间
      ViewClickUtils.setThrottledClick(itemView) {
        AppRouter.pageFrom = "Billboard"
        AppRouter.enterRoom(activity, bean.roomId, bean.roomType, "")
      }
    }
  }

  inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Sets the message for no data (2) or for an error (3). Tapping either starts autoRefresh,
     * which reruns the refresh listener.
     */
    fun bindEmpty(bean: RoomRankBean.RankInfo) {
      when (bean.localType) {
        2 -> {
          itemView.noData.text = "暂无数据"
        }
        3 -> {
          itemView.noData.text = "数据出错"
        }
      }
      // 点击重新加载
      ViewClickUtils.setThrottledClick(itemView) {
        smartRefreshLayout.autoRefresh()
      }
    }
  }

  override fun onResume() {
    super.onResume()

    // 数据埋点
    when (pageType) {
      "PAGE_DAY_RANK" -> EventTracker.trackEvent(activity, "enter_rank", "room_rank", "today")
      "PAGE_WEEK_RANK" -> EventTracker.trackEvent(activity, "enter_rank", "room_rank", "thisweek")
    }

    // Redraws the rows on every resume. The first resume also triggers the initial load, since
    // initViews requests nothing itself.
    recyclerView.adapter?.notifyDataSetChanged()
    if (firstLoad) {
      smartRefreshLayout.autoRefresh()
      firstLoad = false
    }

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Cleared after the first onResume, so later resumes only redraw instead of reloading.
   */
  private var firstLoad = true
  companion object {
    private const val PAGE_TYPE = "PAGE_TYPE"

    /**
     * Position 0 selects the daily page; every other position, including negatives, selects the
     * weekly one.
     */
    fun newInstance(position: Int): BaseFragment {
      return RoomRankChildFragment().apply {
        arguments = Bundle().apply {
          if (position == 0){
            putString(PAGE_TYPE, "PAGE_DAY_RANK")
          }else {
            putString(PAGE_TYPE, "PAGE_WEEK_RANK")
          }
        }
      }
    }
  }
}
