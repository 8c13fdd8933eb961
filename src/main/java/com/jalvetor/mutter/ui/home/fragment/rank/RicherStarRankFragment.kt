/*
 * Shows a three-column grid of rank entries for one of two page types taken from the fragment
 * arguments, refreshed through a pull-to-refresh layout backed by RankViewModel. A refresh calls
 * the request method that matches the page type. The matching LiveData observer then ends the
 * refresh and rebuilds items, and the adapter renders either real entries or a single placeholder
 * chosen by localType. The first resume starts an automatic refresh, and tapping a placeholder
 * starts another.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.ui.home.bean.RicherStarRankBean
import com.jalvetor.mutter.ui.home.viewmodel.RankViewModel
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.adapter_content_no_data.view.*
import kotlinx.android.synthetic.main.adapter_richer_star_rank_item.view.*
import kotlinx.android.synthetic.main.fragment_richer_star_rank.*

class RicherStarRankFragment : BaseFragment() {

    private var pageType = "PAGE_RICHER"
    private val viewModel by viewModels<RankViewModel>()
    private val items = ArrayList<RicherStarRankBean>()
    // Cleared on the first onResume, so later resumes log the event but do not refresh again.
    private var firstLoad = true

    companion object

    // An empty or null list becomes one placeholder with localType 1, which shows as the no-data
    // row. Any other list is copied in as given.
    private fun setItems(list: List<RicherStarRankBean>?) {
        items.clear()
        if (list.isNullOrEmpty()) {
            val contentBean = RicherStarRankBean()
            contentBean.localType = 1
            items.add(contentBean)
        } else {
            items.addAll(list)
        }
        recyclerView.adapter?.notifyDataSetChanged()
    }

    // Replaces all rows with one localType 2 placeholder, which shows as the load-error row.
    private fun showErrorItem() {
        items.clear()
        val contentBean = RicherStarRankBean()
        contentBean.localType = 2
        items.add(contentBean)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun observeRankData() {
        smartRefreshLayout.setOnRefreshListener {
            when (pageType) {
                "PAGE_RICHER" -> viewModel.requestRicherStarRank()
                "PAGE_STAR" -> viewModel.requestRicherStarRankAlt()
            }
        }
        when (pageType) {
            "PAGE_RICHER" -> {
                viewModel.getRicherStarRank().observe(this, Observer {
                    // finishRefresh runs before the branch, so the refresh indicator stops on both
                    // data and error.
                    smartRefreshLayout.finishRefresh()
                    // A null value shows the error row, while an empty list reaches setItems and
                    // shows the no-data row. Because of this, the null branch in setItems is never
                    // reached from here.
                    if (null != it) {
                        setItems(it)
                    } else {
                        showErrorItem()
                    }
                })
            }
            "PAGE_STAR" -> {
                viewModel.getRicherStarRankAlt().observe(this, Observer {
                    smartRefreshLayout.finishRefresh()
                    if (null != it) {
                        setItems(it)
                    } else {
                        showErrorItem()
                    }
                })
            }
        }
    }

    override fun initViews() {
        arguments?.let {
            pageType = it.getString("PAGE_TYPE").toString()
        }
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = Adapter()
        observeRankData()
    }

    override fun onResume() {
        super.onResume()
        when (pageType) {
            "PAGE_RICHER" -> EventTracker.trackEvent(activity, "enter_rank", "personal_rank", "rich_rank")
            "PAGE_STAR" -> EventTracker.trackEvent(activity, "enter_rank", "personal_rank", "star_rank")
        }
        if (firstLoad) {
            // autoRefresh fires the listener set in observeRankData, so the first load takes the
            // same path as a pull.
            smartRefreshLayout.autoRefresh()
            firstLoad = false
        }
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = items.size

        /**
         * Using localType as the view type lets onCreateViewHolder tell placeholders apart from
         * entries.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].localType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ViewHolder) {
                holder.bind(items[position])
            } else if (holder is EmptyViewHolder) {
                holder.bind(items[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // localType 1: no data placeholder, 2: load error placeholder
            if (viewType == 1 || viewType == 2) {
                return EmptyViewHolder(layoutInflater.inflate(R.layout.adapter_content_no_data, parent, false))
            }
            return ViewHolder(layoutInflater.inflate(R.layout.adapter_richer_star_rank_item, parent, false))
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(bean: RicherStarRankBean) {
            ImageLoader.loadImageWithFallback(
                activity, itemView.userAvatar, UrlResolver.toImageUrl(bean.pic),
                    R.mipmap.ic_default_avatar
            )
            // Names longer than seven characters are cut to six plus an ellipsis. For example, the
            // eight-character name "abcdefgh" shows as "abcdef...", while a seven-character name
            // shows whole.
            if (!TextUtils.isEmpty(bean.userName) && bean.userName.length > 7) {
                val user = bean.userName.substring(0, 6) + "..."
                itemView.userName.text = user
            } else {
                itemView.userName.text = bean.userName
            }
            itemView.date.text = DateUtils.formatWithPattern(bean.createTime, "MM月dd日")
            ViewClickUtils.setThrottledClick(itemView.userAvatar) {
                val user = LoginManager.getInstance().user
                // The personal center opens only when a logged-in user has riskLevel 1 and the
                // entry's rankInvisible is 0. In any other case the tap does nothing.
                if (user != null && user.riskLevel == 1 && bean.rankInvisible == 0) {
                    AppRouter.openPersonalCenter(loadingHelper, bean.targetId, 0)
                }
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(bean: RicherStarRankBean) {
            when (bean.localType) {
                1 -> itemView.noData.text = "暂无数据"
                2 -> itemView.noData.text = "数据出错"
            }
            // Tapping anywhere on a placeholder reruns the refresh, and the placeholder is
            // replaced once new data arrives.
            ViewClickUtils.setThrottledClick(itemView) {
                smartRefreshLayout.autoRefresh()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_richer_star_rank
}
