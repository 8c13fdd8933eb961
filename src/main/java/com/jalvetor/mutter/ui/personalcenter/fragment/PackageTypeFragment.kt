/*
 * Shows one category of the user's packaged goods in a three-column grid under group header rows,
 * and lets the user pick one goods to act on. The page type kept in the arguments chooses which
 * LiveData of the activity-shared PackageViewModel is observed. Each emission goes through
 * updateList, which rebuilds the mixed items list of Int headers and PackageInfoPurBean entries
 * and clears the selection. Tapping a goods cell calls selectGoods, which stores the position and
 * goods, rebinds only the selection marker through a payload, and sets up the operate bar. The
 * operate buttons then act on the stored selectedGoods.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageViewModel
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.purchase.dialog.DecomposeHeadPurDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.NinePatchBuilder
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_package_type.*
import kotlinx.android.synthetic.main.item_package_goods.view.*
import kotlinx.android.synthetic.main.item_package_goods_state.view.*

class PackageTypeFragment() : BaseFragment() {

    // pageType is kept in the arguments, which the system hands back when it recreates the page.
    constructor(pageType: Int) : this() { arguments = Bundle().apply { putInt("pageType", pageType) } }
    // Read from the arguments on every access; requireArguments throws if no arguments were set,
    // and a missing key reads as 0.
    val pageType: Int get() = requireArguments().getInt("pageType")

    // Scoped to the host activity, so every PackageTypeFragment in that activity shares one view
    // model and observes its own LiveData in it.
    private val viewModel: PackageViewModel by activityViewModels()

    // Adapter positions are indexes into this list; for example, two goods of status 1 and one of
    // status 2 give [1, a, b, 2, c].
    private val items = mutableListOf<Any>()          // Int 元素为分组标题：1 表示状态不为 2 的分组，2 表示状态为 2 的分组
    // Position in items, headers counted, of the chosen goods, or null; bound cells compare it
    // with their own position to set the selected state.
    private var selectedIndex: Int? = null
    private var selectedGoods: PackageInfoPurBean? = null //当前选中的Goods

    /**
     * 设置间距
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        // The same inset goes on all four sides of every item, headers included, so neighbouring
        // cells are separated by two insets.
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.right = DisplayUtils.dpToPx(5.5f)
            outRect.left = DisplayUtils.dpToPx(5.5f)
            outRect.top = DisplayUtils.dpToPx(5.5f)
            outRect.bottom = DisplayUtils.dpToPx(5.5f)
        }
    }

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_package_type
    }


    // Observes with viewLifecycleOwner, so this needs the fragment's view to exist.
    override fun initViews() {

        // Goods take one of three spans and headers take all three, so each header begins a new
        // row; [1, a, b, 2, c] lays out as header, a b with one empty slot, header, c.
        rvContent.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (items[position] is PackageInfoPurBean) return 1 // 商品：1列
                    return 3 // 标题：占3列
                }

            }
        }
        // The adapter reads items directly, so every change to items must be followed by a notify
        // call.
        rvContent.adapter = Adapter()

        // 先移除再添加，避免重复添加同一个间距
        rvContent.removeItemDecoration(itemDecoration)
        rvContent.addItemDecoration(itemDecoration)

        // On a null or empty list the items and the selection of an earlier update are cleared
        // and the empty state is shown; a list with goods hides it again.
        val observer = Observer<List<PackageInfoPurBean>?> { list ->
            if(list.isNullOrEmpty()){
                updateList(emptyList())
                // Runs after updateList, so the cleared grid and hidden operate bar come first and
                // the empty text goes on top.
                showEmptyState()
            }else{
                updateList(list)
            }
        }

        // Only page types 8, 9, 10 and 3 are observed; with any other type the observer never
        // runs, so neither the grid nor the empty state is filled.
        when (pageType) {
            8 -> viewModel.packagesType8Live.observe(viewLifecycleOwner, observer)
            9 -> viewModel.packagesType9Live.observe(viewLifecycleOwner, observer)
            10 -> viewModel.packagesType10Live.observe(viewLifecycleOwner, observer)
            3 -> viewModel.packagesType3Live.observe(viewLifecycleOwner, observer)
        }

        //分解
        ViewClickUtils.setThrottledClick(mDecompose, object : Consumer<View> {
            // Does nothing until a goods is picked; otherwise the dialog gets the goods and
            // reports back the goods and a number.
            override fun accept(t: View?) {
                selectedGoods?.let {
                   val dialog =  DecomposeHeadPurDialog.create(activity)
                        .withPackageInfo(it)
                        .withListener(object : DecomposeHeadPurDialog.OnDecomposeListener{
                            override fun onDecompose(
                                packageInfo: PackageInfoPurBean,
                                number: Int
                            ) {
                                // The goods' own type is passed along with the number chosen in
                                // the dialog.
                                viewModel.loadGoodsNumbers(packageInfo, number, packageInfo.type)
                            }

                        })
                    dialog.show()
                }
            }
        })

        //使用
        ViewClickUtils.setThrottledClick(mDressUp, object : Consumer<View> {
            // Passes the selected goods to selectPackage; a click before any selection does
            // nothing.
            override fun accept(t: View?) {
                selectedGoods?.let {
                    viewModel.selectPackage(it)
                }
            }
        })

        //卸载
        ViewClickUtils.setThrottledClick(mUnInstall, object : Consumer<View> {
            // Same call as the dress-up button, made with whatever goods is selected at the time
            // of the click.
            override fun accept(t: View?) {
                selectedGoods?.let {
                    viewModel.selectPackage(it)
                }
            }
        })
    }

    // 统一的列表更新逻辑
    private fun updateList(list: List<PackageInfoPurBean>) {
        // Old positions mean nothing in the rebuilt list, so the selection is dropped and the
        // operate bar hidden until the user taps again.
        pageStateView.hideFailedView()
        items.clear()
        selectedIndex = null
        selectedGoods = null
        mOperatePackage.visibility = View.GONE

        // 第一步：取状态不为 2 的商品 → 分组
        list.filter { it.goodsStatus != 2 }
            .takeIf { it.isNotEmpty() }     // 如果有数据才加标题
            ?.let { unusedList ->
                items.add(1)               // 添加标题 1
                // filter keeps the incoming order, so within each group goods appear as the view
                // model sent them; statuses [2, 1, 0] become [1, status 1, status 0, 2, status 2].
                items.addAll(unusedList)
            }

        // 第二步：取状态为 2 的商品 → 分组
        list.filter { it.goodsStatus == 2 }
            .takeIf { it.isNotEmpty() }     // 如果有数据才加标题
            ?.let { usedList ->
                items.add(2)               // 添加标题 2
                items.addAll(usedList)
            }

        // The whole list is replaced, so every row is rebound rather than diffed.
        rvContent.adapter?.notifyDataSetChanged()
    }

    /**
     * 显示数据为空的提示
     */
    private fun showEmptyState() {
        // Page type 8 gets one empty text; types 3, 9 and 10 all get the other.
        val emptyText = if (pageType != 8) "你还没有礼物哦" else "你还没有入场哦"
        pageStateView.setEmptyText(emptyText)
        pageStateView.showEmpty()
    }

    inner class Adapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size
        /**
         * This runtime type test must agree with the one in spanSizeLookup, or headers and goods
         * would get the wrong width.
         */
        override fun getItemViewType(position: Int): Int =
            if (items[position] is PackageInfoPurBean) 1 else 2 // 商品=1，标题=2
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // View type 1 inflates the goods cell; any other value inflates the header row.
            return if (viewType == 1) { // 商品类型
                GoodsViewHolder(inflater.inflate(R.layout.item_package_goods, parent, false))
            } else {
                GoodsStateViewHolder(
                    inflater.inflate(
                        R.layout.item_package_goods_state,
                        parent,
                        false
                    )
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // The holder class and the element type agree because both come from getItemViewType
            // on the same position.
            if (holder is GoodsViewHolder) holder.bind(item as PackageInfoPurBean, position)

            if (holder is GoodsStateViewHolder) holder.bindState(item as Int)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // A selection change only flips the selected flag, without reloading images or
            // re-registering clicks; headers and other payloads fall back to super, which does a
            // full bind.
            if (payloads.contains("PAYLOAD_SELECTION") && holder is GoodsViewHolder) {
                holder.updateSelected(items[position] as PackageInfoPurBean, position)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }
    inner class GoodsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bind(item: PackageInfoPurBean, pos: Int) {
            // Page type 9 shows a text bubble whose background is the goods image; every other
            // type shows the image itself in ivGoods.
            if (pageType == 9) {
                itemView.tvMsg.visibility = View.VISIBLE
                itemView.ivGoods.visibility = View.GONE

                itemView.tvMsg.setBackgroundResource(R.drawable.num_bg_0444)

                // 使用View的tag存储当前要加载的ioc值
                itemView.tvMsg.tag = ""

                itemView.tvMsg.text = "你好呀～"
                // 异步加载
                if (!TextUtils.isEmpty(item.goodsIoc)) {
                    val targetIoc = item.goodsIoc
                    itemView.tvMsg.tag = targetIoc // 设置当前要加载的ioc标识
                    // The bitmap is requested at 40 dp square and used as a background, not put
                    // into an ImageView.
                    Glide.with(itemView.tvMsg.context).asBitmap()
                        .load(UrlResolver.toImageUrl(item.goodsIoc))
                        .override(DisplayUtils.dpToPx(40f), DisplayUtils.dpToPx(40f))
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The callback can arrive after the page is gone, so the activity
                                // is checked before touching the view.
                                val activity: Activity? = getActivity()
                                if (!ActivityUtils.isActivityDestroyed(activity) && itemView.tvMsg != null) {
                                    // 检查view的tag是否和当前要加载的ioc匹配
                                    if (itemView.tvMsg.tag != null && targetIoc
                                            .equals(itemView.tvMsg.tag)
                                    ) {
                                        // The bitmap is made into a nine-patch so it can stretch
                                        // to the text's size; if building it throws, the trace is
                                        // printed and the background from num_bg_0444 stays.
                                        try {
                                            val builder =
                                                NinePatchBuilder(itemView.resources, resource)
                                            builder.addStretchX(1)
                                            builder.addStretchY(1)
                                            val ninePatchDrawable: NinePatchDrawable? =
                                                builder.toDrawable()

                                            // A null drawable also leaves the background resource
                                            // set earlier in place.
                                            if (ninePatchDrawable != null) {
                                                itemView.tvMsg.setBackground(ninePatchDrawable)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                        })
                }
            } else {
                itemView.tvMsg.visibility = View.GONE
                itemView.ivGoods.visibility = View.VISIBLE
                ImageLoader.loadConvertedImage(itemView.context, itemView.ivGoods, UrlResolver.toImageUrl(item.goodsIoc))
            }

            // 列表状态标识
            itemView.tvGoodsState.visibility =
                if (item.goodsStatus == 1) View.VISIBLE else View.GONE

            // 数量角标
            itemView.tvGoodsCount.visibility = View.VISIBLE
            // The count badge is shown on every goods, whatever num is, zero included.
            itemView.tvGoodsCount.text = "${item.num}"

            // 商品名称
            itemView.tvGoodsName.text = item.name

            // 状态为 2 显示 exAt，否则显示 goodsExAt
            if (item.goodsStatus != 2) {
                itemView.tvGoodsTip.text = DateUtils.formatHoursOrDays(item.goodsExAt)
            } else {
                itemView.tvGoodsTip.text = DateUtils.formatHoursOrDays(item.exAt)
            }

            // 选中状态
            itemView.space.isSelected = (selectedIndex == pos)

            // 点击事件
            ViewClickUtils.setThrottledClickWithInterval(itemView, object : Consumer<View> {
                // The listener is registered again on each full bind and captures this goods and
                // position, so a tap always selects the row as last fully bound.
                override fun accept(t: View?) {
                    selectGoods(item, pos)
                }
            }, 500)

        }

        /**
         * Only the selected flag is refreshed; text, images and the click listener stay as bound.
         */
        fun updateSelected(item: PackageInfoPurBean, pos: Int) {
            itemView.space.isSelected = (selectedIndex == pos)
        }
    }

    // 分组标题 item
    class GoodsStateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindState(item: Int) {
            // Header 2 gets one image and every other value, in practice 1, gets the other.
            if (item == 2) {
                itemView.ivState.setImageResource(R.mipmap.goods_state_unuse)
            } else {
                itemView.ivState.setImageResource(R.mipmap.goods_state_use)
            }
        }
    }


    // The range covers every row because the previously selected position is not kept; going from
    // position 1 to 4, each bound goods cell compares with 4, so 1 clears and 4 turns selected.
    fun selectGoods(goods: PackageInfoPurBean, pos: Int) {
        selectedIndex = pos
        selectedGoods = goods
        rvContent.adapter?.notifyItemRangeChanged(
            0,
            items.size,
            "PAYLOAD_SELECTION"
        )

        // 更新按钮可见性
        updateOperateButtons(goods)
    }

    /**
     * 更新操作按钮区域
     */
    private fun updateOperateButtons(goods: PackageInfoPurBean) {
        // Shown here and hidden again by updateList each time the list is rebuilt.
        mOperatePackage.visibility = View.VISIBLE

        // 状态为 1 时显示卸载按钮，否则显示使用按钮
        if (goods.goodsStatus != 1) {
            mUnInstall.visibility = View.GONE
            mDressUp.visibility = View.VISIBLE
        } else {
            mUnInstall.visibility = View.VISIBLE
            mDressUp.visibility = View.GONE
        }

        // 只有 isDisintegrated=1 且状态为 2 才显示分解按钮
        if (goods.isDisintegrated == 1 && goods.goodsStatus == 2) {
            mDecompose.visibility = View.VISIBLE
        } else {
            mDecompose.visibility = View.GONE
        }

    }

}
