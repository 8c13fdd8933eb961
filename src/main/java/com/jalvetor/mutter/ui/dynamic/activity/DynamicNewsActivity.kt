/*
 * Shows a scrolling feed of DynamicNewsBean entries under a pull-to-refresh layout, loaded page by
 * page through DynamicNewsViewModel. Pulling down resets the page counter to 0 and requests the
 * primary page, and pulling up increments it and requests the secondary page. The view model
 * answers on two LiveData streams: the primary result replaces the shared newsList and clears the
 * unread count, and the secondary result appends to it. The adapter and holder read newsList
 * directly, so each change to it is followed by notifyDataSetChanged. Observers are registered
 * before autoRefresh starts the first load.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.room.DynamicNewsManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsBean
import com.jalvetor.mutter.ui.dynamic.model.DynamicNewsViewModel
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.ExpandableTextView
import com.jalvetor.mutter.view.PagePlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.functions.Consumer
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class DynamicNewsActivity : BaseActivity() {
    private var adapter: DynamicNewsAdapter? = null

    /**
     * Created lazily by the activity-ktx viewModels delegate and scoped to this activity, so it
     * outlives configuration changes while the views are rebuilt.
     */
    val viewModel: DynamicNewsViewModel by viewModels()

    /**
     * The one list behind the adapter; the adapter keeps no copy, so any change here shows only
     * after a notify call.
     */
    private val newsList = mutableListOf<DynamicNewsBean>()
    /**
     * Holds the last page requested; it is not rolled back when a load-more brings back nothing.
     */
    private var page = 0

    fun observeViewModel() {
        // The spinner is stopped and load-more is re-enabled before the null check, so a null
        // result still ends the refresh but leaves the list as it was.
        viewModel.primaryList.observe(this) { listBean ->
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id).setEnableLoadMore(true)
            if (listBean == null) {
                return@observe
            } else {
                // Clear then add makes this a full replace; a null or empty data list leaves the
                // feed empty and shows the empty placeholder.
                newsList?.clear()
                if (null != listBean.data) {
                    newsList?.addAll(listBean.data)
                    if (listBean.data.isEmpty()) {
                        findViewById<PagePlaceholderView>(R.id.data_failedview_id).showEmpty()
                    } else {
                        findViewById<PagePlaceholderView>(R.id.data_failedview_id).hideFailedView()
                    }
                } else {
                    findViewById<PagePlaceholderView>(R.id.data_failedview_id).showEmpty()
                }
                adapter?.notifyDataSetChanged()
                // The unread count is reset only once a non-null primary result has arrived.
                DynamicNewsManager.getInstance().setUnreadCount(0)
            }
        }

        // Load-more results are appended in arrival order; an empty or null page adds nothing, but
        // the load-more spinner is still stopped.
        viewModel.secondaryList.observe(this) { listBean ->
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id).setEnableLoadMore(true)
            if (listBean == null) {
                return@observe
            } else {
                if (null != listBean.data) {
                    if (listBean.data.isNotEmpty()) {
                        newsList?.addAll(listBean.data)
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        }

    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Observers go first so that the result of the autoRefresh at the end of this method
        // reaches them.
        observeViewModel()
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivBack)
            ) { onBackPressed() }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = DynamicNewsAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) { //下拉刷新
                // A refresh always restarts from page 0, whatever page load-more had reached.
                page = 0
                viewModel.setPrimaryPage(page)
            }


            override fun onLoadMore(refreshLayout: RefreshLayout) { //上拉加载更多
                // After a refresh page is 0, so the first pull-up requests page 1 and the next
                // requests page 2.
                page++
                viewModel.setSecondaryPage(page)
            }
        })
        // Shows the refresh animation and fires onRefresh, which makes the first request for page
        // 0.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_id).autoRefresh()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic_news
    }


    /**
     * Row count and row data come from newsList at call time.
     */
    inner class DynamicNewsAdapter : RecyclerView.Adapter<NewsHolder>() {
        override fun onBindViewHolder(holder: NewsHolder, position: Int) {
            if (newsList == null) return
            holder.bind(newsList[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_news, parent, false)
            return NewsHolder(itemView)
        }

        override fun getItemCount(): Int {
            return if (newsList != null) newsList!!.size else 0
        }
    }

    /**
     * Child views are looked up once per holder; because holders are recycled, bind sets every
     * view's state and listener for each item.
     */
    inner class NewsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
        private val avatarHat: ImageView = itemView.findViewById(R.id.iv_avatar_hat)
        private val nameText: TextView = itemView.findViewById(R.id.tv_name)
        private val contentText: ExpandableTextView = itemView.findViewById(R.id.tv_content)
        private val dynamicText: TextView = itemView.findViewById<TextView>(R.id.tv_dynamic)
        private val dynamicImage = itemView.findViewById<ImageView>(R.id.iv_dynamic)
        private val timeText: TextView = itemView.findViewById(R.id.tv_time)

        private val onlineAnim: LottieAnimationView = itemView.findViewById(R.id.lottie_anim_online_id)
        private val onlineStateLayout: FrameLayout = itemView.findViewById(R.id.fl_user_on_line_state_id)

        /**
         * The hat starts hidden and is shown only when a matching goods entry is found, so a
         * recycled row never keeps the previous item's hat.
         */
        fun bind(b: DynamicNewsBean, position: Int) {
            avatarHat.visibility = View.GONE
            if (b.replyUserInfo != null) {
                Glide.with(this@DynamicNewsActivity)
                    .setDefaultRequestOptions(
                        RequestOptions().centerCrop().circleCrop().error(R.mipmap.ic_pic_default_oval)
                            .placeholder(R.mipmap.ic_pic_default_oval)
                    )
                    .load(UrlResolver.toImageUrl(b.replyUserInfo.avatar))
                    .into(avatar)
                nameText.text = b.replyUserInfo.userName
                // Tapping the avatar opens the personal center for the reply user's uid.
                ViewClickUtils.setThrottledClick(avatar, Consumer<View> {
                    AppRouter.openPersonalCenter(
                        this@DynamicNewsActivity.activityContext, b.replyUserInfo.uid,
                        0
                    )
                })
                // The hat is looked up by hatId turned into a string; a null result leaves the hat
                // hidden.
                val goods =
                    GoodsDownloadManager.getInstance().findGoodsById(b.replyUserInfo.hatId.toString())
                goods?.let {
                    avatarHat.visibility = View.VISIBLE
                    ImageLoader.loadImageWithFallback(
                        avatarHat.context,
                        avatarHat,
                        UrlResolver.toImageUrl(it.icon),
                        0
                    )
                }
            } else {
                // With no reply user the name is cleared, the default avatar is set and the click
                // is removed, so a recycled row cannot open the previous item's user.
                nameText.text = ""
                avatar.setImageResource(R.mipmap.ic_pic_default_oval)
                avatar.setOnClickListener(null)
            }
            // The listener is cleared first and only types 3 and 4 get one back; for example, a
            // type 2 item leaves the message text without a click.
            contentText.setOnClickListener(null)
            contentText.setText(b.message)
            if (b.type == 3 || b.type == 4) {
                ViewClickUtils.setThrottledClick(contentText, Consumer<View> {
                    if (null != b.content) {
                        // content.id must be a decimal integer string, as Integer.parseInt throws
                        // NumberFormatException otherwise.
                        DynamicDetailActivity.startById(
                            this@DynamicNewsActivity,
                            Integer.parseInt(b.content.id)
                        )
                    }
                })
            }
            // With an image, the text is made INVISIBLE rather than GONE so the row keeps its
            // height; with no content at all the text is cleared and the image is hidden.
            if (b.content != null) {
                // A null or empty imgUrl falls through to the text branch; in the image branch the
                // text keeps its old value but stays invisible.
                if (!TextUtils.isEmpty(b.content.imgUrl)) {
                    dynamicText.visibility = View.INVISIBLE
                    dynamicImage.visibility = View.VISIBLE
                    // The bitmap is center-cropped and then given 3dp rounded corners on all four
                    // corners before it goes into the image view.
                    Glide.with(this@DynamicNewsActivity)
                        .setDefaultRequestOptions(RequestOptions().centerCrop())
                        .asBitmap()
                        .load(UrlResolver.toImageUrl(b.content.imgUrl))
                        .apply(
                            RequestOptions.bitmapTransform(
                                MultiTransformation(CenterCrop(),
                                    RoundedCornersTransformation(
                                        DisplayUtils.dpToPx(3f), 0,
                                        RoundedCornersTransformation.CornerType.ALL
                                    )
                                )
                            )
                        )
                        .into(dynamicImage)
                } else {
                    dynamicText.text = b.content.content
                    dynamicText.visibility = View.VISIBLE
                    dynamicImage.visibility = View.INVISIBLE
                }
            } else {
                dynamicText.text = ""
                dynamicText.visibility = View.VISIBLE
                dynamicImage.visibility = View.INVISIBLE
            }
            // Tapping the text preview opens the detail screen for content.id; when content is
            // null the tap does nothing.
            ViewClickUtils.setThrottledClick(dynamicText, Consumer<View> {
                if (null != b.content) {
                    DynamicDetailActivity.startById(
                        this@DynamicNewsActivity,
                        Integer.parseInt(b.content.id)
                    )
                }
            })
            ViewClickUtils.setThrottledClick(dynamicText, Consumer<View> {
                if (null != b.content) {
                    DynamicDetailActivity.startById(
                        this@DynamicNewsActivity,
                        Integer.parseInt(b.content.id)
                    )
                }
            })
            // createTime is formatted by DateUtils.formatDayTime for display.
            timeText.text = DateUtils.formatDayTime(b.createTime)
            // A tap anywhere on the row opens the same detail screen, using the avatar's context;
            // rows without content ignore the tap.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (b.content != null) {
                        DynamicDetailActivity.startById(
                            avatar.context,
                            Integer.parseInt(b.content.id)
                        )
                    }
                }
            })

            // A positive roomNo shows the online indicator, plays its animation and makes it enter
            // that room on tap. Otherwise it is hidden and the animation is cancelled, so a
            // recycled row does not keep playing.
            if (b.roomNo > 0) {
                onlineStateLayout.visibility = View.VISIBLE
                onlineAnim.playAnimation()
                ViewClickUtils.setThrottledClick(onlineStateLayout, Consumer<View> {
                    AppRouter.enterRoom(
                        onlineStateLayout.context,
                        b.roomNo,
                        0,
                        ""
                    )
                })
            } else {
                onlineStateLayout.visibility = View.GONE
                onlineAnim.cancelAnimation()
            }

        }
    }

}
