/*
 * Shows custom gifts in a four-column grid and re-binds the visible rows once a second. loadData
 * asks the view model for gifts and puts a title bean before them in the item list the adapter is
 * built over. It then starts a one-second poll. Each tick, unless the grid is scrolling or the
 * activity is invalid, the poll notifies the on-screen range with a payload that alternates
 * between "1" and "2". onDestroy stops the poll and sends a final "3" payload to the visible
 * range.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion

import ai.zile.app.base.adapter.BindingItemClickListener
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.R
import com.jalvetor.mutter.databinding.MineProfileCustomPavilionGiftBinding
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.adapter.CustomGiftAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean
import com.jalvetor.mutter.utils.ActivityUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@Route(path = "/mine/profile/custom/custompavilion")
class CustomPavilionGiftActivity :
    BaseActivity<CustomPavilionGiftViewModel, MineProfileCustomPavilionGiftBinding>(),
    BindingItemClickListener<Any, ViewDataBinding> {
    /**
     * True while the grid is dragging or settling. The poll skips its ticks while this is set, so
     * rows are not re-bound mid-scroll.
     */
    var scrolling = false

    /**
     * The adapter is constructed over this same list, so items added here are what the grid shows.
     */
    val items = ObservableArrayList<Any>()

    /**
     * Created on first use, and it registers this activity as the click listener, whose handler is
     * empty.
     */
    private val adapter by lazy {
        CustomGiftAdapter(this, items).also {
            it.bindingClickListener = this
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .keyboardEnable(false)
            .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_profile_custom_pavilion_gift
    }

    override fun initView() {
        with(bindingView) {
            this.setActivity(this@CustomPavilionGiftActivity)
            lifecycleOwner = this@CustomPavilionGiftActivity
            showContent()
            recyclerview.run {
                val manager = 4
                    .let {
                        GridLayoutManager(context, it).apply {
                            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                                override fun getSpanSize(position: Int): Int {
                                    // Items of view type 0 take all four spans, which is a full
                                    // row. Every other item takes one span, so four of them share
                                    // a row.
                                    return if (adapter?.getItemViewType(position) == 0) 4
                                    else 1
                                }
                            }
                        }
                    }
                layoutManager = manager
                adapter = this@CustomPavilionGiftActivity.adapter
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Any state other than idle, either dragging or settling, counts as
                        // scrolling.
                        scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    }
                })
            }
        }

    }

    override fun loadData() {
        super.loadData()
        // Each call returns a new LiveData, and this observer appends to items rather than
        // replacing them.
        viewModel.fetchGifts().observe(this, Observer {
            it?.apply {
                // The title bean is added first, so it sits at position 0 ahead of the fetched
                // gifts.
                val bean = GiftTitleBean()
                bean.name = "现有定制礼物及主人"
                items.add(bean)
                items.addAll(this)
                if (items.size > 0) {
                    startPolling()
                }
            }
        })

    }

    /**
     * Flipped on each handled tick to pick payload "1" or "2". It starts as true, so the first
     * tick sends "1".
     */
    var shouldRefresh = true

    /**
     * Kept so onDestroy can stop the interval.
     */
    private var pollDisposable: Disposable? = null

    override fun onDestroy() {
        // The poll is stopped first, so no tick touches the views while they are torn down.
        pollDisposable?.dispose()
        // Any exception here is swallowed, such as a failed cast of the layout manager, so
        // super.onDestroy still runs.
        try {
            if (items.size > 0) {
                val last =
                    (bindingView.recyclerview.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                val first =
                    (bindingView.recyclerview.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                adapter.notifyItemRangeChanged(first, last - first + 1, "3")
            }
        } catch (e: java.lang.Exception) {
        }
        super.onDestroy()
    }

    @SuppressLint("AutoDispose")
    fun startPolling() {
        // The interval emits at once and then every second. Ticks are handled on the main thread,
        // where the views may be touched.
        pollDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Skipped ticks leave shouldRefresh as it was, so the alternation picks up where
                // it stopped.
                if (scrolling) return@subscribe
                if (ActivityUtils.isInvalid(this)) return@subscribe
                // The count passed is last - first + 1. For example, visible positions 3 to 10
                // give 10 - 3 + 1 = 8 rows.
                val last =
                    (bindingView.recyclerview.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                val first =
                    (bindingView.recyclerview.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()

                if (shouldRefresh) {
                    shouldRefresh = false
                    // Consecutive handled ticks alternate "1", "2", "1", and so on over whatever
                    // range is visible at that moment.
                    adapter.notifyItemRangeChanged(first, last - first + 1, "1")
                } else {
                    adapter.notifyItemRangeChanged(first, last - first + 1, "2")
                    shouldRefresh = true
                }
            }
    }

    override fun onItemBindingClick(v: View, item: Any, binding: ViewDataBinding) {
    }
}
