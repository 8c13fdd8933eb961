/*
 * Shows a ranked list of clans, either weekly or all-time, chosen by the PAGE_TYPE argument that
 * newInstance sets. loadData asks GroupSquareViewModel for pages of 50 clans and appends them to
 * clanList, which backs GroupSquareAdapter. The scroll listener requests the next page when the
 * user nears the end of the list. Pull-to-refresh and RxBus events both reset pageIndex to 0 and
 * set isRefreshing, so the next response replaces the list instead of extending it. The fragment
 * is also the adapter's row binder and click listener: bind uses hasMyClan and applyClanIds, which
 * each response updates, to set the join button, and onItemClick opens a clan page or sends a join
 * request.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.rank

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.ui.BaseFragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.FragmentGroupSquareRankChildBinding
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendGruopSquareListItem01Binding
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter.GroupSquareAdapter
import com.jalvetor.mutter.ui.home.bean.RoomRankBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.home.viewmodel.CollectRoomViewModel
import com.jalvetor.mutter.ui.home.viewmodel.RankViewModel
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.uber.autodispose.AutoDispose

import io.reactivex.functions.Consumer

class GroupSquareRankChildFragment :
    BaseFragment<GroupSquareViewModel, FragmentGroupSquareRankChildBinding>(), ItemClickListener<SearchClanBean>,
    ViewHolderBinder {

    private val rankViewModel: RankViewModel by viewModels()
    private val collectRoomViewModel: CollectRoomViewModel by viewModels()
    private var rankInfoList: List<RoomRankBean.RankInfo> = ArrayList()
    private var isFirstLoad = true
    /**
     * Backing list handed to the adapter; rows are appended page by page and cleared only when a
     * refresh response is applied.
     */
    var clanList = ObservableArrayList<SearchClanBean>()
        private set

    /**
     * Created lazily on first use in initView, once the fragment is attached, because
     * requireActivity() throws before attachment.
     */
    private val adapter: GroupSquareAdapter by lazy {
        GroupSquareAdapter(
            requireActivity(), clanList
        ).apply {
            holderBinder = this@GroupSquareRankChildFragment
            itemClickListener = this@GroupSquareRankChildFragment
            itemClickListener = this@GroupSquareRankChildFragment
        }
    }

    /**
     * Passed to fetchClanList: 1 for the weekly page, 0 for the all-time page; it stays 1 when
     * there are no arguments.
     */
    private var rankType = 1
    private var pageType = "PAGE_WEEK_RANK"
    /**
     * Number of pages appended so far, which is also the page number of the next request; after
     * two full pages it is 2 and clanList should hold 100 items.
     */
    var pageIndex = 0
    val pageSize = 50
    var isLoading = false
    /**
     * Marks that the next accepted response replaces clanList, and lets loadData run even while a
     * page load is still pending.
     */
    var isRefreshing = false
    /**
     * Incremented by every loadData call, so only the response to the latest request is applied.
     */
    private var loadSeq = 0
    var hasMyClan = false
    /**
     * Clan ids taken from the response's applyClanList; bind shows these rows with the
     * num_icon_0311 background and a fixed label.
     */
    var applyClanIds: List<Int>? = null
    override fun getLayoutId() = R.layout.fragment_group_square_rank_child

    override fun initView() {
        arguments?.apply {
            // A missing PAGE_TYPE becomes the text "null", which matches no branch, so rankType
            // keeps 1 and bind sets no slogan.
            pageType = getString("PAGE_TYPE").toString()
            when (pageType) {
                "PAGE_WEEK_RANK" -> {
                    rankType = 1
                }
                "PAGE_All_RANK" -> {
                    rankType = 0
                }
            }
        }

        binding!!.recyclerView.apply {
            this.layoutManager = LinearLayoutManager(context)
            this@apply.adapter = this@GroupSquareRankChildFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = layoutManager
                    if (layoutManager != null && layoutManager is LinearLayoutManager) {
                        val findLastCompletelyVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        // With pageIndex 1, a fetch may start once the last fully visible row
                        // reaches position 40, that is 50 minus 10.
                        if (findLastCompletelyVisibleItemPosition >= pageIndex * pageSize - 10) {
                            // Passes only when every loaded page was full, for example 50 items
                            // after one page; a short last page stops further paging.
                            if (clanList.size == pageIndex * pageSize) {
                                if (!isLoading) {
                                    loadData()
                                }
                            }
                        }
                    }
                }
            })
        }
        binding!!.refreshLayout.apply {
            // Paging is driven by the scroll listener, so the layout's own load-more is off and it
            // only provides pull-to-refresh.
            this.setEnableLoadMore(false)
            this.setEnableRefresh(true)
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    this@GroupSquareRankChildFragment.isRefreshing = true
                    this@GroupSquareRankChildFragment.pageIndex = 0
                    this@GroupSquareRankChildFragment.loadData()
                }
            })
        }

        observeRefreshEvent()
    }

    override fun loadData() {
        // A normal page load is skipped while another is pending, but a refresh still goes
        // through; the sequence check below then drops the older response.
        if (isLoading && !isRefreshing) return
        isLoading = true
        val seq = ++loadSeq
        viewModel.fetchClanList(pageIndex, pageSize, rankType).observe(this, Observer {
            // Responses to superseded requests are ignored, so a slow page result cannot append to
            // a list that a refresh has just replaced.
            if (seq != loadSeq) return@Observer
            hideLoading()
            binding!!.run {
                refreshLayout.finishRefresh()
                // Cleared only by the latest response; an earlier response that is dropped above
                // leaves isLoading set.
                isLoading = false
                // The list is cleared here rather than when the refresh starts, so the old rows
                // stay visible until new data arrives.
                if (isRefreshing) {
                    clanList.clear()
                    isRefreshing = false
                }
                if (it is ClanListBean) {
                    if (it.clanInfoList != null) {
                        clanList.addAll(it.clanInfoList)
                        // Advanced only when a list arrives, so the next request asks for the
                        // following page.
                        pageIndex++

                        placeholder.hideFailedView()
                    } else {
                        // A null list shows the empty placeholder but keeps any rows already
                        // loaded.
                        placeholder.setEmptyText("暂时还有没有家族成立哦～")
                        placeholder.showEmpty()
                    }
                    // A missing list leaves the previous applyClanIds in place instead
                    // of clearing them.
                    if (it.applyClanList != null) {
                        applyClanIds = it.applyClanList
                    }

                    // Recomputed from every response; when true, bind hides the join button on
                    // every row.
                    hasMyClan = it.myClanInfo != null
                } else if (it is String) {
                    // On a refresh, clanList was already cleared above, so a String result leaves
                    // the list empty and pageIndex at 0.
                    placeholder.showEmpty()
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun observeRefreshEvent() {
        // Any String posted under code 3 triggers a full reload, just like pull-to-refresh. Events
        // are handled on the UI thread because loadData touches views, and scopeProvider ends the
        // subscription.
        RxBus.getInstance().observe(3, String::class.java)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(Consumer {
                isRefreshing = true
                pageIndex = 0
                loadData()
            }, Consumer<Throwable> {
                // errors are ignored
            })
    }

    /**
     * Called by the adapter for each row; reads the SearchClanBean already set on the item binding
     * and fills in images, texts and the join button. It also writes isClick on the bean, which
     * onItemClick checks before sending a request.
     */
    override fun bind(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ) {
        holder.apply {
            //绑定数据
            val itemBinding = binding
            // Rows that use other binding types are left as the adapter bound them.
            if (itemBinding is FragmentHomeSeekFriendGruopSquareListItem01Binding) {
                val clanInfoBean = itemBinding.bean
                clanInfoBean?.run {
                    ImageLoader.loadImageWithDefault(
                        mContext, itemBinding.imgHead,
                        UrlResolver.toImageUrl(clanHeadPic)
                    )
                    ImageLoader.loadImageWithDefault(
                        mContext, itemBinding.imgLevel,
                        UrlResolver.toImageUrl(clanLevelBadge)
                    )
                    itemBinding.tvRank.setText(clanLevel.toString())
                    itemBinding.name.setText(clanName)
                    itemBinding.description.setText("族长:$clanManagerName | $clanNum/$clanLimit")
                    when (pageType) {
                        "PAGE_All_RANK" -> {
                            itemBinding.slogan.setText("总声望: ${clanExperienceNum}")
                        }
                        "PAGE_WEEK_RANK" -> {
                            itemBinding.slogan.setText("周声望: ${clanExperienceNum}")
                        }
                    }
                    // The first three positions each get their own hat image. Later rows hide it
                    // with INVISIBLE, which keeps its space and also resets recycled views.
                    when (position) {
                        0 -> {
                            itemBinding.imgHat.visibility = View.VISIBLE
                            itemBinding.imgHat.setImageDrawable(
                                requireActivity().resources.getDrawable(R.mipmap.fragment_home_seek_friend_gruop_square_list_item_01_bg_001)
                            )
                        }
                        1 -> {
                            itemBinding.imgHat.visibility = View.VISIBLE
                            itemBinding.imgHat.setImageDrawable(
                                requireActivity().resources.getDrawable(R.mipmap.fragment_home_seek_friend_gruop_square_list_item_01_bg_002)
                            )
                        }
                        2 -> {
                            itemBinding.imgHat.visibility = View.VISIBLE
                            itemBinding.imgHat.setImageDrawable(
                                requireActivity().resources.getDrawable(R.mipmap.fragment_home_seek_friend_gruop_square_list_item_01_bg_003)
                            )
                        }
                        else -> {
                            itemBinding.imgHat.visibility = View.INVISIBLE
                        }
                    }

                    // The displayed rank is one-based: position 0 shows 1.
                    itemBinding.rankIndex.setText(position.plus(1).toString())
                    itemBinding.join.visibility =
                        if (hasMyClan) View.GONE else View.VISIBLE
                    // A full clan, for example 30 of 30, is not clickable whatever applyClanIds
                    // holds; only exact equality counts as full.
                    if (clanNum == clanLimit) {
                        isClick = false
                        itemBinding.join.background =
                            requireActivity().resources.getDrawable(R.drawable.num_icon_0311)
                        itemBinding.join.setText("已满员")
                    } else {
                        // When applyClanIds is null, it counts as an empty list, so the row
                        // shows the join button.
                        (applyClanIds ?: emptyList<Int>()).run {
                            if (this.contains(clanId)) {
                                isClick = false
                                itemBinding.join.background =
                                    requireActivity().resources.getDrawable(R.drawable.num_icon_0311)
                                itemBinding.join.setText("申请中")
                            } else {
                                isClick = true
                                itemBinding.join.background =
                                    requireActivity().resources.getDrawable(R.drawable.num_icon_0406)
                                itemBinding.join.setText("加入")
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * A click on the row's top area opens the clan's H5 page with clanId added as a query
     * parameter. A click on the join button sends a request only if bind left isClick true.
     */
    override fun onItemClick(v: View, item: SearchClanBean) {
        when (v.id) {
            R.id.fl_group_square_top -> {
                AppRouter.openWebView(
                    requireActivity(), UrlResolver.resolveHost("h5_clan") + "?clanId=${item.clanId}", "",
                    true, true
                )
            }
            R.id.tv_btn_joinorwithdraw -> {
                //申请加入
                if (item.isClick) {
                    // The observer marks the item and the button as applied on any emitted value,
                    // so a repeat tap no longer passes the isClick check.
                    viewModel.fetchClanMembers(item.clanId, 0).observe(this, Observer {
                        item.isClick = false
                        v.background = requireActivity().resources.getDrawable(R.drawable.num_icon_0311)
                        if (v is TextView) {
                            v.setText("申请中")
                        }
                        ToastHelper.showFormat("已向家族长发出申请，请耐心等待")
                    })
                }

            }
        }
    }

    companion object {
        /**
         * type 0 selects the all-time page; any other value selects the weekly page.
         */
        fun newInstance(type: Int): BaseFragment<GroupSquareViewModel, FragmentGroupSquareRankChildBinding> {
            val fragment = GroupSquareRankChildFragment()
            val bundle = Bundle()
            if (type == 0) {
                bundle.putString("PAGE_TYPE", "PAGE_All_RANK")
            } else {
                bundle.putString("PAGE_TYPE", "PAGE_WEEK_RANK")
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
