/*
 * Room block that shows a paged emoji panel, one grid page per category, and sends the emoji the
 * user taps. loadData calls register(), takes two presenters from the activity and asks
 * EmojiPresenter for the list. showEmojiList then fills pages and the parallel tabKeys, sets a new
 * TabAdapter and rebuilds the dot indicator. A tap goes through selectEmoji, which either sends at
 * once or waits for a ban check answered in updateBanState. A mask view blocks taps while a send
 * is in flight until onEmojiSent, onEmojiSendFailed or a HeartbeatEvent clears it, and Start and
 * Resume events hide or show the panel.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.contract.EmojPanelListener
import com.jalvetor.mutter.contract.EmojPanelView
import com.jalvetor.mutter.contract.EmojPresenter
import com.jalvetor.mutter.contract.MicControl
import com.jalvetor.mutter.contract.MicSeatListener
import com.jalvetor.mutter.event.EnterEvent
import com.jalvetor.mutter.event.HeartbeatEvent
import com.jalvetor.mutter.event.ResumeEvent
import com.jalvetor.mutter.event.SeatPairEvent
import com.jalvetor.mutter.event.StartEvent
import com.jalvetor.mutter.room.presenter.BanIMPresenter
import com.jalvetor.mutter.room.presenter.EmojiPresenter
import com.jalvetor.mutter.room.presenter.RoomMessageSwitchPresenter
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.Emoj
import com.jalvetor.mutter.ui.room.view.PageIndicator
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.room.AudioRoomManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * EmojiPresenter is built with this class as its view, and the same instance is passed to the
 * presenters fetched in loadData.
 */
