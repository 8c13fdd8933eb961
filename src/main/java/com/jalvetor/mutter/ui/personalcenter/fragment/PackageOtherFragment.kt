/*
 * Shows the package items of type 99 from a view model shared with the host activity, drawing each
 * row as either a timed item with an on/off switch or a guard item with send and use buttons. Data
 * moves from packagesType99Live into goodsList, which the inner Adapter reads by position. A
 * GoodsRefreshEvent only sets a flag, and the next onResume asks the view model to reload type 99,
 * so new data comes back through the same LiveData. Row actions go back into the shared view model
 * or start RelationWallActivity.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.contract.event.GoodsRefreshEvent
import com.jalvetor.mutter.ui.cp.activity.RelationWallActivity
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageViewModel
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_package_other.*
import kotlinx.android.synthetic.main.item_package_other.view.*
import kotlinx.android.synthetic.main.item_package_other_guard.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PackageOtherFragment() : BaseFragment() {

    // tabType is kept in the arguments, which the system hands back when it recreates the page.
    constructor(tabType: Int) : this() { arguments = Bundle().apply { putInt("tabType", tabType) } }
    /**
     * Read from the arguments on every access, so requireArguments throws if the fragment was
     * built with the no-argument constructor and no arguments were set.
     */
    private val tabType: Int get() = requireArguments().getInt("tabType")

    override fun getLayoutId() = R.layout.fragment_package_other

    /**
     * activityViewModels gives the same PackageViewModel instance to the host activity and its
     * other fragments, so calls made here affect the shared state.
     */
    private val viewModelLazy = activityViewModels<PackageViewModel>()
    private val viewModel: PackageViewModel
        get() = viewModelLazy.value

    /**
     * The adapter indexes this list directly, so every change must be followed by a notify call or
     * the RecyclerView reads stale positions.
     */
    private val goodsList = ArrayList<PackageInfoPurBean>()
    /**
     * Set by onEvent on a background thread and read and cleared by onResume on the main thread.
     */
    private var needsRefresh = false

    override fun initViews() {
        registerBus()
        
        rvContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvContent.adapter = Adapter()
        // Tied to viewLifecycleOwner, so the observer goes away with the view. A null or empty
        // list shows the empty state and also clears the old rows.
        viewModel.packagesType99Live.observe(viewLifecycleOwner, {
            if (it.isNullOrEmpty()) {
                showEmpty()
                goodsList.clear()
                rvContent.adapter?.notifyDataSetChanged()
            } else {
                setGoodsList(it)
            }
        })
    }

    private fun showEmpty() {
        pageStateView.setEmptyText("你还没有礼物哦")
        pageStateView.showEmpty()
    }

    private fun setGoodsList(it: List<PackageInfoPurBean>) {
        pageStateView.hideFailedView()
        goodsList.clear()
        goodsList.addAll(it)
        rvContent.adapter?.notifyDataSetChanged()
    }

    // Only marks the data stale; the reload happens in onResume
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: GoodsRefreshEvent) {
        // The BACKGROUND thread mode delivers this off the main thread, so it touches no views.
        needsRefresh = true
    }
    
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // Clearing the flag before the request means several events before one resume cause
            // only one reload.
            needsRefresh = false
            viewModel.getPackageData(99)
        }
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemViewType(position: Int): Int {
                // Sub type 8 maps to view type 1, the guard layout, and any other sub type maps to
                // 2. For example, goodsSubType 8 gets item_package_other_guard.
                return if (goodsList[position].goodsSubType == 8) 1 else 2
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is GoodsViewHolder) {
                    holder.bind(goodsList[position], position)
                }
                if (holder is GoodsGuardViewHolder) {
                    holder.bind(goodsList[position], position)
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Must mirror getItemViewType. Only 2 gets the plain row, and every other value
                // falls to the guard row.
                return if (viewType == 2) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_package_other, parent, false)
                    GoodsViewHolder(view)
                } else {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_package_other_guard, parent, false)
                    GoodsGuardViewHolder(view)
                }

            }
            override fun getItemCount() = goodsList.size
        }

    inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(b: PackageInfoPurBean, position: Int): Unit = with(itemView) {
            tvName.text = b.name

            ImageLoader.loadConvertedImage(context, ivGoods, UrlResolver.toImageUrl(b.goodsIoc))
            sOpenState.setChecked(b.goodsStatus == 1)
            tvOpenTitle.text = "开启" + b.name
            val ft = SimpleDateFormat("yyyy年/MM月/dd日HH:mm", Locale.getDefault())
            // The chosen field is added to the current time as a duration in milliseconds.
            // goodsStatus 2 uses exAt and every other status uses goodsExAt. For example,
            // goodsExAt 86400000 shows a time one day from now.
            val time = System.currentTimeMillis() + if (b.goodsStatus != 2) b.goodsExAt else b.exAt
            tvDesc.text = "有效期至 " + ft.format(Date(time))
            // The switch is set from goodsStatus on each bind. Taps are throttled to one per 500
            // ms and only forward the item to the view model.
            ViewClickUtils.setThrottledClickWithInterval(sOpenState, Consumer<View> {
              switchGoods(b)
            }, 500)
            
        }
    }

    inner class GoodsGuardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(b: PackageInfoPurBean, position: Int): Unit = with(itemView) {
            tvGoodsCount.text = b.num.toString()

            ImageLoader.loadConvertedImage(context, ivGoodsGuard, UrlResolver.toImageUrl(b.goodsIoc))

            ViewClickUtils.setThrottledClickWithInterval(tvSend, Consumer<View> {
                // Describes the item as a shop entry with unit 1 and value 1. It is passed
                // serialized under DATA_GOODS_INFO inside the route_data bundle.
                val information = ShopInfoPurBean().apply {
                    name = b.name
                    pic = b.goodsIoc
                    goodsShopId = b.goodsId
                    goodsUnit = 1
                    goodsValue = 1L
                    isContractByScroll = true
                }


                val bundle = Bundle().apply {
                    putSerializable("DATA_GOODS_INFO", information)
                }

                val intent = Intent(this@PackageOtherFragment.activity, RelationWallActivity::class.java).apply {
                putExtra("route_data", bundle)
            }
                startActivity(intent)
            }, 500)

            ViewClickUtils.setThrottledClickWithInterval(tvUse, Consumer<View> {
                // Sends only the goodsId. Any new list arrives later through packagesType99Live.
                viewModel.unlockSlot( b.goodsId)
            }, 500)
        }
    }

    private fun switchGoods(bean: PackageInfoPurBean) {
        // The selection is kept in the activity-scoped view model, not in this fragment.
        viewModel.selectPackage(bean)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
