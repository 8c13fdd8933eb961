/*
 * Shows the user's gift items from the shared package view model as a three-column grid, or an
 * empty-state message when there are none. initViews first sets up the RecyclerView, then observes
 * packagesType2Live. Each non-empty emission replaces goodsList and refreshes the whole adapter.
 * The adapter and view holders read goodsList directly, so the list and the item count only change
 * together, in showGoods.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageViewModel
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_package_gift.*

/**
 * 包裹-礼物
 */
class PackageGiftFragment : BaseFragment() {
    // Scoped to the host activity, so this fragment sees the same package data as the activity and
    // any other fragment that uses it.
    private val viewModel: PackageViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_package_gift
    }

    // Backing list for the adapter. It is only changed in showGoods.
    private val goodsList = mutableListOf<PackageInfoPurBean>()

    // setUpView must run first. The observer may deliver the current value at once, and showGoods
    // only refreshes through an adapter that is already attached.
    override fun initViews() {
        setUpView()
        observeViewModels()
    }

    private fun observeViewModels() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed. A
        // null list and an empty list both lead to the empty state.
        viewModel.packagesType2Live.observe(viewLifecycleOwner, Observer {
            if (it.isNullOrEmpty()) {
                showEmptyState()
            } else {
                showGoods(it)
            }
        })
    }

    private fun showEmptyState() {
        pageStateView.setEmptyText("你还没有礼物哦")
        pageStateView.showEmpty()
    }

    private fun showGoods(it: List<PackageInfoPurBean>) {
        // The list is cleared and refilled in place, so the adapter keeps reading the same list
        // instance.
        this.goodsList.clear()
        this.goodsList.addAll(it)
        pageStateView.hideFailedView()
        rvContent.adapter?.notifyDataSetChanged()
    }

    private fun setUpView() {
        val lp = rvContent.layoutParams
        // The 8dp top margin is only applied when the parent uses FrameLayout params. Other layout
        // params are left as they are.
        if (lp is FrameLayout.LayoutParams) {
            lp.topMargin = DisplayUtils.dpToPx(8f)
            rvContent.requestLayout()
        }
        rvContent.layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)
        rvContent.adapter = Adapter()
        // Removing the decoration before adding it stops the offsets from doubling if this runs
        // twice on the same RecyclerView.
        rvContent.removeItemDecoration(this.itemDecoration)
        rvContent.addItemDecoration(this.itemDecoration)
    }

    inner class Adapter : RecyclerView.Adapter<GoodsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val inflater = LayoutInflater.from(parent.context).inflate(R.layout.item_package_goods, parent, false)
            return GoodsViewHolder(inflater)
        }

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            // position is always within goodsList, because getItemCount returns that list's size.
            holder.bind(this@PackageGiftFragment.goodsList[position], position)
        }

        override fun getItemCount(): Int {
            return this@PackageGiftFragment.goodsList.size
        }
    }

    // Each bind sets every view state again, because views are recycled. A tap shows a hint at
    // most once every 500 ms.
    inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(goods: PackageInfoPurBean, i: Int) {
            // Forces the icon to a 70dp square, then requests a new layout so the size takes
            // effect.
            val lp = this.itemView.findViewById<ImageView>(R.id.ivGoods).layoutParams
            if (lp != null) {
                lp.width = DisplayUtils.dpToPx(70f)
                lp.height = DisplayUtils.dpToPx(70f)
            }
            this.itemView.findViewById<ImageView>(R.id.ivGoods).requestLayout()
            ImageLoader.loadConvertedImage(this.itemView.context, this.itemView.findViewById<ImageView>(R.id.ivGoods), UrlResolver.toImageUrl(goods.goodsIoc))
            // The state label is hidden, and the count and gold icon are shown. This is set on
            // every bind so recycled cells don't keep another item's state.
            this.itemView.findViewById<TextView>(R.id.tvGoodsState).visibility = View.GONE
            this.itemView.findViewById<TextView>(R.id.tvGoodsCount).text = goods.num.toString()
            this.itemView.findViewById<TextView>(R.id.tvGoodsCount).visibility = View.VISIBLE
            this.itemView.findViewById<ImageView>(R.id.ivGold).visibility = View.VISIBLE
            this.itemView.findViewById<TextView>(R.id.tvGoodsName).text = goods.name
            this.itemView.findViewById<TextView>(R.id.tvGoodsTip).text = goods.goodsWorth.toString()

            // Gifts can't be sent from here; tapping only shows a hint
            ViewClickUtils.setThrottledClickWithInterval(itemView, Consumer<View> {
                CustomToast.showMessage("请去房间或私聊送礼哦")
            }, 500)
        }
    }

    // Adds 5.5dp on every side of each cell. Neighbouring cells are therefore 11dp apart, and the
    // first row sits 13.5dp below the list's top edge (8dp margin plus 5.5dp).
    private val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.right = DisplayUtils.dpToPx(5.5f)
            outRect.left = DisplayUtils.dpToPx(5.5f)
            outRect.top = DisplayUtils.dpToPx(5.5f)
            outRect.bottom = DisplayUtils.dpToPx(5.5f)
        }
    }
}
