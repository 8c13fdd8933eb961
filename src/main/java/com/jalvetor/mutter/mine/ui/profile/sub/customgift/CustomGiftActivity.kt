/*
 * Shows a user's gift wall as a four-column grid and periodically animates a label on each visible
 * gift cell. loadData takes the list stored under key 13 in the view model's gift-wall map. It
 * adds a title item and those gifts to the items list that it shares with CustomGiftAdapter. Once
 * items exist, a one-second RxJava timer sends alternating "1" and "2" payloads to the visible
 * range. The scroll listener's scrolling flag pauses the timer, and onDestroy disposes the timer
 * and sends "3" to stop the animations.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift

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
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.databinding.MineProfileCustomGiftBinding
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.adapter.CustomGiftAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.LightUpGiftViewModel
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import com.jalvetor.mutter.utils.ActivityUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Registered with ARouter under this path. The activity is its own item click listener, and its
 * click handler does nothing.
 */
@Route(path = "/mine/profile/custom")
class CustomGiftActivity : BaseActivity<LightUpGiftViewModel, MineProfileCustomGiftBinding>(),
    BindingItemClickListener<Any, ViewDataBinding> {

    /**
     * Kept so that onDestroy can stop the timer; startRefreshTimer assigns it.
     */
    private var disposable: Disposable? = null
    /**
     * True while the grid is being dragged or is settling, and timer ticks are skipped during that
     * time.
     */
    var scrolling = false
    /**
     * Chooses the next payload: true sends "1" (lift) and flips to false, while false sends "2"
     * (lower) and flips back.
     */
    var expanded = true

    /**
     * Holds title beans and GiftWallPerInfo2 entries in display order, and is passed to the
     * adapter as its data.
     */
    val items = ObservableArrayList<Any>()
    private val adapter by lazy {
        CustomGiftAdapter(
            this@CustomGiftActivity, items
        ).apply {
            bindingClickListener = this@CustomGiftActivity
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(false).init()
    }

    override fun initView() {
        bindingView.setActivity(this@CustomGiftActivity)
        bindingView.lifecycleOwner = this@CustomGiftActivity

        showContent()
        bindingView.recyclerview.apply {
            val manager = GridLayoutManager(context, 4)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Title rows (view type 0) fill all four columns and gift cells take one each.
                    // For example, a title followed by 6 gifts gives one full row, then a row of 4
                    // and a row of 2.
                    return if (adapter?.getItemViewType(position) == 0) 4 else 1
                }
            }
            layoutManager = manager
            adapter = this@CustomGiftActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                }
            })
        }
    }

    override fun loadData() {
        super.loadData()
        val userId = intent.getStringExtra("userId")
        // "$userId" turns a missing extra into the text "null". Each non-null emission appends to
        // items without clearing what is already there.
        viewModel.loadGiftWall("$userId").observe(this, object : Observer<Map<Int, List<GiftWallPerInfo2>>?> {
            override fun onChanged(map: Map<Int, List<GiftWallPerInfo2>>?) {
                if (map == null) {
                    return
                }
                // The title goes in only when this list holds at least one gift. A missing or
                // empty list therefore leaves the grid empty and never starts the timer.
                val unlockedGifts: List<GiftWallPerInfo2>? = map[13]
                if (unlockedGifts != null && unlockedGifts.isNotEmpty()) {
                    val unlockTitle = GiftTitleBean()
                    unlockTitle.name = "已收集"
                    items.add(unlockTitle)

                    items.addAll(unlockedGifts)
                }
                if (items.size > 0) {
                    startRefreshTimer()
                }
            }
        })
    }

    override fun onDestroy() {
        disposable?.dispose()
        try {
            if (items.size > 0) {
                val manager: GridLayoutManager = bindingView.recyclerview.layoutManager as GridLayoutManager
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                val firstVisibleItem = manager.findFirstVisibleItemPosition()
                // "3" matches neither "1" nor "2", so the adapter cancels the running animation on
                // each visible cell. Any exception here, such as a failed cast, is ignored so that
                // super.onDestroy still runs.
                adapter.notifyItemRangeChanged(
                    firstVisibleItem, lastVisibleItem - firstVisibleItem + 1, "3"
                )
            }
        } catch (e: Exception) {

        }
        super.onDestroy()
    }

    // Every second, toggles the float animation of the visible items unless the list is scrolling
    @SuppressLint("AutoDispose")
    fun startRefreshTimer() {
        // The first tick fires immediately, and ticks are observed on the main thread because they
        // touch views.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : Consumer<Long?> {
            override fun accept(tick: Long?) {
                // A skipped tick leaves expanded unchanged, so the lift/lower cycle resumes where
                // it stopped.
                if (scrolling) {
                    return
                }
                if (ActivityUtils.isActivityDestroyed(this@CustomGiftActivity)) {
                    return
                }
                val manager: GridLayoutManager =
                    bindingView.recyclerview.layoutManager as GridLayoutManager
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                val firstVisibleItem = manager.findFirstVisibleItemPosition()
                if (expanded) {
                    expanded = false
                    // The count is last minus first plus one; for example, visible positions 2 to
                    // 9 give 8 items starting at 2.
                    adapter.notifyItemRangeChanged(
                        firstVisibleItem, lastVisibleItem - firstVisibleItem + 1, "1"
                    )
                } else {
                    expanded = true
                    adapter.notifyItemRangeChanged(
                        firstVisibleItem, lastVisibleItem - firstVisibleItem + 1, "2"
                    )
                }
            }
        })
    }

    fun openPavilion() {
        ARouter.getInstance().build("/mine/profile/custom/custompavilion").navigation()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_profile_custom_gift
    }

    override fun onItemBindingClick(v: View, item: Any, binding: ViewDataBinding) {

    }
}
