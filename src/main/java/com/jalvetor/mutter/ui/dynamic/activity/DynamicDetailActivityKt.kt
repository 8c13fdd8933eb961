/*
 * Shows one post in full: its author, text with tappable mentions, like and comment counts, a
 * live-room badge, an image grid of one to nine tiles, and a list of comments. The post id comes
 * from the launching intent and goes to the view model, and three LiveData observers then drive
 * the screen. The info observer binds the post, records whether it is removed or the user's own,
 * clears the comment list and asks for a comment page. The comments observer appends each page to
 * the `comments` list, which the inner adapter reads directly. `initView` must run before
 * `observeViewModel`, and both must run before the first `setDetailId`, so that the adapter and
 * listeners exist when data arrives.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.dialog.ReportDialog
import com.jalvetor.mutter.ui.dynamic.model.DetailViewModelKt
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.fragment.ToastHelper
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.at.AtTouchListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.functions.Consumer

/**
 * Serves as the single click consumer for the back, more and praise views and as the refresh
 * listener, so `accept` dispatches on the view id.
 */
class DynamicDetailActivityKt : BaseActivity(), Consumer<View>, OnRefreshLoadMoreListener {
    /**
     * True when the post's `userId` equals the logged-in uid. The info observer sets it, and both
     * the more button and `likeDynamic` read it.
     */
    private var isSelf = false

    /**
     * Built on the first tap of the more button and reused on later taps, so its listener is
     * attached only once.
     */
    private var reportDialog: ReportDialog? = null

    /**
     * The last post bean bound while it was not removed. It is null before any such bind, or when
     * the observer received null. `likeDynamic` changes it and reads ids from it, and
     * `reportDynamic` reads the ids it needs.
     */
    private var dynamicInfo: DynamicInfoBean? = null

    /**
     * Shared with the inner adapter, which indexes it directly. Every change here must be followed
     * by `notifyDataSetChanged`, or the adapter's count and positions go stale.
     */
    private val comments: MutableList<DynamicCommentBean> = mutableListOf()

    /**
     * Stays 0 when the intent carries neither extra. The same value is sent again on
     * pull-to-refresh and on a retry from the placeholder.
     */
    private var dynamicId = 0

    /**
     * Set from the status value -100 in the info observer. It hides the more button and blocks the
     * report dialog.
     */
    private var isRemoved = false

    val viewModel: DetailViewModelKt by viewModels()
    /**
     * One instance is reused by every grid method. Each `clone` replaces whatever constraints the
     * previous layout left in it.
     */
    private val constraintSet = ConstraintSet()

    override fun getLayoutId(): Int = R.layout.layout_dynamic_detail_activity_kt

    /**
     * Views and observers are wired before the id is read, so the first data the view model
     * publishes already has listeners and an adapter to land in.
     */
    override fun initViewAndData(bundle: Bundle?) {
        initView()
        observeViewModel()
        val intent = intent
        if (intent != null) {
            // `intent_id` takes precedence. `intent_data` is used only when there is no id extra,
            // and a failed cast or a null content leaves `dynamicId` at 0.
            if (intent.hasExtra("intent_id")) {
                dynamicId = intent.getIntExtra("intent_id", 0)
            } else if (intent.hasExtra("intent_data")) {
                val bean = intent.getSerializableExtra("intent_data") as? DynamicInfoBean
                bean?.content?.let { dynamicId = it.id }
            }
        }
        viewModel.setDetailId(dynamicId)
    }

