/*
 * Shows one user's gift wall as a four-column grid in which section title rows span the whole
 * width. loadData reads the user id, name, room id and a no-light flag from the intent, then
 * observes the map that the view model builds. The observer appends a lit title and the lit gifts
 * (key 11), then an unlit title and the unlit gifts (key 12), to the shared gifts list that the
 * adapter renders. Key 13 entries are never shown. When the flag is set and both sections have
 * items, a delayed task smooth-scrolls to the unlit title, and tapping a gift opens a help dialog
 * with the room id.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift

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
import com.jalvetor.mutter.databinding.MineProfileLightupGiftBinding
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.adapter.GiftProfileAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.dialog.GiftHelpDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.view.TopSmoothScroller

@Route(path = "/mine/profile/lightupgift")
class LightUpGiftActivity : BaseActivity<LightUpGiftViewModel, MineProfileLightupGiftBinding>(),
    BindingItemClickListener<Any, ViewDataBinding> {
    private var userId: String? = null
    private var userName: String? = null
    /**
     * Stays 0 when the intent carries no "roomId" extra, and is passed on to the help dialog on
     * every gift click.
     */
    private var roomId = 0
    /**
     * Comes from the "isNoLight" extra and is read by the observer through isNoLight to decide
     * whether to scroll down to the unlit section.
     */
    private var noLight = false

    fun isNoLight() = noLight

    // item data source
    val gifts: ObservableArrayList<Any> = ObservableArrayList<Any>()
    /**
     * Built on first access, which happens in initView, and renders the same gifts list the
     * observer appends to, so items added later show up in the grid.
     */
    private val adapter by lazy {
        GiftProfileAdapter(this, gifts).apply {
            bindingClickListener = this@LightUpGiftActivity
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()
    }

    override fun getLayoutId(): Int = R.layout.mine_profile_lightup_gift

    override fun initView() {
        bindingView.apply {
            setActivity(this@LightUpGiftActivity)
            lifecycleOwner = this@LightUpGiftActivity

            showContent()

            // layout grid 4
            recyclerView.let {
                // With four spans per row, gift items fill four per row, while full-width rows
                // stand alone.
                it.layoutManager = GridLayoutManager(recyclerView.context, 4).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // items of view type 0 take the whole row
                        override fun getSpanSize(position: Int): Int {
                            return if (it.adapter?.getItemViewType(position) == 0) 4 else 1
                        }
                    }
                }
                it.adapter = adapter
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun loadData() {
        super.loadData()
        intent.let {
            userId = it.getStringExtra("userId")
            userName = it.getStringExtra("userName")
            roomId = it.getIntExtra("roomId", 0)
            noLight = it.getBooleanExtra("isNoLight", false)
        }

        if (userName != null) {
            // The title is the user name followed by a fixed suffix, and the layout's own title
            // stays when no name was passed.
            bindingView.titleText.text = userName + "的礼物墙"
        }

        // Each call creates a new LiveData, observed with this activity as lifecycle owner so that
        // updates stop once it is destroyed.
        viewModel.loadGiftWall(userId + "").observe(this, GiftWallObserver<Any>(this))

        adapter
    }

    internal class GiftWallObserver<T>(private val activity: LightUpGiftActivity) :
        Observer<Map<Int, List<GiftWallPerInfo2>>> {
        override fun onChanged(t: Map<Int, List<GiftWallPerInfo2>>?) {

            // Appends rather than replaces, so every onChanged adds the sections to the end of the
            // gifts list again.
            fun addItem(map: Map<Int, List<GiftWallPerInfo2>>) {
                val lightUpGifts = map[11]
                val notLightUpGifts = map[12]
                if (lightUpGifts?.isNotEmpty() == true) {
                    // The lit title carries the count, e.g. 5 lit gifts give a title ending in "
                    // 5", while the unlit title carries none.
                    val lights = GiftTitleBean().apply { name = "已点亮 " + lightUpGifts.size }
                    activity.gifts.add(lights)
                    activity.gifts.addAll(lightUpGifts)
                }
                if (notLightUpGifts?.isNotEmpty() == true) {
                    val unLights = GiftTitleBean().apply { name = "未点亮" }
                    activity.gifts.add(unLights)
                    activity.gifts.addAll(notLightUpGifts)
                }
                if (activity.isNoLight()) {
                    if (lightUpGifts?.isNotEmpty() == true && notLightUpGifts?.isNotEmpty() == true) {
                        // Scrolls only when both sections have items, and the 500 ms delay gives
                        // the grid time to lay out the newly added rows first.
                        activity.bindingView.recyclerView.postDelayed(
                            ScrollToEndTask(
                                lightUpGifts,
                                this@GiftWallObserver
                            ), 500
                        )
                    }
                }
            }

            // add item
            if (t != null) {
                // A null map leaves the grid unchanged.
                addItem(t)
            }
        }

        internal class ScrollToEndTask(
            private val list: List<GiftWallPerInfo2>,
            private val observer: GiftWallObserver<*>
        ) : Runnable {
            override fun run() {
                // The activity may have been destroyed during the 500 ms delay, so the task stops
                // before touching its views.
                if (ActivityUtils.isActivityDestroyed(observer.activity)) {
                    return
                }
                // the title of the unlit section follows the lit title and the lit items
                val scroller: RecyclerView.SmoothScroller = TopSmoothScroller(observer.activity)
                // Assuming the list started empty, 3 lit gifts put the lit title at 0, the gifts
                // at 1 to 3 and the unlit title at 4, which is 3 + 1.
                scroller.targetPosition = list.size + 1
                // If the RecyclerView has no layout manager, nothing scrolls.
                observer.activity.bindingView.recyclerView.layoutManager?.startSmoothScroll(scroller)
            }
        }
    }

    override fun onItemBindingClick(v: View, item: Any, binding: ViewDataBinding) {
        // Title rows are GiftTitleBean, so clicks on them are ignored.
        if (item is GiftWallPerInfo2) {
            item.let { it ->
                GiftHelpDialog(this).showGift(it, roomId)
            }
        }
    }
}
