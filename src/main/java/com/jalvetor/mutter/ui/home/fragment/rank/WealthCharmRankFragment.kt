/*
 * Shows one of three person rankings in a RecyclerView inside a pull-to-refresh layout, with the
 * ranking chosen by a "PAGE_TYPE" argument. initViews loads the cached level-badge configs and the
 * page type, attaches the adapter and calls setupRefresh. setupRefresh ties a refresh to the
 * matching RankViewModel request and observes the matching result. Each result rebuilds rankList
 * through applyPersonRank or applyErrorRank, and the inner Adapter turns each entry's localType
 * into a header, placeholder or ranked row. onResume triggers the first refresh, and all holders
 * read the shared pageType and levelConfigs fields of the fragment.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.ui.home.bean.PersonRankBean
import com.jalvetor.mutter.ui.home.viewmodel.RankViewModel
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.BadgeHelper
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.NumberUtils
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.functions.Consumer

class WealthCharmRankFragment : BaseFragment() {

    /**
     * Overwritten from the arguments in initViews. It selects the request, the observed result,
     * the tracking event and several holder branches. A value other than the three handled strings
     * matches no request or observer branch, so nothing ever loads.
     */
    private var pageType = "PAGE_WEALTH"

    private val viewModel: RankViewModel by viewModels()

    /**
     * Backing list the adapter reads directly, so each rebuild ends with notifyDataSetChanged.
     * After any load, index 0 is the header row (localType 1), followed by ranked rows or a single
     * placeholder row. It stays empty until the first result arrives.
     */
    private val rankList: MutableList<PersonRankBean.RankInfo> = mutableListOf()
    /**
     * Filled once in initViews from cached prefs. Holders pick the first entry whose
     * minLevel..maxLevel range contains the user's level, so if ranges overlap, the earlier entry
     * wins.
     */
    private val levelConfigs: MutableList<LevelConfigBean> = mutableListOf()
    /**
     * Lets onResume auto-refresh only on the first resume. Later resumes only rebind the current
     * rows.
     */
    private var firstLoad = true

    /** Fills the room tag with a left-to-right gradient from a "color1,color2" value,
     *  or the default background when [topicColor] is null or blank. */
    private fun applyRoomTagStyle(view: View, topicColor: String?) {
        if (!topicColor.isNullOrBlank()) {
            // A value such as "a,b" yields two colors, and anything past the second is ignored. A
            // single value falls through to the default accent pair. Color.parseColor throws
            // IllegalArgumentException on an entry it cannot parse.
            val colors = topicColor.split(",")
            val gradient = when {
                colors.size > 1 -> intArrayOf(
                    Color.parseColor(colors[0]),
                    Color.parseColor(colors[1])
                )
                else -> intArrayOf(
                    CommonUtils.getColor(R.color.num_accent_00ac),
                    CommonUtils.getColor(R.color.num_accent_009d)
                )
            }
            val bg = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient)
            val radius = DisplayUtils.dpToPx(8f).toFloat()
            // GradientDrawable expects eight values here, an x/y radius pair for each of the four
            // corners, so every corner gets the same 8dp rounding.
            bg.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            view.background = bg
        } else {
            view.setBackgroundResource(R.drawable.num_bg_03e0)
        }
    }

    // ------------------------------------------------------------------
    // Adapter
    // ------------------------------------------------------------------

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = rankList.size

        /**
         * Each entry's localType doubles as its view type: 1 is the header, 2 the no-data row, 3
         * the error row, and any other value gets a ranked item row.
         */
        override fun getItemViewType(position: Int): Int = rankList[position].localType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                1 -> {
                    val view = layoutInflater.inflate(R.layout.item_banner_view, parent, false)
                    BannerViewHolder(view)
                }
                // Types 2 and 3 share one layout, and EmptyViewHolder sets the text that tells
                // them apart.
                2, 3 -> {
                    val view = layoutInflater.inflate(R.layout.item_person_rank_empty, parent, false)
                    EmptyViewHolder(view)
                }
                else -> {
                    val view = layoutInflater.inflate(R.layout.item_item_view, parent, false)
                    ItemViewHolder(view)
                }
            }

        /**
         * ItemViewHolder receives the adapter position as its rank. Because position 0 is always
         * the header, the first ranked row shows rank 1.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is BannerViewHolder -> holder.bind(rankList[position])
                is EmptyViewHolder -> holder.bind(rankList[position])
                is ItemViewHolder -> holder.bind(rankList[position], position)
            }
        }

        /**
         * On API 26 and above, a row whose hatId is nonzero is rebound every time it re-enters the
         * window, so its avatar and hat are set again. The position checks skip holders that are
         * detached or that point past a list that has since shrunk. Empty rows are never rebound.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            val position = holder.adapterPosition
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) &&
                position != RecyclerView.NO_POSITION && position < rankList.size &&
                rankList[position].hatId != 0
            ) {
                when (holder) {
                    is BannerViewHolder -> holder.bind(rankList[position])
                    is ItemViewHolder -> holder.bind(rankList[position], position)
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // ViewHolders
    // ------------------------------------------------------------------

    inner class BannerViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

        fun bind(bean: PersonRankBean.RankInfo) {
            // objId 0 marks the placeholder header built by applyPersonRank or applyErrorRank. It
            // hides the avatar, level and room tag and replaces any earlier click handler with one
            // that does nothing.
            if (bean.objId == 0) {
                // Replaces any click handler left over from a previous bind, because holders are
                // recycled.
                ViewClickUtils.setThrottledClick(itemView, Consumer { })
                v.findViewById<Group>(R.id.group_head).visibility = GONE
                v.findViewById<ConstraintLayout>(R.id.userLevel).visibility = GONE
                v.findViewById<RelativeLayout>(R.id.roomTagLayoutBanner).visibility = GONE
            } else {
                v.findViewById<ConstraintLayout>(R.id.userLevel).visibility = VISIBLE
                v.findViewById<Group>(R.id.group_head).visibility = VISIBLE
                if (!bean.userAttr.isNullOrBlank()) {
                    v.findViewById<TextView>(R.id.userDescBanner).visibility = VISIBLE
                    v.findViewById<TextView>(R.id.userDescBanner).text = bean.userAttr
                } else {
                    v.findViewById<TextView>(R.id.userDescBanner).visibility = GONE
                }
                v.findViewById<AvatarView>(R.id.iv_head_id).setAvatar(UrlResolver.toImageUrl(bean.img), bean.hatId)
                // The room tag and room entry appear only when the user has a room number and is
                // not hidden. Otherwise, the click leads to the user's personal center.
                if (bean.roomNo > 0 && bean.rankInvisible == 0) {
                    v.findViewById<RelativeLayout>(R.id.roomTagLayoutBanner).visibility = VISIBLE
                    v.findViewById<LottieAnimationView>(R.id.roomOpeningBanner).playAnimation()
                    v.findViewById<TextView>(R.id.roomTagBanner).text = bean.tagName
                    applyRoomTagStyle(v.findViewById(R.id.roomTagLayoutBanner), bean.topicColor)
                    ViewClickUtils.setThrottledClick(itemView, Consumer {
                        // On the new-user page the click enters the room without setting
                        // AppRouter.pageFrom. Every other page sets "Billboard" first.
                        when (pageType) {
                            "PAGE_NEW_USER" -> AppRouter.enterRoom(activity, bean.roomNo, 0, "")
                            else -> {
                                if (bean.rankInvisible == 0) {
                                    AppRouter.pageFrom = "Billboard"
                                    AppRouter.enterRoom(activity, bean.roomNo, 0, "")
                                }
                            }
                        }
                    })
                } else {
                    v.findViewById<RelativeLayout>(R.id.roomTagLayoutBanner).visibility = GONE
                    v.findViewById<LottieAnimationView>(R.id.roomOpeningBanner).cancelAnimation()
                    ViewClickUtils.setThrottledClick(itemView, Consumer {
                        // On pages other than the new-user page, the personal center opens only
                        // when the logged-in user's riskLevel is 1. With no logged-in user, the
                        // click does nothing.
                        when (pageType) {
                            "PAGE_NEW_USER" -> AppRouter.openPersonalCenter(loadingHelper, bean.objId, 0)
                            else -> {
                                val user = LoginManager.getInstance().user
                                if (user?.riskLevel == 1 && bean.rankInvisible == 0) {
                                    AppRouter.openPersonalCenter(loadingHelper, bean.objId, 0)
                                }
                            }
                        }
                    })
                }

                v.findViewById<TextView>(R.id.tv_name_id).text = bean.name

                if (bean.rankInvisible == 0) {
                    v.findViewById<ConstraintLayout>(R.id.userLevel).visibility = VISIBLE
                    val level = bean.userLevel
                    v.findViewById<TextView>(R.id.tv_u_level).text = level.toString()

                    // The level number is written before the lookup, so it shows even when no
                    // config matches.
                    val levelConfigMatched = levelConfigs.firstOrNull {
                        it.maxLevel >= level && it.minLevel <= level
                    }
                    // If no config matches, the score is written here and bind returns early,
                    // skipping the badge. The score therefore appears on every path through the
                    // non-placeholder branch.
                    if (levelConfigMatched == null) {
                        v.findViewById<TextView>(R.id.id_fortune_id).text = NumberUtils.formatGrouped(bean.score.toDouble(), 0)
                        return
                    }

                    BadgeHelper.instance.showLevelBadge(itemView.context, v.findViewById(R.id.iv_level_label), v.findViewById(R.id.tv_u_level), bean.userLevel, levelConfigMatched.picUrl)
                } else {
                    v.findViewById<ConstraintLayout>(R.id.userLevel).visibility = GONE
                }
                // Reached when a badge matched or the user is hidden. Hidden users still show
                // their score.
                v.findViewById<TextView>(R.id.id_fortune_id).text = NumberUtils.formatGrouped(bean.score.toDouble(), 0)
            }
        }
    }

    inner class ItemViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

        /**
         * rank is the adapter position, so 1 to 3 get medal images and higher ranks get plain
         * text. The new-user page hides both the image and the number.
         */
        fun bind(bean: PersonRankBean.RankInfo, rank: Int) {
            if (pageType == "PAGE_NEW_USER") {
                v.findViewById<ImageView>(R.id.rankImg).visibility = INVISIBLE
                v.findViewById<TextView>(R.id.rankNum).visibility = INVISIBLE
            } else {
                if (rank > 3) {
                    v.findViewById<ImageView>(R.id.rankImg).visibility = INVISIBLE
                    v.findViewById<TextView>(R.id.rankNum).visibility = VISIBLE
                    v.findViewById<TextView>(R.id.rankNum).text = rank.toString()
                } else {
                    v.findViewById<TextView>(R.id.rankNum).visibility = INVISIBLE
                    v.findViewById<ImageView>(R.id.rankImg).visibility = VISIBLE
                    when (rank) {
                        1 -> v.findViewById<ImageView>(R.id.rankImg).setImageResource(R.mipmap.icon_ranking_top1)
                        2 -> v.findViewById<ImageView>(R.id.rankImg).setImageResource(R.mipmap.icon_ranking_top2)
                        3 -> v.findViewById<ImageView>(R.id.rankImg).setImageResource(R.mipmap.icon_ranking_top3)
                    }
                }
            }

            v.findViewById<AvatarView>(R.id.userAvatar).setAvatar(UrlResolver.toImageUrl(bean.img), bean.hatId)
            v.findViewById<TextView>(R.id.userName).text = bean.name
            if (!bean.userAttr.isNullOrBlank()) {
                v.findViewById<TextView>(R.id.userDesc).visibility = VISIBLE
                v.findViewById<TextView>(R.id.userDesc).text = bean.userAttr
            } else {
                v.findViewById<TextView>(R.id.userDesc).visibility = GONE
            }

            // Same room rules as the header row, except that there is no new-user branch and
            // pageFrom is always set before entering.
            if (bean.roomNo > 0 && bean.rankInvisible == 0) {
                v.findViewById<RelativeLayout>(R.id.roomTagLayout).visibility = VISIBLE
                v.findViewById<LottieAnimationView>(R.id.roomOpening).playAnimation()
                v.findViewById<TextView>(R.id.roomTag).text = bean.tagName
                applyRoomTagStyle(v.findViewById(R.id.roomTagLayout), bean.topicColor)
                ViewClickUtils.setThrottledClick(itemView, Consumer {
                    if (bean.rankInvisible == 0) {
                        AppRouter.pageFrom = "Billboard"
                        AppRouter.enterRoom(activity, bean.roomNo, 0, "")
                    }
                })
            } else {
                v.findViewById<RelativeLayout>(R.id.roomTagLayout).visibility = GONE
                v.findViewById<LottieAnimationView>(R.id.roomOpening).cancelAnimation()
                // The personal center opens only for a logged-in user whose riskLevel is 1, and
                // only if this row is not hidden.
                ViewClickUtils.setThrottledClick(itemView, Consumer {
                    val user = LoginManager.getInstance().user
                    if (user?.riskLevel == 1 && bean.rankInvisible == 0) {
                        AppRouter.openPersonalCenter(loadingHelper, bean.objId, 0)
                    }
                })
            }

            if (bean.rankInvisible == 0) {
                v.findViewById<Group>(R.id.levelGroup).visibility = VISIBLE
                val level = bean.userLevel
                v.findViewById<TextView>(R.id.levelNum).text = level.toString()

                val levelConfigMatched = levelConfigs.firstOrNull {
                    it.maxLevel >= level && it.minLevel <= level
                }
                // Unlike the header, a missing config neither skips the rest of bind nor calls
                // showLevelBadge. Only the level number is updated.
                if (levelConfigMatched != null) {
                    BadgeHelper.instance.showLevelBadge(itemView.context, v.findViewById(R.id.levelImg), v.findViewById(R.id.levelNum), bean.userLevel, levelConfigMatched.picUrl)
                }
            } else {
                v.findViewById<Group>(R.id.levelGroup).visibility = GONE
            }

            // Rank 1 has nobody above it, so the gap views are hidden. The new-user page hides
            // them on every row.
            if (pageType == "PAGE_NEW_USER" || rank == 1) {
                v.findViewById<TextView>(R.id.sendGiftTv).visibility = GONE
                v.findViewById<ImageView>(R.id.coinIcon).visibility = GONE
                v.findViewById<TextView>(R.id.wealthValue).visibility = GONE
            } else {
                v.findViewById<TextView>(R.id.sendGiftTv).visibility = VISIBLE
                v.findViewById<TextView>(R.id.sendGiftTv).text = "\u8ddd\u4e0a\u4e00\u540d"
                v.findViewById<ImageView>(R.id.coinIcon).visibility = VISIBLE
                v.findViewById<TextView>(R.id.wealthValue).visibility = VISIBLE
                // bean.diff is shown as raw toString output, without the grouping that the header
                // uses for its score.
                v.findViewById<TextView>(R.id.wealthValue).text = bean.diff.toString()
            }
        }
    }

    inner class EmptyViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
        fun bind(bean: PersonRankBean.RankInfo) {
            // A localType other than 2 or 3 leaves the text unchanged.
            when (bean.localType) {
                2 -> v.findViewById<TextView>(R.id.noData).text = "\u6682\u65e0\u6570\u636e"
                3 -> v.findViewById<TextView>(R.id.noData).text = "\u6570\u636e\u51fa\u9519"
            }
            // Tapping the placeholder starts autoRefresh. That invokes the onRefresh listener from
            // setupRefresh, which re-issues the page's request.
            ViewClickUtils.setThrottledClick(itemView, Consumer {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
            })
        }
    }

    // ------------------------------------------------------------------
    // Fragment lifecycle & data loading
    // ------------------------------------------------------------------

    override fun getLayoutId(): Int = R.layout.fragment_wealth_charm_rank

    override fun initViews() {
        // A null list from the cache leaves levelConfigs empty, so no row draws a badge.
        SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)?.let {
            levelConfigs.addAll(it)
        }

        // A missing "PAGE_TYPE" entry turns into the string "null" via toString, which matches no
        // page branch. pageType must be set before setupRefresh, because that method picks its
        // observer once.
        arguments?.let { pageType = it.getString("PAGE_TYPE").toString() }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // A new Adapter reads rankList live, so no data is passed to it here.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = Adapter()

        // Registers both the refresh listener and the result observer. onResume's first
        // autoRefresh relies on the listener already being in place.
        setupRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row from the current rankList. This restarts room animations and re-reads
        // levelConfigs.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        // Only the wealth and charm pages send an enter event. The new-user page sends none.
        when (pageType) {
            "PAGE_WEALTH" -> EventTracker.trackEvent(activity, "enter_rank","personal_rank","wealth_day")
            "PAGE_CHARM" -> EventTracker.trackEvent(activity, "enter_rank","personal_rank","charm_day")
        }

        if (firstLoad) {
            // autoRefresh shows the refresh header and calls onRefresh, which issues the first
            // request for this page.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
            firstLoad = false
        }
    }

    fun setupRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Load-more does nothing, so the ranking is a single page.
            override fun onLoadMore(refreshLayout: RefreshLayout) {}

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Maps each page to its request: wealth to requestPersonRankAlt, charm to
                // requestPersonRank, new user to requestPersonRankThird. The observers below watch
                // the matching results.
                when (pageType) {
                    "PAGE_WEALTH" -> viewModel.requestPersonRankAlt()
                    "PAGE_CHARM" -> viewModel.requestPersonRank()
                    "PAGE_NEW_USER" -> viewModel.requestPersonRankThird()
                }
            }
        })

        // A null result shows the error row, anything else rebuilds the list.
        when (pageType) {
            "PAGE_CHARM" -> viewModel.getPersonRank().observe(this, Observer { responseData ->
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                // The fragment is the lifecycle owner, so results arrive only while it is at least
                // started. finishRefresh runs first, so the refresh header closes even when the
                // error row is shown.
                if (responseData != null) applyPersonRank(responseData) else applyErrorRank()
            })
            "PAGE_WEALTH" -> viewModel.getPersonRankAlt().observe(this, Observer { responseData ->
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                if (responseData != null) applyPersonRank(responseData) else applyErrorRank()
            })
            "PAGE_NEW_USER" -> viewModel.getPersonRankThird().observe(this, Observer { responseData ->
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                if (responseData != null) applyPersonRank(responseData) else applyErrorRank()
            })
        }
    }

    /** Rebuilds the list: a header row (localType 1), then the ranks or an empty row (localType 2). */
    private fun applyPersonRank(bean: PersonRankBean) {
        rankList.clear()
        // When the response has no rank for the viewer, a blank entry with objId 0 is used, and
        // BannerViewHolder shows it as the hidden placeholder header.
        if (bean.rankInfo == null) {
            val localType = PersonRankBean.RankInfo()
            localType.localType = 1
            localType.objId = 0
            rankList.add(localType)
        } else {
            // The response's own rank object is marked as the header in place and added to
            // rankList itself, not a copy.
            bean.rankInfo?.apply {
                localType = 1
                rankList.add(this)
            }
        }

        // A null or empty list produces a single no-data row (localType 2) below the header.
        if (bean.rankInfoList.isNullOrEmpty()) {
            val localType = PersonRankBean.RankInfo()
            localType.localType = 2
            rankList.add(localType)
        } else {
            // Server rows are appended as they are, so their own localType decides their holder.
            // Any value other than 1 to 3 renders as a ranked item.
            bean.rankInfoList?.let { rankList.addAll(it) }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }

    /** Shows an empty header row (localType 1) followed by an error row (localType 3). */
    private fun applyErrorRank() {
        // Keeps the same header-first shape as applyPersonRank, so the item ranks and holder types
        // stay consistent.
        rankList.clear()
        val header = PersonRankBean.RankInfo()
        header.localType = 1
        header.objId = 0
        rankList.add(header)

        val empty = PersonRankBean.RankInfo()
        empty.localType = 3
        rankList.add(empty)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * The type is stored under "PAGE_TYPE" for initViews to read. Only "PAGE_WEALTH",
         * "PAGE_CHARM" and "PAGE_NEW_USER" lead to a request.
         */
        fun newInstance(type: String): BaseFragment {
            val fragment = WealthCharmRankFragment()
            val args = Bundle()
            args.putString("PAGE_TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }
}
