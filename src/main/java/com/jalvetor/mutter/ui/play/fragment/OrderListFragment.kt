/*
 * Shows one tab of orders, filtered by an order-source string that arrives in the fragment
 * arguments; the order rows themselves live in `OrderListViewModel.orders`. `onCreate` reads that
 * source. `initViews` wires the list, pull-to-refresh and load-more, and the LiveData observers.
 * The first `onResume` starts the initial load. Refresh results replace `viewModel.orders` and
 * load-more results append to it, and the adapter reads that same list directly. Countdown ticks
 * re-bind only the visible rows with a payload. Accept and refuse taps show a loading dialog, and
 * their result observers dismiss it and refresh. A matching `OrderDetailStatusChange` event also
 * triggers a refresh.
 */
package com.jalvetor.mutter.ui.play.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.ui.play.activity.ConfirmOrderActivity
import com.jalvetor.mutter.ui.play.activity.OrderDetailsActivity
import com.jalvetor.mutter.ui.play.bean.Order
import com.jalvetor.mutter.ui.play.bean.OrderDetailStatusChange
import com.jalvetor.mutter.ui.play.viewmodel.OrderListViewModel
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListFragment : BaseFragment() {

    companion object Factory {
        /**
         * The source is stored under "order_from", the same key `onCreate` reads back; a null
         * source is stored as null and leaves `orderFrom` null.
         */
        fun newInstance(orderFrom: String?): OrderListFragment {
            val fragment = OrderListFragment()
            val args = Bundle()
            args.putString("order_from", orderFrom)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Makes only the first `onResume` of this instance load with a dialog. Later reloads come from
     * pull-to-refresh, status events and accept/refuse results.
     */
    private var needsLoad = true
    /**
     * The adapter has no list of its own; it indexes `viewModel.orders`, so every change to that
     * list must be followed by a notify call.
     */
    private val adapter: AccompanyAdapter by lazy { AccompanyAdapter() }
    /**
     * The `ViewModelProvider` is scoped to this fragment, so each tab instance gets its own
     * `OrderListViewModel` and its own orders list.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(OrderListViewModel::class.java) }
    /**
     * Set only from arguments in `onCreate`, which runs before the view exists, so the listeners
     * wired in `initViews` already see the value.
     */
    var orderFrom: String? = null
        private set

    override fun getLayoutId() = R.layout.fragment_order_list

    override fun initViews() {
        registerBus()
        // 给RecyclerView设置布局管理器LinearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Both pull-to-refresh and load-more pass the same `orderFrom`, so paging stays on this
        // tab's source.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            viewModel.refreshOrderList(orderFrom)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            viewModel.moreOrderList(orderFrom)
        }
        // Observers are attached after the adapter is set, so the first result always has an
        // adapter to notify.
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderFrom = it.getString("order_from")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(change: OrderDetailStatusChange) {
        // An event refreshes only the tab whose source equals `change.orderSource`; a tab with a
        // null source ignores every event.
        if (orderFrom != null && orderFrom == change.orderSource) {
            viewModel.refreshOrderList(orderFrom)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsLoad) {
            needsLoad = false
            // The dialog shown here is dismissed by the `refreshOrderListData` observer when the
            // first page arrives.
            LoadingDialog.getInstance(context).show()
            viewModel.refreshOrderList(orderFrom)
        }
    }

    fun observeViewModel() {
        viewModel.refreshOrderListData.observe(
            this,
            Observer { orders: List<Order>? ->
                LoadingDialog.getInstance(context).dismiss()
                // Both indicators are finished, since this result may follow either a pull or a
                // load-more gesture.
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                // A refresh replaces the list: it is cleared first, so a null or empty result
                // leaves zero rows and `showEmpty` is called.
                viewModel.orders.clear()
                orders?.let {
                    viewModel.orders.addAll(it)
                }
                // For example, a result with 3 orders hides the placeholder, while 0 orders shows
                // the empty state.
                if (viewModel.orders.size > 0) {
                    requireView().findViewById<PagePlaceholderView>(R.id.vwfFiled).hideFailedView()
                } else {
                    requireView().findViewById<PagePlaceholderView>(R.id.vwfFiled).showEmpty()
                }
                adapter.notifyDataSetChanged()
            }
        )

        // Appends the next page; a null page leaves the list, the adapter and the placeholder
        // untouched, and it only stops the loading indicators.
        viewModel.moreOrderListData.observe(
            this,
            Observer { orders: List<Order>? ->
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                orders?.let {
                    viewModel.orders.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
        )

        viewModel.countDownTick.observe(
            this,
            Observer { tick: Int? ->
                tick?.let {
                    // Only rows between the first and last visible positions are notified, so
                    // off-screen rows get their countdown on the next full bind.
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
                    val start = layoutManager.findFirstVisibleItemPosition()
                    val end = layoutManager.findLastVisibleItemPosition()
                    for (i in start..end) {
                        // Any non-empty payload routes to `updateCountdown` instead of a full
                        // bind, which avoids resetting images and listeners every tick.
                        adapter.notifyItemChanged(i, "time")
                    }
                }
            }
        )

        // 拒绝
        viewModel.refuseOrderResult.observe(this,
            Observer { it: BaseBean<Any>? ->
                LoadingDialog.getInstance(context).dismiss()
                // Refreshes whatever the returned `BaseBean` holds, and also dismisses the dialog
                // shown by the refuse click.
                viewModel.refreshOrderList(orderFrom)
            })

        // 接单
        viewModel.acceptOrderResult.observe(this,
            Observer { it: BaseBean<Any>? ->
                LoadingDialog.getInstance(context).dismiss()
                // Same as refuse: dismisses the dialog shown by the accept click and reloads the
                // whole list.
                viewModel.refreshOrderList(orderFrom)
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class AccompanyAdapter : RecyclerView.Adapter<OrderHolder>() {
        override fun onBindViewHolder(holder: OrderHolder, position: Int) {
            // Full bind, reached through the `super` call in the payload overload when no payload
            // is given.
            holder.bind(viewModel.orders[position])
        }

        override fun onBindViewHolder(holder: OrderHolder, position: Int, payloads: List<Any?>) {
            // An empty payload list means a normal bind; any payload, not just "time", takes the
            // countdown-only path.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                holder.updateCountdown(viewModel.orders[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root: View = inflater.inflate(R.layout.adapter_order_item, parent, false)
            return OrderHolder(root)
        }

        override fun getItemCount(): Int {
            // The count tracks `viewModel.orders`, so it changes as soon as the observers clear or
            // append.
            return viewModel.orders.size
        }
    }

    inner class OrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun updateCountdown(item: Order) {
            // Only source "1" orders awaiting acceptance (status 20) get the countdown label; rows
            // of other sources are left as they are.
            if ("1" == item.orderSource && item.orderStatus == 20) {
                if (item.countDownToOrder <= 0) {
                    // A negative remaining time is written back as 0 on the shared `Order` object,
                    // so the label stops at "(00:00)".
                    item.countDownToOrder = 0
                }
                // Seconds split into minutes and seconds, e.g. 125 gives `min` 2 and `second` 5,
                // shown as "(02:05)" after the accept label.
                val second = (item.countDownToOrder % 60)
                val min = (item.countDownToOrder / 60)

                itemView.findViewById<Button>(R.id.btnOrderStateRight)
                    .text = "接单" + String.format("(%02d:%02d)", min, second)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(order: Order) {
            // The click listener is replaced on every bind, so a recycled row opens details for
            // its current order number.
            itemView.setOnClickListener {
                activity?.let { hostActivity ->
                    OrderDetailsActivity.start(hostActivity, order.orderNo)
                }
            }

            // Cleared first so a recycled row without `skillInfo` does not keep the previous
            // order's skill name.
            itemView.findViewById<TextView>(R.id.tvSkillName).setText("")
            order.skillInfo?.let {
                itemView.findViewById<TextView>(R.id.tvSkillName).setText(it.name)
            }

            // If toUserInfo is null the default face is shown, so a recycled row never shows
            // the previous order's avatar.
            if (order.toUserInfo == null) {
                itemView.findViewById<RoundImageView>(R.id.ivSkillIcon)
                    .setImageResource(R.drawable.default_face)
            }
            // Loads the avatar URL built by `UrlResolver`, with `default_face` as the fallback
            // image.
            order.toUserInfo?.let { it ->
                ImageLoader.loadImageWithFallback(
                    itemView.context,
                    itemView.findViewById<RoundImageView>(R.id.ivSkillIcon),
                    UrlResolver.toImageUrl("" + it.avatar),
                    R.drawable.default_face
                )
            }

            // Only `serviceType` "1" gets the voice-call tag; every other value clears it for
            // recycled rows.
            when (order.serviceType) {
                "1" -> {
                    itemView.findViewById<TextView>(R.id.tvTagName).setText("[语音连麦]")
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.tvTagName).setText("")
                }
            }

            val startTime = DateUtils.formatWithFormat(
                order.startTimeStamp,
                DateUtils.newDateMinuteFormat()
            )
            // Row text is the start time, then the order count, then a unit suffix chosen by
            // `billType`: per round for "2", per half hour for "1", and none for other values.
            when (order.billType) {
                "2" -> {
                    itemView.findViewById<TextView>(R.id.tvTime).text =
                        "$startTime ${order.orderNum}单 (单位:局)"
                }
                "1" -> {
                    itemView.findViewById<TextView>(R.id.tvTime).text =
                        "$startTime ${order.orderNum}单 (单位:半小时)"
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.tvTime).text =
                        "$startTime ${order.orderNum}单"
                }
            }

            // 设置订单状态
            val orderStatus = order.orderStatus
            val tvState = itemView.findViewById<TextView>(R.id.tvState)
            // Status codes map to labels: 20 awaiting acceptance, 60 cancelled, 30/31 not started,
            // 40–42 in progress, 50–52 completed. Any other code shows blank.
            when {
                orderStatus == 20 ->
                    tvState.text = "待接单"
                orderStatus == 60 ->
                    tvState.text = "已取消"
                orderStatus == 30 ||
                        orderStatus == 31 ->
                    tvState.text = "待开始"
                orderStatus == 40 ||
                        orderStatus == 41 ||
                        orderStatus == 42 ->
                    tvState.text = "进行中"
                orderStatus == 50 ||
                        orderStatus == 51 ||
                        orderStatus == 52 ->
                    tvState.text = "已完成"
                else -> tvState.text = ""
            }

            // All three action views are hidden first, so a recycled row shows only what the
            // branches below turn back on.
            itemView.findViewById<Button>(R.id.btnOrderStateLeft).setVisibility(View.GONE)
            itemView.findViewById<Button>(R.id.btnOrderStateRight).setVisibility(View.GONE)
            itemView.findViewById<TextView>(R.id.tvAgain).setVisibility(View.GONE)

            // Source "0" rows only offer "order again" once the order is completed (50–52). Rows
            // of any other source offer accept/refuse only while the status is 20.
            if ("0" == order.orderSource) {
                when (order.orderStatus) {
                    50,
                    51,
                    52 -> {
                        itemView.findViewById<TextView>(R.id.tvAgain)
                            .setVisibility(View.VISIBLE)
                        ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvAgain)) {
                            activity?.let {
                                // The reorder screen opens only when both `skillInfo` and
                                // `toUserInfo` are present; otherwise the tap does nothing.
                                order.skillInfo?.let { skillInfo ->
                                    order.toUserInfo?.let { user ->
                                        val intent = Intent(it, ConfirmOrderActivity::class.java)
                                        intent.putExtra("skill_id", skillInfo.skillId)
                                        intent.putExtra("user_id", user.uid)
                                        startActivity(intent)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Unlike `updateCountdown`, this branch covers every source other than "0", not
                // just "1".
                if (order.orderStatus == 20) {
                    if (order.countDownToOrder <= 0) {
                        order.countDownToOrder = 0
                    }
                    val second = (order.countDownToOrder % 60)
                    val min = (order.countDownToOrder / 60)

                    // Uses the same clamping and minutes:seconds formatting as `updateCountdown`,
                    // so a full bind and a tick update show identical text.
                    itemView.findViewById<Button>(R.id.btnOrderStateRight)
                        .text = "接单" + String.format("(%02d:%02d)", min, second)
                    itemView.findViewById<Button>(R.id.btnOrderStateLeft)
                        .setVisibility(View.VISIBLE)
                    itemView.findViewById<Button>(R.id.btnOrderStateRight)
                        .setVisibility(View.VISIBLE)

                    //接口
                    ViewClickUtils.setThrottledClick(itemView.findViewById<Button>(R.id.btnOrderStateLeft)) {
                        // The dialog stays up until the `refuseOrderResult` observer dismisses it
                        // and refreshes the list.
                        LoadingDialog.getInstance(context).show()
                        viewModel.refuseOrder(order.orderNo, orderFrom)
                    }
                    ViewClickUtils.setThrottledClick(itemView.findViewById<Button>(R.id.btnOrderStateRight)) {
                        LoadingDialog.getInstance(context).show()
                        // Passes `orderFrom` along with the order number; the `acceptOrderResult`
                        // observer dismisses the dialog and reloads the list.
                        viewModel.acceptOrder(order.orderNo, orderFrom)
                    }
                }
            }
        }
    }
}