    /**
     * Sends the same id again. The refresh spinner is stopped by `finishRefresh` in the info
     * observer, not here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.setDetailId(dynamicId)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.ivMore -> {
                // Same condition the info observer uses to hide `ivMore`, so a removed post or the
                // user's own post never opens the report dialog.
                if (!isRemoved && !isSelf) {
                    if (reportDialog == null) {
                        reportDialog = ReportDialog(this).apply {
                            setListener(object : ReportDialog.ReportListener {
                                override fun onReportConfirmed() {
                                    reportDynamic()
                                }
                            })
                        }
                    }
                    reportDialog!!.show()
                }
            }
            // The praise view is routed here only while the post is unliked, because `bindContent`
            // and `likeDynamic` clear its listener once it is liked.
            R.id.ivPraise -> likeDynamic()
        }
    }

    /**
     * Runs once per registration because it removes itself first, and `bindContent` adds it again
     * on every bind. When the laid-out text has more than three lines, it shows the spread toggle,
     * caps the text at three lines and returns false, which cancels this frame so the view is
     * drawn again with the new limit. For three lines or fewer it hides the toggle and lets the
     * frame draw.
     */
    private val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            findViewById<TextView>(R.id.tvContent).viewTreeObserver.removeOnPreDrawListener(this)
            val tvContent = findViewById<TextView>(R.id.tvContent)
            val tvSpread = findViewById<TextView>(R.id.tvSpread)
            val line = tvContent.lineCount
            if (line > 3) {
                tvSpread.visibility = View.VISIBLE
                tvContent.maxLines = 3
            } else {
                tvSpread.visibility = View.GONE
                return true
            }
            return false
        }
    }

    /**
     * Pushes one post bean into the header views. The like state is set first, then counts, text
     * and mentions, author row, room badge and image grid. Every branch sets both the shown and
     * the hidden state, so a second bind from a refresh fully replaces the first.
     */
    private fun bindContent(bean: DynamicInfoBean?) {
        if (bean == null) {
            return
        }
        val isLiked = bean.isLiked
        // A liked post shows the animation at its final frame and hides the tappable icon. The
        // icon's listener is also removed, so the post cannot be liked twice from this screen.
        if (isLiked) {
            findViewById<LottieAnimationView>(R.id.lottiePraise).progress = 1.0f
            findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivPraise).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.ivPraise).setOnClickListener(null)
        } else {
            findViewById<LottieAnimationView>(R.id.lottiePraise).progress = 0.0f
            findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.ivPraise).visibility = View.VISIBLE
            ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivPraise), this)
        }
        // With no content only the like state above is updated, and counts, text, author row,
        // badge and images keep whatever they showed before.
        val content = bean.content ?: return
        val likeCount = content.likeCount
        // Counts above 999 collapse to "999+", counts from 1 to 999 show as digits, and 0 or less
        // shows the literal label instead. For example, 1500 gives "999+" and 42 gives "42".
        val likeCountString = if (likeCount > 999) {
            "999+"
        } else if (likeCount > 0) {
            "$likeCount"
        } else {
            "点赞"
        }
        findViewById<TextView>(R.id.tvPraiseCount).text = likeCountString

        val commentCount = content.commentCount
        val commentCountString = if (commentCount > 999) {
            "999+"
        } else if (commentCount > 0) {
            "$commentCount"
        } else {
            "评论"
        }
        findViewById<TextView>(R.id.tvCommentCount).text = commentCountString

        // The line limit is raised before the pre-draw listener measures the text, and the toggle
        // label is reset to the literal that the toggle handler compares against.
        findViewById<TextView>(R.id.tvContent).maxLines = 4
        findViewById<TextView>(R.id.tvSpread).text = "展开"
        val spannableString = SpannableString(content.content)
        val atInfoList = bean.contentAtInfoEntityList
        if (!atInfoList.isNullOrEmpty()) {
            for (atInfo in atInfoList) {
                val uid = atInfo.userId
                val start = atInfo.startIndex
                val end = atInfo.endIndex
                // A mention span is applied only when its range lies inside the text and its user
                // id is positive. For example, with a text of length 10, a mention from 2 to 12 is
                // skipped. `SPAN_INCLUSIVE_EXCLUSIVE` makes text inserted at the start join the
                // span, while text inserted at the end does not.
                if (end >= start && uid > 0 && end <= spannableString.length && start >= 0) {
                    spannableString.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startPersonalCenter(uid)
                        }

                        // Overriding without calling the super method replaces `ClickableSpan`'s
                        // default link colour and underline, so mentions are only recoloured.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = Color.rgb(0x7a, 0x2c, 0xf6)
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // `ClickableSpan.onClick` fires only when the TextView has a movement method such as
        // `LinkMovementMethod`.
        findViewById<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvContent).text = spannableString
        findViewById<TextView>(R.id.tvContent).viewTreeObserver.addOnPreDrawListener(preDrawListener)
        findViewById<TextView>(R.id.tvContent).setOnTouchListener(AtTouchListener())

        // The toggle decides its next state by comparing the label's current text with the literal
        // set above. Expanding lifts the line limit, and collapsing returns to three lines; the
        // 500 is the throttle interval passed to `ViewClickUtils`.
        ViewClickUtils.setThrottledClickWithInterval(findViewById<TextView>(R.id.tvSpread), object : Consumer<View?> {
            override fun accept(t: View?) {
                if ("展开" == findViewById<TextView>(R.id.tvSpread).text.toString()) {
                    findViewById<TextView>(R.id.tvContent).maxLines = java.lang.Integer.MAX_VALUE
                    findViewById<TextView>(R.id.tvSpread).text = "收起"
                } else {
                    findViewById<TextView>(R.id.tvContent).maxLines = 3
                    findViewById<TextView>(R.id.tvSpread).text = "展开"
                }
            }
        }, 500)

        val userInfo = bean.userInfo
        // With no user info the hat id falls back to 0, which makes `loadHeadgear` hide the
        // headgear view.
        loadHeadgear(userInfo?.hatId ?: 0)
        if (userInfo != null) {
            loadHeadgear(userInfo.hatId)
            ImageLoader.loadImageWithPlaceholder(
                this@DynamicDetailActivityKt,
                findViewById<RoundImageView>(R.id.ivAvatar),
                UrlResolver.toImageUrl(userInfo.avatar),
                R.mipmap.ic_pic_default_oval
            )
            findViewById<TextView>(R.id.tvName).text = userInfo.userName
            val time = content.createTime
            // An empty string from `formatChatTime` hides the time view instead of leaving it
            // blank.
            val relativeTime = DateUtils.formatChatTime(time, true)
            if (relativeTime.isEmpty()) {
                findViewById<TextView>(R.id.tvDesc).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvDesc).apply {
                    text = relativeTime
                    visibility = View.VISIBLE
                }
            }

            // The avatar, name and time views share this one action, each opening the author's
            // profile through a throttled click.
            val openProfile = {
                startPersonalCenter(userInfo.uid)
            }
            ViewClickUtils.setThrottledClick(findViewById<RoundImageView>(R.id.ivAvatar), object : Consumer<View?> {
                override fun accept(t: View?) {
                    openProfile()
                }
            })
            ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvName), object : Consumer<View?> {
                override fun accept(t: View?) {
                    openProfile()
                }
            })
            ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvDesc), object : Consumer<View?> {
                override fun accept(t: View?) {
                    openProfile()
                }
            })
        } else {
            // With no user info the online badge is hidden and its listener cleared. The room
            // check below then sets the badge again from `roomInfo`.
            findViewById<FrameLayout>(R.id.frOnline).visibility = View.GONE
            loadHeadgear(0)
            findViewById<FrameLayout>(R.id.frOnline).setOnClickListener(null)
        }

        val roomInfo = bean.roomInfo
        // The badge appears only for a room with a positive online count. Its click enters that
        // room by id and type, with an empty last argument.
        if (roomInfo != null && roomInfo.onlineNum > 0) {
            findViewById<FrameLayout>(R.id.frOnline).visibility = View.VISIBLE
            ViewClickUtils.setThrottledClick(findViewById<FrameLayout>(R.id.frOnline), object : Consumer<View?> {
                override fun accept(t: View?) {
                    AppRouter.enterRoom(
                        findViewById<FrameLayout>(R.id.frOnline).context,
                        roomInfo.roomId,
                        roomInfo.roomType,
                        ""
                    )
                }
            })
        } else {
            findViewById<FrameLayout>(R.id.frOnline).visibility = View.GONE
            findViewById<FrameLayout>(R.id.frOnline).setOnClickListener(null)
        }
        // A null resource list gives an empty list, and null or empty URLs are dropped before
        // counting. For example, three resources with one empty URL produce two URLs and
        // `showTwoImages`. A count of 0 or above 9 hides the grid.
        val imageUrls = ArrayList<String>().apply {
            bean.resourceList?.map { it.url }?.filter { !it.isNullOrEmpty() }?.let { addAll(it) }
        }
        when (imageUrls.size) {
            1 -> showOneImage(imageUrls)
            2 -> showTwoImages(imageUrls)
            3 -> showThreeImages(imageUrls)
            4 -> showFourImages(imageUrls)
            5 -> showFiveImages(imageUrls)
            6 -> showSixImages(imageUrls)
            7 -> showSevenImages(imageUrls)
            8 -> showEightImages(imageUrls)
            9 -> showNineImages(imageUrls)
            else -> hideImages()
        }
    }

    private fun observeViewModel() {
        viewModel.info.observe(this, Observer<DynamicInfoBean?> { bean ->
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            if (bean != null) {
                findViewById<PagePlaceholderView>(R.id.placeHolder).visibility = View.GONE
            }
            // A null bean or a null content does not count as removed. A removed post shows the
            // delete notice and skips binding, and it also leaves `dynamicInfo` and the loaded
            // comments as they were.
            isRemoved = bean?.content?.status == -100
            if (isRemoved) {
                findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
                bindContent(bean)
                dynamicInfo = bean
                // Old comments are cleared and the adapter is notified before the new page is
                // requested, so the comments observer's appends start from an empty list.
                comments.clear()
                findViewById<RecyclerView>(R.id.rvComments).adapter?.notifyDataSetChanged()
                viewModel.loadCommentPage(true)
            }
            // With a null bean the comparison sees null, so `isSelf` becomes false.
            isSelf = bean?.content?.userId == LoginManager.getInstance().uid
            findViewById<ImageView>(R.id.ivMore).visibility = if (isRemoved || isSelf) View.INVISIBLE else View.VISIBLE
            // Closes the dialog that the placeholder retry shows.
            LoadingDialog.getInstance(this).dismiss()
        })

        // Each emitted page is appended, never replaced. The only reset is the clear in the info
        // observer, which runs before `loadCommentPage(true)`.
        viewModel.comments.observe(this, Observer<List<DynamicCommentBean>?> { list ->
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            if (list != null) {
                comments.addAll(list)
            }
            findViewById<RecyclerView>(R.id.rvComments).adapter?.notifyDataSetChanged()
        })

        // When loading is true and no info has arrived yet, the placeholder's no-network state is
        // shown over the screen, and the retry dialog is dismissed.
        viewModel.loading.observe(this, Observer<Boolean?> { loading ->
            if (loading == true) {
                if (viewModel.info.value == null) {
                    findViewById<PagePlaceholderView>(R.id.placeHolder).showNoNet()
                    findViewById<PagePlaceholderView>(R.id.placeHolder).visibility = View.VISIBLE
                }
                LoadingDialog.getInstance(this).dismiss()
            }
        })
    }

    /**
     * Updates the screen at once, before the view model's `praise` call. It swaps the icon for the
     * animation, removes the icon's click and marks the bean liked. The count shown is the stored
     * count plus one, using the same label rule as `bindContent`; for example, a stored 999
     * displays "999+". The stored `likeCount` is left unchanged, so a later bind shows whatever
     * count the view model supplies.
     */
    private fun likeDynamic() {
        findViewById<ImageView>(R.id.ivPraise).visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottiePraise).playAnimation()
        findViewById<ImageView>(R.id.ivPraise).setOnClickListener(null)
        dynamicInfo?.isLiked = true
        dynamicInfo?.content?.let { content ->
            val likeCount = content.likeCount + 1
            val likeCountString = if (likeCount > 999) {
                "999+"
            } else if (likeCount > 0) {
                "$likeCount"
            } else {
                "点赞"
            }
            findViewById<TextView>(R.id.tvPraiseCount).text = likeCountString
        }
        // A missing post id or author uid is sent as 0. The third argument is the same value that
        // `CommentHolder` treats as a liked status.
        viewModel.praise(
            dynamicInfo?.content?.id ?: 0,
            dynamicInfo?.userInfo?.uid ?: 0,
            10
        )
        if (isSelf) {
            ToastHelper.showCustomToast()
        }
    }

    private fun reportDynamic() {
        // Does nothing until a non-removed post has been bound. The author id and post id are
        // passed as strings, along with the number 20 under `DATA_TYPE`.
        dynamicInfo?.content?.let { content ->
            val bundle = Bundle()
            bundle.putString("DATA_ID", content.userId.toString())
            bundle.putString("CONTENT_ID", content.id.toString())
            bundle.putInt("DATA_TYPE", 20)
            activityContext.startActivity(ReportPerActivity::class.java, bundle)
        }
    }

    /**
     * The tapped view is passed along with the full URL list and the tapped index, so the preview
     * can start at that image.
     */
    private fun openImagePreview(view: ImageView, images: ArrayList<String>, index: Int) {
        BigImagePreviewActivity.startWithImageUrls(this, view, images, index)
    }

    /**
     * The user id travels as a string under `DATA_USER_ID`, next to a fixed page-type number.
     */
    private fun startPersonalCenter(uid: Int) {
        val bundle = Bundle()
        bundle.putInt("DATA_PAGE_TYPE", 11536)
        bundle.putString("DATA_USER_ID", uid.toString())
        activityContext.startActivity(PersonalCenterActivity::class.java, bundle)
    }

    /**
     * A hat id of 0 or less, or one that `GoodsDownloadManager` cannot find, hides the headgear
     * view. Otherwise the item's icon is loaded with no placeholder resource.
     */
    private fun loadHeadgear(hatId: Int) {
        if (hatId <= 0) {
            findViewById<ImageView>(R.id.ivHeadgear).visibility = View.GONE
            return
        }
        val item = GoodsDownloadManager.getInstance()
            .findGoodsById(hatId.toString())
        if (item != null) {
            findViewById<ImageView>(R.id.ivHeadgear).visibility = View.VISIBLE
            ImageLoader.loadImageWithPlaceholder(
                this,
                findViewById<ImageView>(R.id.ivHeadgear),
                UrlResolver.toImageUrl(item.icon),
                0
            )
        } else {
            findViewById<ImageView>(R.id.ivHeadgear).visibility = View.GONE
        }
    }

    /**
     * The grid's tag records which image count its constraints were last built for. Cloning from a
     * layout and applying to `clImages` only happens when the count changes, while images and
     * click handlers are rebound on every call. `applyTo` moves the existing child views by id, so
     * `clImages` must already contain every tile id that the cloned layout constrains.
     */
    private fun showOneImage(images: ArrayList<String>) {
        if ("1" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_dynamic)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.clImages))
            // The single tile gets one radius of 6 on all corners.
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadius(6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "1"
        }
        findViewById<RoundImageView>(R.id.iv_image1).let { iv1 ->
            ImageLoader.loadImage(this, iv1, images[0])
            ViewClickUtils.setThrottledClick(iv1, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image1),
                        images,
                        0
                    )
                }
            })
        }
    }

    /**
     * Two tiles use the `item_dynamic_3` constraints, and each gets its own four-value radius
     * pattern of 6 and 0. These radii are set only when the layout is rebuilt, since the tag check
     * skips them otherwise.
     */
    private fun showTwoImages(images: ArrayList<String>) {
        if ("2" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_dynamic_3)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 6, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "2"
        }
        // The click handler looks the view up again and passes index 0, so the preview opens on
        // the tapped tile.
        findViewById<RoundImageView>(R.id.iv_image1).let { iv1 ->
            ImageLoader.loadImage(this, iv1, images[0])
            ViewClickUtils.setThrottledClick(iv1, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image1),
                        images,
                        0
                    )
                }
            })
        }
        findViewById<RoundImageView>(R.id.iv_image2).let { iv2 ->
            ImageLoader.loadImage(this, iv2, images[1])
            ViewClickUtils.setThrottledClick(iv2, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image2),
                        images,
                        1
                    )
                }
            })
        }
    }

    /**
     * Three tiles take their constraints from `item_dynamic_5`. The middle tile gets all-zero
     * radii.
     */
    private fun showThreeImages(images: ArrayList<String>) {
        if ("3" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_dynamic_5)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 6, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "3"
        }
        findViewById<RoundImageView>(R.id.iv_image1).let { iv1 ->
            ImageLoader.loadImage(this, iv1, images[0])
            ViewClickUtils.setThrottledClick(iv1, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image1),
                        images,
                        0
                    )
                }
            })
        }
        findViewById<RoundImageView>(R.id.iv_image2).let { iv2 ->
            ImageLoader.loadImage(this, iv2, images[1])
            ViewClickUtils.setThrottledClick(iv2, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image2),
                        images,
                        1
                    )
                }
            })
        }
        findViewById<RoundImageView>(R.id.iv_image3).let { iv3 ->
            ImageLoader.loadImage(this, iv3, images[2])
            ViewClickUtils.setThrottledClick(iv3, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image3),
                        images,
                        2
                    )
                }
            })
        }
    }

    /**
     * Four tiles use `item_dynamic_7`, and each one gets a 6 in a different one of the four radius
     * positions.
     */
    private fun showFourImages(images: ArrayList<String>) {
        if ("4" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_dynamic_7)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "4"
        }
        findViewById<RoundImageView>(R.id.iv_image1).let { iv1 ->
            ImageLoader.loadImage(this, iv1, images[0])
            ViewClickUtils.setThrottledClick(iv1, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image1),
                        images,
                        0
                    )
                }
            })
        }
        findViewById<RoundImageView>(R.id.iv_image2).let { iv2 ->
            ImageLoader.loadImage(this, iv2, images[1])
            ViewClickUtils.setThrottledClick(iv2, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image2),
                        images,
                        1
                    )
                }
            })
        }
        findViewById<RoundImageView>(R.id.iv_image3).let { iv3 ->
            ImageLoader.loadImage(this, iv3, images[2])
            ViewClickUtils.setThrottledClick(iv3, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image3),
                        images,
                        2
                    )
                }
            })
        }
        findViewById<RoundImageView>(R.id.iv_image4).let { iv4 ->
            ImageLoader.loadImage(this, iv4, images[3])
            ViewClickUtils.setThrottledClick(iv4, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image4),
                        images,
                        3
                    )
                }
            })
        }
    }

    /**
     * Five tiles use `item_dynamic_9`. Only the fourth tile has all-zero radii, while the other
     * four each carry a single 6.
     */
    private fun showFiveImages(images: ArrayList<String>) {
        if ("5" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_dynamic_9)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image5).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "5"
        }
        findViewById<RoundImageView>(R.id.iv_image1).let { iv1 ->
            ImageLoader.loadImage(this, iv1, images[0])
            ViewClickUtils.setThrottledClick(iv1, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image1),
                        images,
                        0
                    )
                }
            })
        }
        findViewById<RoundImageView>(R.id.iv_image2).let { iv2 ->
            ImageLoader.loadImage(this, iv2, images[1])
            ViewClickUtils.setThrottledClick(iv2, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image2),
                        images,
                        1
                    )
                }
            })
        }
        findViewById<RoundImageView>(R.id.iv_image3).let { iv3 ->
            ImageLoader.loadImage(this, iv3, images[2])
            ViewClickUtils.setThrottledClick(iv3, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image3),
                        images,
                        2
                    )
                }
            })
        }
        findViewById<RoundImageView>(R.id.iv_image4).let { iv4 ->
            ImageLoader.loadImage(this, iv4, images[3])
            ViewClickUtils.setThrottledClick(iv4, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image4),
                        images,
                        3
                    )
                }
            })
        }
        findViewById<RoundImageView>(R.id.iv_image5).let { iv5 ->
            ImageLoader.loadImage(this, iv5, images[4])
            ViewClickUtils.setThrottledClick(iv5, object : Consumer<View?> {
                override fun accept(view: View?) {
                    openImagePreview(
                        findViewById<RoundImageView>(R.id.iv_image5),
                        images,
                        4
                    )
                }
            })
        }
    }

    /**
     * Six tiles use `item_dynamic_11`. From here on a loop binds the tiles instead of one block
     * per view.
     */
    private fun showSixImages(images: ArrayList<String>) {
        if ("6" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_dynamic_11)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image5).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image6).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "6"
        }
        // The loop maps each index to its tile id and loads the matching URL. Each iteration has
        // its own `index` and `imageView`, so every click handler opens the preview at its own
        // tile.
        for (index in 0..5) {
            val viewId = when (index) {
                0 -> R.id.iv_image1
                1 -> R.id.iv_image2
                2 -> R.id.iv_image3
                3 -> R.id.iv_image4
                4 -> R.id.iv_image5
                else -> R.id.iv_image6
            }
            findViewById<RoundImageView>(viewId).let { imageView ->
                ImageLoader.loadImage(this, imageView, images[index])
                ViewClickUtils.setThrottledClick(imageView, object : Consumer<View?> {
                    override fun accept(view: View?) {
                        openImagePreview(imageView, images, index)
                    }
                })
            }
        }
    }

    /**
     * Seven tiles use `item_dynamic_13`. The first tile is the only one in any grid that gets 6 in
     * its first two radius positions.
     */
    private fun showSevenImages(images: ArrayList<String>) {
        if ("7" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_dynamic_13)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image5).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image6).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image7).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "7"
        }
        for (index in 0..6) {
            val viewId = when (index) {
                0 -> R.id.iv_image1
                1 -> R.id.iv_image2
                2 -> R.id.iv_image3
                3 -> R.id.iv_image4
                4 -> R.id.iv_image5
                5 -> R.id.iv_image6
                else -> R.id.iv_image7
            }
            findViewById<RoundImageView>(viewId).let { imageView ->
                ImageLoader.loadImage(this, imageView, images[index])
                ViewClickUtils.setThrottledClick(imageView, object : Consumer<View?> {
                    override fun accept(view: View?) {
                        openImagePreview(imageView, images, index)
                    }
                })
            }
        }
    }

    /**
     * Eight tiles use `item_dynamic_15`, with four tiles carrying one 6 each and the rest set to
     * 0.
     */
    private fun showEightImages(images: ArrayList<String>) {
        if ("8" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_dynamic_15)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image5).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image6).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image7).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image8).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "8"
        }
        for (index in 0..7) {
            val viewId = when (index) {
                0 -> R.id.iv_image1
                1 -> R.id.iv_image2
                2 -> R.id.iv_image3
                3 -> R.id.iv_image4
                4 -> R.id.iv_image5
                5 -> R.id.iv_image6
                6 -> R.id.iv_image7
                else -> R.id.iv_image8
            }
            findViewById<RoundImageView>(viewId).let { imageView ->
                ImageLoader.loadImage(this, imageView, images[index])
                ViewClickUtils.setThrottledClick(imageView, object : Consumer<View?> {
                    override fun accept(view: View?) {
                        openImagePreview(imageView, images, index)
                    }
                })
            }
        }
    }

    /**
     * Nine tiles use `item_dynamic_17`. The loop covers indexes 0 through 8, which matches the
     * nine URLs that `bindContent` guarantees.
     */
    private fun showNineImages(images: ArrayList<String>) {
        if ("9" != findViewById<ConstraintLayout>(R.id.clImages).tag) {
            constraintSet.clone(this, R.layout.item_dynamic_17)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.clImages))
            findViewById<RoundImageView>(R.id.iv_image1).setCornerRadii(6, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image2).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image3).setCornerRadii(0, 6, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image4).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image5).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image6).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image7).setCornerRadii(0, 0, 6, 0)
            findViewById<RoundImageView>(R.id.iv_image8).setCornerRadii(0, 0, 0, 0)
            findViewById<RoundImageView>(R.id.iv_image9).setCornerRadii(0, 0, 0, 6)
            findViewById<ConstraintLayout>(R.id.clImages).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clImages).tag = "9"
        }
        for (index in 0..8) {
            val viewId = when (index) {
                0 -> R.id.iv_image1
                1 -> R.id.iv_image2
                2 -> R.id.iv_image3
                3 -> R.id.iv_image4
                4 -> R.id.iv_image5
                5 -> R.id.iv_image6
                6 -> R.id.iv_image7
                7 -> R.id.iv_image8
                else -> R.id.iv_image9
            }
            findViewById<RoundImageView>(viewId).let { imageView ->
                ImageLoader.loadImage(this, imageView, images[index])
                ViewClickUtils.setThrottledClick(imageView, object : Consumer<View?> {
                    override fun accept(view: View?) {
                        openImagePreview(imageView, images, index)
                    }
                })
            }
        }
    }

    /**
     * The grid tag is cleared, so showing any count again later rebuilds the layout and shows it.
     */
    private fun hideImages() {
        findViewById<ConstraintLayout>(R.id.clImages).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clImages).tag = null
    }

    /**
     * Wires the views that exist before any data arrives. The placeholder's retry shows the
     * loading dialog, sends the id again and sets `loading` to false. The refresh layout reports
     * to this activity.
     */
    private fun initView() {
        // The back view uses the default throttle, while the more view passes an explicit interval
        // of 500.
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivBack), this)
        ViewClickUtils.setThrottledClickWithInterval(findViewById<ImageView>(R.id.ivMore), this, 500)
        findViewById<PagePlaceholderView>(R.id.placeHolder).setFailedCallback(object : PagePlaceholderView.ClickCallback {
            override fun onClick() {
                LoadingDialog.getInstance(this@DynamicDetailActivityKt).show()
                viewModel.setDetailId(dynamicId)
                viewModel.loading.value = false
            }
        })
        // The adapter is attached while `comments` is still empty, so the list first shows the
        // single empty row.
        findViewById<RecyclerView>(R.id.rvComments).adapter = Adapter()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        // An empty listener still makes the delete notice clickable, so taps on it are consumed
        // instead of reaching views underneath.
        findViewById<TextView>(R.id.tvDelete).setOnClickListener { }
    }

    /**
     * Row 0 is always a non-comment row: a header when comments exist, or the empty row when none
     * do. Comment k sits at position k+1. For example, with three comments the count is 4, and
     * positions 1 to 3 read `comments[0]` to `comments[2]`.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val typeComment = 120
        private val typeHeader = 122
        private val typeEmpty = 123

        override fun getItemCount(): Int {
            return if (comments.isNotEmpty()) comments.size + 1 else 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (comments.isEmpty() && position == 0) {
                typeEmpty
            } else if (!comments.isEmpty() && position == 0) {
                typeHeader
            } else {
                typeComment
            }
        }

        /**
         * Only `CommentHolder` rows bind data. The cast fails for the header and empty rows at
         * position 0, so `comments[-1]` is never read.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? CommentHolder)?.bindComment(comments[position - 1])
        }

        /**
         * The header inflates `item_placeholder_2` and the empty row inflates `item_comment`. Both
         * use the data-less `CommentHeaderHolder`.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == typeHeader) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_placeholder_2, parent, false)
                CommentHeaderHolder(view)
            } else if (viewType == typeEmpty) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
                CommentHeaderHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment_2, parent, false)
                CommentHolder(view)
            }
        }
    }

    /**
     * Holds a header or empty row, and no data is ever bound to it.
     */
    class CommentHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Declared `inner` so that its profile clicks can call the activity's `startPersonalCenter`.
     */
    inner class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val outer: DynamicDetailActivityKt get() = this@DynamicDetailActivityKt

        /**
         * Holders are recycled, so every view state set here, such as visibility, listeners and
         * text, must be set on each bind or a row would keep another comment's state.
         */
        fun bindComment(comment: DynamicCommentBean) {
            val ctx = itemView.context
            ImageLoader.loadImageWithPlaceholder(
                ctx,
                itemView.findViewById<RoundImageView>(R.id.ivAvatar),
                UrlResolver.toImageUrl(comment.commentUserHeadPic),
                R.mipmap.ic_pic_default_oval
            )
            itemView.findViewById<TextView>(R.id.tvName).text = comment.nickName
            itemView.findViewById<TextView>(R.id.tvTime).text = DateUtils.formatRelativeTime(comment.commentCreateTime)
            bindHeadgear(comment.commentUserHatId)

            // With no reply nickname the plain comment text is shown. Otherwise the nickname and
            // text are HTML-escaped and placed into the `comment_reply` string resource, and the
            // result goes through `Html.fromHtml`.
            if (TextUtils.isEmpty(comment.replayNickName)) {
                itemView.findViewById<TextView>(R.id.tvContent).text = comment.commentContent
            } else {
                val avatarContext = itemView.findViewById<RoundImageView>(R.id.ivAvatar).context
                if (avatarContext != null) {
                    // User text is escaped so it cannot add markup to the reply template
                    val text = String.format(
                        avatarContext.getString(R.string.comment_reply),
                        TextUtils.htmlEncode(comment.replayNickName),
                        comment.commentContent?.let { TextUtils.htmlEncode(it) }
                    )
                    itemView.findViewById<TextView>(R.id.tvContent).text = Html.fromHtml(text)
                }
            }

            val likeCount = comment.likeCount
            // Unlike the post header, a zero count shows "0" rather than a label, while above 999
            // it still shows "999+".
            itemView.findViewById<TextView>(R.id.tvPraiseCount).text = if (likeCount > 999) "999+" else likeCount.toString()

            // A like status of 10 marks the comment as already liked. This is the same number
            // `likeDynamic` passes to `praise`.
            if (10 == comment.currentUserLikeStatus) {
                itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.INVISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.lottiePraise).progress = 1.0f
                itemView.findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivPraise).setOnClickListener(null)
            } else {
                itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.VISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.INVISIBLE
                // Tapping like changes only this row's views and shows the stored count plus one.
                // `comment.likeCount` and the like status are not changed, so rebinding the row
                // restores the stored values.
                ViewClickUtils.setThrottledClickWithInterval(itemView.findViewById<ImageView>(R.id.ivPraise), object : Consumer<View?> {
                    override fun accept(view: View?) {
                        itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.INVISIBLE
                        itemView.findViewById<LottieAnimationView>(R.id.lottiePraise).visibility = View.VISIBLE
                        itemView.findViewById<LottieAnimationView>(R.id.lottiePraise).playAnimation()
                        itemView.findViewById<ImageView>(R.id.ivPraise).setOnClickListener(null)
                        val newCount = comment.likeCount + 1
                        itemView.findViewById<TextView>(R.id.tvPraiseCount).text = if (newCount > 999) "999+" else newCount.toString()
                    }
                }, 500)
            }

            // The row itself gets an empty throttled handler, so a tap on the row background does
            // nothing.
            ViewClickUtils.setThrottledClick(itemView, Consumer<View?> { })

            // A comment whose type is 20 opens the profile of `commentReplyUserId`; any other type
            // opens the commenter's profile.
            val openProfile = {
                startPersonalCenter(
                    if (20 == comment.commentType) comment.commentReplyUserId else comment.commentUserId
                )
            }
            ViewClickUtils.setThrottledClick(itemView.findViewById<RoundImageView>(R.id.ivAvatar), object : Consumer<View?> {
                override fun accept(view: View?) {
                    openProfile()
                }
            })
            ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvName), object : Consumer<View?> {
                override fun accept(view: View?) {
                    openProfile()
                }
            })
        }

        /**
         * Follows the same rule as the activity's `loadHeadgear`, but works on this row's own
         * headgear view and context.
         */
        private fun bindHeadgear(hatId: Int) {
            if (hatId <= 0) {
                itemView.findViewById<ImageView>(R.id.ivHeadgear).visibility = View.GONE
                return
            }
            val item = GoodsDownloadManager.getInstance()
                .findGoodsById(hatId.toString())
            if (item != null) {
                itemView.findViewById<ImageView>(R.id.ivHeadgear).visibility = View.VISIBLE
                ImageLoader.loadImageWithPlaceholder(
                    itemView.context,
                    itemView.findViewById<ImageView>(R.id.ivHeadgear),
                    UrlResolver.toImageUrl(item.icon),
                    0
                )
            } else {
                itemView.findViewById<ImageView>(R.id.ivHeadgear).visibility = View.GONE
            }
        }
    }

    companion object
}