class RoomEmojiPanelBlockKt :
    BaseFragment2<RoomActivity>(), EmojPanelView, MicSeatListener, EmojPanelListener {
    /**
     * Message-switch presenter from the activity. It is null until loadData runs, and while it is
     * null or reports messages closed, every tap only shows a toast.
     */
    private var mMicOperation: EmojPresenter? = null
    override fun getLayoutId(): Int {
        return R.layout.room_emojipanel
    }

    /**
     * Mutable copy of every category from the last map shown, keyed as received.
     */
    private val emojiMap: MutableMap<String, MutableList<Emoj>?> = mutableMapOf()
    private val mPresenter = EmojiPresenter(this)
    private var pageIndicator: PageIndicator? = null

    // 维护当前页表情列表
    private val pages = mutableListOf<List<Emoj>>()
    /**
     * Tab key for each page position, in the fixed order dog, cock, noble. A noble key is added
     * even when the user lacks the level and no noble page exists, so this list can be one longer
     * than pages.
     */
    private val tabKeys = mutableListOf<String>()
    /**
     * Highlights the icon for the key at this position and clears the other two. A position with
     * no key or an unknown key changes nothing. Example: with pages dog and noble, position 1
     * highlights the noble icon.
     */
    private fun highlightTab(position: Int) {
        when (tabKeys.getOrNull(position)) {
            "noble" -> {
                rootView!!.findViewById<ImageView>(R.id.ivTabNoble)
                    .setBackgroundResource(R.drawable.shape_emoj_select)
                rootView!!.findViewById<ImageView>(R.id.ivTabCock)
                    .setBackgroundResource(0)
                rootView!!.findViewById<ImageView>(R.id.ivTabDog)
                    .setBackgroundResource(0)
            }

            "cock" -> {
                rootView!!.findViewById<ImageView>(R.id.ivTabCock)
                    .setBackgroundResource(R.drawable.shape_emoj_select)
                rootView!!.findViewById<ImageView>(R.id.ivTabNoble)
                    .setBackgroundResource(0)
                rootView!!.findViewById<ImageView>(R.id.ivTabDog)
                    .setBackgroundResource(0)
            }

            "dog" -> {
                rootView!!.findViewById<ImageView>(R.id.ivTabDog)
                    .setBackgroundResource(R.drawable.shape_emoj_select)
                rootView!!.findViewById<ImageView>(R.id.ivTabCock)
                    .setBackgroundResource(0)
                rootView!!.findViewById<ImageView>(R.id.ivTabNoble)
                    .setBackgroundResource(0)
            }
        }
    }

    // 适配器：每页显示一个分类的表情
    inner class TabAdapter : PagerAdapter() {
        /**
         * One page per entry in pages, so the count follows the last showEmojiList call.
         */
        override fun getCount(): Int = pages.size
        /**
         * Each page's key object is its own RecyclerView, so a view matches only itself.
         */
        override fun isViewFromObject(view: View, target: Any) = view == target
        /**
         * Builds a fresh five-column RecyclerView grid for this position's category, adds it to
         * the container and returns it as the page key.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val recyclerView: RecyclerView = RecyclerView(activity)
            val adapter =
                EmojiAdapter()
            // Stable ids come from getItemId, so each emoji's emojId serves as its item identity.
            adapter.setHasStableIds(true)

            adapter.setEmojis(pages[position])

            recyclerView.layoutManager = GridLayoutManager(activity, 5)

            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            container.addView(recyclerView)
            return recyclerView
        }

        /**
         * Removes the page view. A later instantiateItem builds a new RecyclerView and adapter
         * rather than reusing this one.
         */
        override fun destroyItem(container: ViewGroup, position: Int, target: Any) {
            container.removeView(target as View)
        }
    }

    /**
     * Grid adapter that holds its own copy of one category's emojis.
     */
    inner class EmojiAdapter :
        RecyclerView.Adapter<EmojiViewHolder>() {
        private val emojis: MutableList<Emoj> = ArrayList()
        override fun onBindViewHolder(
            holder: EmojiViewHolder, position: Int
        ) {
            holder.bind(emojis[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): EmojiViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(
                R.layout.item_emoji, parent, false
            )

            return EmojiViewHolder(v)
        }

        /**
         * Replaces the contents. With null the list is emptied, but notifyDataSetChanged is not
         * called.
         */
        fun setEmojis(list: List<Emoj>?) {
            emojis.clear()
            if (list != null) {
                emojis.addAll(list)
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return emojis.size
        }

        override fun getItemId(position: Int): Long {
            return emojis[position].emojId.toLong()
        }
    }

    inner class EmojiViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Loads the picture from app assets by emojPic, sets the name, and sends taps on the whole
         * item to selectEmoji.
         */
        fun bind(emoj: Emoj) {
            ImageLoader.loadAssetImage(
                itemView.context,
                itemView.findViewById(R.id.ivEmoji),
                emoj.emojPic
            )

            itemView.findViewById<TextView>(R.id.tvEmojiName).text = emoj.emojName
            itemView.setOnClickListener { selectEmoji(emoj) }
        }
    }

    /**
     * Set only on the roomType 1 path. updateBanState clears it after either answer.
     */
    private var pendingEmoj: Emoj? = null // 保存待发送的 emoj

    /**
     * 选取表情
     */

    private fun selectEmoji(emoji: Emoj) {
        // Nothing is sent without the message-switch presenter or while it reports messages
        // closed. With roomType 1 the ban check runs first and the send happens in updateBanState.
        // Otherwise, a mic-only emoji needs the user to be on a mic.
        if (mMicOperation == null || mMicOperation!!.isMessageClosed) {
            ToastHelper.showResShort(R.string.no_operation_repeatedly)
            return
        } else if (1 == AudioRoomManager.getInstance().roomType) {
            pendingEmoj = emoji
            // emojiSender is assigned in loadData, so this path needs loadData to have run.
            emojiSender!!.checkBanned(LoginManager.getInstance().user.uid)
        } else {
            if (emoji.isSpecialForMic && !AudioRoomManager.getInstance().isSelfOnMic) {
                ToastHelper.showResShort(R.string.emoj_for_mic_tips)
                return
            } else {
                // The mask blocks further taps until a HeartbeatEvent or onEmojiSendFailed hides it
                // again.
                rootView!!.findViewById<View>(R.id.mMask).visibility = View.VISIBLE
                // Sends the room id, room type and emoji id. The presenter was built with this
                // view, whose onEmojiSent and onEmojiSendFailed handle the outcome.
                mPresenter.sendEmoji(
                    AudioRoomManager.getInstance().roomId,
                    AudioRoomManager.getInstance().roomType, emoji.emojId
                )
                // The emoji id goes to the tracker as a string; for example, id 12 becomes "12".
                EventTracker.trackEvent(
                    this@RoomEmojiPanelBlockKt.activity,
                    "room_select_emoji",
                    "emoji_id",
                    "" + emoji.emojId
                )
            }
        }
    }

    /**
     * Ban-check presenter from the activity, used only on the roomType 1 path.
     */
    private var emojiSender: MicControl? = null

    override fun loadData() {
        // Order matters: register() runs first, and both activity presenters are fetched with this
        // fragment before the list load starts. Each tab icon then gets a click consumer throttled
        // with an interval of 500.
        register()
        emojiSender =
            activity.getPresenter(BanIMPresenter::class.java, this) as MicControl
        mMicOperation =
            activity.getPresenter(
                RoomMessageSwitchPresenter::class.java,
                this
            ) as EmojPresenter
        // The loaded map is shown through showEmojiList.
        mPresenter.loadEmojiList()

        ViewClickUtils.setThrottledClickWithInterval(
            rootView!!.findViewById<ImageView>(R.id.ivTabDog),
            DogTabClickListener(rootView!!), 500)
        ViewClickUtils.setThrottledClickWithInterval(
            rootView!!.findViewById<ImageView>(R.id.ivTabCock),
            CockTabClickListener(rootView!!), 500)
        ViewClickUtils.setThrottledClickWithInterval(
            rootView!!.findViewById<ImageView>(R.id.ivTabNoble),
            NobleTabClickListener(rootView!!), 500)
    }


    override fun showEmojiList(emojiMap1: Map<String, List<Emoj>>?) {
        // A null map leaves the panel as it was.
        if (emojiMap1 == null) return

        // Missing noble info counts as type 0.
        val nobleInfo = LoginManager.getInstance().nobleInfo
        val nobleType = nobleInfo?.nobleType ?: 0
        emojiMap.clear()
        pages.clear()
        tabKeys.clear()
        // Pages follow the fixed order dog, cock, noble whatever the map's order, and a missing
        // key adds no page. Example: keys dog and noble at type 14 give pages [dog, noble] and
        // tabKeys [dog, noble].
        emojiMap1["dog"]?.let {
            pages.add(it)
            tabKeys.add("dog")
        }
        emojiMap1["cock"]?.let {
            pages.add(it)
            tabKeys.add("cock")
        }
        // A present noble key always gets a tab key. Its emojis become a page only from type 14;
        // below that, only a different icon is set.
        emojiMap1["noble"]?.let {
            if (nobleType >= 14) {
                pages.add(it)
                tabKeys.add("noble")
                rootView?.findViewById<ImageView>(R.id.ivTabNoble)
                    ?.setImageResource(R.mipmap.ic_noble_tag_1)
            } else {
                tabKeys.add("noble")
                rootView?.findViewById<ImageView>(R.id.ivTabNoble)
                    ?.setImageResource(R.mipmap.ic_noble_tag)
            }
        }
        // Copies every category, including ones not shown as pages.
        for ((key, value) in emojiMap1) {
            emojiMap[key] = value.toMutableList()
        }

        // 更新指示器（圆点数量 = 表情分类数量）
        if (ActivityUtils.isActivityDead(this@RoomEmojiPanelBlockKt.activity)) return
        // The lists above are updated even when the activity or view is gone; only the view work
        // below is skipped.
        if (rootView == null) return

        // An icon shows only if its key is in tabKeys. So the noble icon also shows for users
        // below the level, where a tap leads to NobleTabClickListener's toast.
        rootView!!.findViewById<ImageView>(R.id.ivTabNoble)
            .setVisibility(if (tabKeys.contains("noble")) View.VISIBLE else View.GONE)
        rootView!!.findViewById<ImageView>(R.id.ivTabDog)
            .setVisibility(if (tabKeys.contains("dog")) View.VISIBLE else View.GONE)
        rootView!!.findViewById<ImageView>(R.id.ivTabCock)
            .setVisibility(if (tabKeys.contains("cock")) View.VISIBLE else View.GONE)

        // Each call adds another page-change listener, which highlights the tab of the selected
        // page.
        rootView!!.findViewById<ViewPager>(R.id.vpEmoji)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    highlightTab(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        val adapter = TabAdapter()
        // Setting a new adapter rebuilds every page from the current pages list.
        rootView!!.findViewById<ViewPager>(R.id.vpEmoji).setAdapter(adapter)
        // The old dots are cleared and the previous indicator's listener is detached before a new
        // indicator is built for the current page count.
        rootView!!.findViewById<LinearLayout>(R.id.llIndicators).removeAllViews()

        if (pageIndicator != null) rootView!!.findViewById<ViewPager>(R.id.vpEmoji)
            .removeOnPageChangeListener(pageIndicator!!)

        pageIndicator = PageIndicator(
            this@RoomEmojiPanelBlockKt.activity,
            rootView!!.findViewById<LinearLayout?>(R.id.llIndicators),
            adapter.getCount(),
            DisplayUtils.dpToPx(6.0f),
            DisplayUtils.dpToPx(7.0f),
            R.drawable.shape_indicator_gray,
            R.drawable.shape_indicator_theme
        )
        // With a single page the dots are hidden but keep their space, since INVISIBLE is used
        // rather than GONE.
        if (adapter.getCount() == 1) {
            rootView!!.findViewById<LinearLayout>(R.id.llIndicators).visibility =
                View.INVISIBLE
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.llIndicators).visibility = View.VISIBLE
        }
        rootView!!.findViewById<ViewPager>(R.id.vpEmoji)
            .addOnPageChangeListener(pageIndicator!!)

        // Highlights the tab for position 0 directly once the adapter is set.
        highlightTab(0)
    }

    fun onLoadFailed() {
        // Only shows a toast; the panel keeps whatever it showed before.
        ToastHelper.showResShort(R.string.failed_get_emoj_list)
    }


    /**
     * The presenter's answer to a sent emoji (its id and result): closes the panel and posts them
     * as a SeatPairEvent, which the seats and the room chat show. If the user is not on a mic, the
     * mask is cleared so the panel is not stuck blocked.
     */
    override fun onEmojiSent(from: Int, to: Int) {
        hideAnimated()
        // EnterEvent is posted before the SeatPairEvent.
        EventBus.getDefault().post(EnterEvent())
        EventBus.getDefault().post(SeatPairEvent(from, to))
        // When the user is on a mic, the mask stays until a HeartbeatEvent hides it.
        if (!AudioRoomManager.getInstance().isSelfOnMic) {
            rootView!!.findViewById<View>(R.id.mMask).visibility = View.GONE
        }
    }



    /**
     * Mute changes do not affect the panel.
     */
    override fun onMuteChanged(mute: Boolean) {
    }





    /**
     * Seat changes are ignored here.
     */
    override fun onSeatChanged(i: Int, j: Int) {
    }




    override fun updateBanState(banned: Boolean) {
        // The answer to the ban check started in selectEmoji, ignored when no emoji is pending. If
        // banned, it shows a toast and drops the emoji. If not, it shows the mask and sends,
        // without the mic-only check used on the other path.
        if (pendingEmoj != null) {
            if (banned) {
                ToastHelper.showResShort(R.string.emoj_for_user_tips)
                pendingEmoj = null
            } else {
                rootView!!.findViewById<View>(R.id.mMask).visibility = View.VISIBLE
                mPresenter.sendEmoji(
                    AudioRoomManager.getInstance().roomId,
                    AudioRoomManager.getInstance().roomType, pendingEmoj!!.emojId
                )
                // Cleared after sending so a later ban answer cannot send it again.
                pendingEmoj = null
            }
        }
    }

    override fun onEmojiSendFailed() {
        // Hides the mask so taps work again. The toast reuses the list-load failure string.
        rootView!!.findViewById<View>(R.id.mMask).visibility = View.GONE
        ToastHelper.showResShort(R.string.failed_get_emoj_list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HeartbeatEvent) {
        // Any heartbeat hides the mask, which ends the blocked state after a send made while on a
        // mic.
        rootView!!.findViewById<View>(R.id.mMask).visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StartEvent) {
        // Hides the panel with the hide animation; ResumeEvent shows it again.
        hideAnimated()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResumeEvent) {
        showAnimated()
    }

    override fun getShowAnimation(): Animation {
        // Both animations are loaded fresh from the activity on each call.
        return AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in_200)
    }

    override fun getHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.push_bottom_out_200)
    }

}
