/*
 * Shows the superstar gift ranking. loadData observes the LiveData from the view model and turns
 * the current rank list into list items, storing on each row how far it trails the row above. It
 * also binds the previous period's top three users into fixed header views. The adapter calls back
 * into bind for every row, which sets rank icons, room or user tap handlers, level badges and the
 * gap text. Level badge ranges are loaded once in initView, and pull-to-refresh reruns loadData.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.superstar

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ItemClickListener
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.ui.BaseFragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.ActivityNavigator
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.databinding.FragmentSuperStarRankBinding
import com.jalvetor.mutter.databinding.FragmentSuperStarRankListItem01Binding
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.ui.home.bean.CurrentGiftRank
import com.jalvetor.mutter.ui.home.bean.PreGiftRank
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean
import com.jalvetor.mutter.ui.home.fragment.rank.adapter.SuperStarRankItemAdapter
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.BadgeHelper
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_super_star_rank.*

class SuperStarRankFragment :
    BaseFragment<SuperStarRankViewmodel, FragmentSuperStarRankBinding>(),
    ItemClickListener<Any>,
    ViewHolderBinder {
    // Holds CurrentGiftRank rows or the Int 1 empty marker. The adapter is built over this same
    // instance, so it must be changed in place, not reassigned.
    var items = ObservableArrayList<Any>()
    // Built on first use in initView, with this fragment as row binder and click listener, so bind
    // and onItemClick receive its callbacks.
    val adapter by lazy {
        val adapter = SuperStarRankItemAdapter(
            mContext,
            items
        )
        adapter.holderBinder = this
        adapter.itemClickListener = this
        adapter
    }
    // Level ranges with a badge picture. The first range that contains a user's level is the one
    // used.
    private val levelConfigs = mutableListOf<LevelConfigBean>()

    override fun bind(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ) {
        // Only ranked rows are handled here; the empty-marker row uses another binding class and
        // keeps its layout as is.
        val itemBinding = holder.binding
        if (itemBinding is FragmentSuperStarRankListItem01Binding) {
            // Throws if the row's currentGiftRank variable was not set before bind runs.
            val currentGiftRank = itemBinding.currentGiftRank!!
            // Display rank is one-based, so position 0 shows 1.
            val index: Int = position + 1
            itemBinding.rankText.text = index.toString()

            // INVISIBLE rather than GONE keeps the icon's space, so rows from rank 4 on stay
            // aligned with the top three.
            if (index > 3) {
                itemBinding.rankIcon.visibility = View.INVISIBLE
            } else {
                itemBinding.rankIcon.visibility = View.VISIBLE
                when (index) {
                    1 -> {
                        itemBinding.rankIcon.setImageResource(R.mipmap.icon_ranking_top1)
                    }
                    2 -> {
                        itemBinding.rankIcon.setImageResource(R.mipmap.icon_ranking_top2)
                    }
                    3 -> {
                        itemBinding.rankIcon.setImageResource(R.mipmap.icon_ranking_top3)
                    }
                }
            }

            ImageLoader.loadImageWithDefault(
                mContext, itemBinding.avatarImage,
                UrlResolver.toImageUrl(currentGiftRank.headPic)
            )
            itemBinding.nameText.text = currentGiftRank.userName
            // A positive room number means the user is in a room. The banner and its animation
            // show, and a tap enters the room. Otherwise the banner is hidden, its animation is
            // stopped, and a tap opens the user's profile. Because rows are recycled, each branch
            // must reset what the other branch set.
            if (currentGiftRank.roomNo > 0) {
                itemBinding.itemLayout.visibility = View.VISIBLE
                itemBinding.effectAnimation.playAnimation()
                itemBinding.subNameText.text = currentGiftRank.tagName
                SuperstarBackgroundHelper.applyGradientBackground(
                    itemBinding.itemLayout, currentGiftRank.topicColor
                )
                // The tap handler is replaced on every bind, so a recycled row never keeps the
                // previous user's handler.
                ViewClickUtils.setThrottledClick(
                    itemBinding.root,
                    RoomClickListener<Any>(
                        currentGiftRank, itemBinding, this, position, itemBinding
                    )
                )
            } else {
                itemBinding.itemLayout.visibility = View.GONE
                itemBinding.effectAnimation.cancelAnimation()
                ViewClickUtils.setThrottledClick(
                    itemBinding.root,
                    UserClickListener<Any>(
                        currentGiftRank, itemBinding, this, position, itemBinding
                    )
                )
            }


            //等级
            val userLevel = currentGiftRank.userLevel
            itemBinding.ageText.text = userLevel.toString()
            // Cleared first, so a recycled row loses the old badge when no range matches.
            itemBinding.crownImage.setImageDrawable(null)
            for (levelConfig in levelConfigs) {
                // The bounds are inclusive. For example, a level 12 user matches a range of 10 to
                // 19 and the loop stops there.
                if (levelConfig.maxLevel >= userLevel && levelConfig.minLevel <= userLevel) {
                    BadgeHelper.instance.showLevelBadge(
                        context, itemBinding.crownImage,
                        itemBinding.ageText, currentGiftRank.userLevel, levelConfig.picUrl
                    )
                    break
                }
            }

            // The top row has no one above it, so the gap hint, count and gift icon are hidden.
            // Other rows show giftNumSpace, which loadData fills in.
            if (index == 1) {
                itemBinding.hintText.visibility = View.GONE
                itemBinding.giftCountText.visibility = View.GONE
                itemBinding.giftIcon.visibility = View.GONE
            } else {
                ImageLoader.loadImageWithDefault(
                    activity,
                    itemBinding.giftIcon,
                    UrlResolver.toImageUrl(currentGiftRank.goodsIcon)
                )
                itemBinding.hintText.visibility = View.VISIBLE
                itemBinding.giftIcon.visibility = View.VISIBLE
                itemBinding.giftCountText.visibility = View.VISIBLE
                itemBinding.hintText.text = "距上一名"
                itemBinding.giftCountText.text = currentGiftRank.giftNumSpace.toString()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_super_star_rank
    }

    override fun initView() {

        val layoutSuperStarRankBinding = this.binding
        // Gives the layout's data binding this fragment and its lifecycle.
        layoutSuperStarRankBinding.setFragment(this)
        layoutSuperStarRankBinding.setLifecycleOwner(this)
        layoutSuperStarRankBinding.recyclerView.layoutManager = LinearLayoutManager(
            layoutSuperStarRankBinding.recyclerView.context
        )
        layoutSuperStarRankBinding.recyclerView.adapter = adapter

        // Refresh reloads the whole ranking. Load-more does nothing, so the list is a single page.
        layoutSuperStarRankBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })
        // If nothing is cached under LEVEL_BADGE_CONFIG, levelConfigs stays empty and no row shows
        // a badge picture.
        val list =
            SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        if (list != null) {
            levelConfigs.addAll(list)
        }
    }

    override fun loadData() {
        // Each call starts a new request and observes the fresh LiveData it returns, with this
        // fragment as owner.
        viewModel.fetchRankData().observe(this, {
            // The list is cleared before any check on the result, so a null value leaves it empty.
            items.clear()
            if (it != null) {
                if (it is SuperStarRankIteamBean) {
                    val currentRankList = it.currentGiftRankList

                    // A bean with no current list shows the empty row through the Int 1 marker.
                    if (currentRankList == null) {
                        items.add(1)
                    } else {
                        // Each row after the first stores how many gifts it trails the row above.
                        // For example, counts of 500, 320 and 300 give gaps of 180 and 20 on the
                        // second and third rows. The first row's gap is not set here and is never
                        // shown.
                        it.currentGiftRankList.forEachIndexed { index: Int, currentRank: CurrentGiftRank ->
                            if (index != 0) {
                                println("currentGiftRankList : " + index + "," + currentRank.giftNum + ",  space:" + (it.currentGiftRankList[index - 1].giftNum - currentRank.giftNum))
                                currentRank.giftNumSpace =
                                    it.currentGiftRankList[index - 1].giftNum - currentRank.giftNum
                            }
                        }
                        // Rows are added after the gaps are computed, because bind reads
                        // giftNumSpace.
                        items.addAll(it.currentGiftRankList)
                    }


                    // Each entry is cast to PreGiftRank. Only the first three fill header slots 1
                    // to 3, and further entries are ignored. With fewer entries, the remaining
                    // slots keep their earlier contents.
                    if (it.preGiftRankList != null) {
                        it.preGiftRankList.forEachIndexed { index, any ->
                            val preRank = any as PreGiftRank
                            when (index) {
                                0 -> {
                                    bindTopRankView(
                                        preRank, binding.avatar1, binding.name1
                                    )
                                }

                                1 -> {
                                    bindTopRankView(
                                        preRank, binding.avatar2, binding.name2
                                    )
                                }

                                2 -> {
                                    bindTopRankView(
                                        preRank, binding.avatar3, binding.name3
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Any value that is not a bean, such as the Int 1 posted for an empty or
                    // code-0 result, becomes a single item shown as the empty row.
                    items.add(it)
                }
            }


            // Ends the refresh and shows content for every emitted value, including the empty
            // case.
            smartRefreshLayout.finishRefresh()
            showContent()
        })

    }

    // Row taps are handled by the throttled handlers set in bind, so this list-level callback has
    // no work to do.
    override fun onItemClick(v: View, item: Any) {
    }

    private fun bindTopRankView(
        preRank: PreGiftRank,
        avatar1: ImageView,
        name1: TextView
    ) {

        ImageLoader.loadImageWithDefault(
            mContext, avatar1,
            UrlResolver.toImageUrl(preRank.headPic)
        )
        name1.text = preRank.userName
        // An avatar tap opens the personal center only when a logged-in user has riskLevel 1;
        // otherwise the tap does nothing.
        ViewClickUtils.setThrottledClick(avatar1, Consumer<View> {
            val user = LoginManager.getInstance().user
            if (user != null && user.riskLevel == 1) {
                AppRouter.openPersonalCenter(
                    ActivityNavigator(mActivity as AppCompatActivity?),
                    preRank.userId, 0
                )
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
