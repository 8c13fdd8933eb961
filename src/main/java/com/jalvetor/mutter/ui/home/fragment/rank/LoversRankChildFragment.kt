/*
 * The page reads its position argument once to choose the daily or weekly pair of request and
 * LiveData calls on RankViewModel. A pull on the list, or the first onResume, starts a request.
 * The observer copies each result into rankInfos, which the inner Adapter reads directly. Row
 * places come from list order, not from the bean.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.home.bean.LoversRankBean
import com.jalvetor.mutter.ui.home.viewmodel.RankViewModel
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.NumberUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * One page of the couple (CP) ranking of LoversRankFragment: position 0 is today's ranking
 * (RankViewModel.getLoversRank), any other position this week's (getLoversRankAlt). Each row shows
 * the place, both partners and the score; tapping an avatar opens that user's personal center.
 */
class LoversRankChildFragment : BaseFragment() {

    private val rankViewModel by viewModels<RankViewModel>()
    /**
     * Shared with Adapter; cleared and refilled on each result.
     */
    private val rankInfos = mutableListOf<LoversRankBean.RankInfo>()
    private var weekly = false
    /**
     * Cleared on the first onResume, so returning to the page does not reload it by itself.
     */
    private var firstLoad = true

    override fun getLayoutId(): Int = R.layout.fragment_room_rank_child

    override fun initViews() {
        // Without arguments the position counts as 0, so the page shows today's ranking.
        weekly = (arguments?.getInt(POSITION) ?: 0) != 0
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = Adapter()
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        refreshLayout.setOnRefreshListener {
            if (weekly) rankViewModel.requestLoversRankAlt() else rankViewModel.requestLoversRank()
        }
        val ranking = if (weekly) rankViewModel.getLoversRankAlt() else rankViewModel.getLoversRank()
        // finishRefresh runs for every emission, including a null one, so a null result still ends
        // the refresh header.
        ranking.observe(viewLifecycleOwner, Observer { bean ->
            refreshLayout.finishRefresh()
            rankInfos.clear()
            // A null bean or a null list leaves the page empty rather than keeping the old rows.
            bean?.rankInfoList?.let { rankInfos.addAll(it) }
            recyclerView.adapter?.notifyDataSetChanged()
        })
    }

    override fun onResume() {
        super.onResume()
        // The first resume loads the page; later refreshes come from pulling the list.
        if (firstLoad) {
            firstLoad = false
            // autoRefresh fires the refresh listener set in initViews, so the first load takes the
            // same request path as a pull.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        }
    }

    inner class Adapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(layoutInflater.inflate(R.layout.item_lovers_rank, parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(rankInfos[position], position)
        }

        override fun getItemCount(): Int = rankInfos.size
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(info: LoversRankBean.RankInfo, position: Int) {
            // The place is the row index plus one, so the first row shows 1.
            itemView.findViewById<TextView>(R.id.rankNum).text = (position + 1).toString()
            itemView.findViewById<TextView>(R.id.name1).text = info.name1
            itemView.findViewById<TextView>(R.id.name2).text = info.name2
            itemView.findViewById<TextView>(R.id.score).text = NumberUtils.formatGrouped(info.score.toDouble(), 0)
            bindAvatar(itemView.findViewById(R.id.avatar1), info.img1, info.userId1)
            bindAvatar(itemView.findViewById(R.id.avatar2), info.img2, info.userId2)
        }

        private fun bindAvatar(view: ImageView, img: String?, userId: Int) {
            ImageLoader.loadCircleImage(context, view, UrlResolver.toImageUrl(img))
            view.setOnClickListener {
                // Ids of 0 or below do not open a personal center, so a tap on such an avatar does
                // nothing.
                if (userId > 0) AppRouter.openPersonalCenter(loadingHelper, userId, 0)
            }
        }
    }

    companion object {
        private const val POSITION = "POSITION"

        /**
         * The position is the only argument; initViews reads it back under the same key.
         */
        fun newInstance(position: Int): BaseFragment {
            return LoversRankChildFragment().apply {
                arguments = Bundle().apply { putInt(POSITION, position) }
            }
        }
    }
}
