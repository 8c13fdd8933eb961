/*
 * Binds one feed post to a recycled row: author header, text with an optional topic prefix and
 * mention links, like and comment counters, a room entry, a voice clip and a grid of up to nine
 * images. A caller builds each holder through create and then calls bindContent for every item it
 * shows; bindContent ends by calling bindVoice, so both parts refresh together. Image grids come
 * from one constraint layout per image count, cloned once per holder and applied to the shared
 * container only when the container's tag records a different count. Because rows are recycled,
 * most branches set visibility, text or listeners both ways so a previous item's state does not
 * carry over. The clickable flag, set through updateClickable, is read each time a topic link is
 * tapped.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.dynamic.activity.DynamicDetailActivity
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.at.AtTouchListener
import com.jalvetor.mutter.utils.CommonUtils
import io.reactivex.functions.Consumer

/**
 * Keeps no item of its own; each bind captures the current bean in new click callbacks.
 * showFullTime is fixed at creation and controls both the time format and whether the last-read
 * marker may appear.
 */
class DynamicHolder private constructor(
    view: View,
    private val showFullTime: Boolean
) : RecyclerView.ViewHolder(view) {

    /**
     * When true, taps on the topic link are ignored; mention links, images and the other click
     * targets do not read it. Only updateClickable changes it.
     */
    var clickable = false
        private set
    /**
     * One lazily built ConstraintSet per image count, at index count minus one; each is cloned
     * from its own layout resource on first use and reused by later binds of this holder.
     */
    private val constraintSets = arrayOfNulls<ConstraintSet>(9)
    /**
     * Image slots in grid order: index i shows the (i+1)th URL of bindContent's filtered list, so
     * this order must match the ids the layout methods round.
     */
    private val imageViews: Array<ImageView> = arrayOf(
        itemView.findViewById(R.id.ivImage1),
        itemView.findViewById(R.id.ivImage2),
        itemView.findViewById(R.id.ivImage3),
        itemView.findViewById(R.id.ivImage4),
        itemView.findViewById(R.id.ivImage5),
        itemView.findViewById(R.id.ivImage6),
        itemView.findViewById(R.id.ivImage7),
        itemView.findViewById(R.id.ivImage8),
        itemView.findViewById(R.id.ivImage9)
    )

    companion object {
        // Inflates without attaching to parent, since RecyclerView attaches item views itself;
        // showFullTime stays with the holder for its lifetime.
        fun create(parent: ViewGroup, showFullTime: Boolean): DynamicHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dynamic_19, parent, false)
            return DynamicHolder(view, showFullTime)
        }
    }

    /**
     * Shows the headgear icon only for a positive hatId that the goods manager can find; every
     * other case hides the view, so a recycled row never keeps a previous author's icon.
     */
    private fun showHeadgear(hatId: Int) {
        if (hatId <= 0) {
            itemView.findViewById<ImageView>(R.id.ivHeadgear).visibility = View.GONE
            return
        }
        // The lookup key is the id as a decimal string, e.g. 12 becomes "12".
        val goods = GoodsDownloadManager.getInstance().findGoodsById(hatId.toString())
        if (goods != null) {
            itemView.findViewById<ImageView>(R.id.ivHeadgear).visibility = View.VISIBLE
            ImageLoader.loadConvertedImage(itemView.context,
                itemView.findViewById(R.id.ivHeadgear),
                UrlResolver.toImageUrl(goods.icon)
            )
        } else {
            itemView.findViewById<ImageView>(R.id.ivHeadgear).visibility = View.GONE
        }
    }

    /**
     * Paints the room tag. colorStr is comma separated and its first two parts become a
     * left-to-right gradient, e.g. "#FF8800,#FF0044". A single part falls back to the two app
     * accent colors rather than a flat color, and a null or blank value uses a drawable resource
     * instead of a gradient.
     */
    private fun setTagBackground(tagLayout: View, colorStr: String?) {
        if (!colorStr.isNullOrBlank()) {
            val colorArray = colorStr.split(",")
            val orientation = GradientDrawable.Orientation.LEFT_RIGHT
            val colors = if (colorArray.size > 1) {
                // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
                // both parts must be valid color strings; parts after the second are ignored.
                intArrayOf(Color.parseColor(colorArray[0]), Color.parseColor(colorArray[1]))
            } else {
                intArrayOf(CommonUtils.getColor(R.color.num_accent_00ac), CommonUtils.getColor(R.color.num_accent_009d))
            }
            val gradientDrawable = GradientDrawable(orientation, colors)
            // Eight entries are the x and y radius of each of the four corners, so every corner
            // gets the same 8dp rounding.
            gradientDrawable.cornerRadii = FloatArray(8) { DisplayUtils.dpToPx(8f).toFloat() }
            tagLayout.background = gradientDrawable
        } else {
            tagLayout.setBackgroundResource(R.drawable.num_bg_03e0)
        }
    }

    // The container's tag records which image layout is currently applied.
    private fun applyOneImageLayout() {
        // The constraints are cloned from the one-image layout only on first use by this holder;
        // later calls reuse the cached set.
        if (constraintSets[0] == null) {
            constraintSets[0] = ConstraintSet()
            constraintSets[0]?.clone(itemView.context, R.layout.item_dynamic_2)
        }
        val container = itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
        // Re-applying constraints and radii is skipped when the container already holds this
        // layout. hideImageContainer leaves the tag as it is, so a container hidden by an
        // image-less bind keeps its last layout and only needs to be shown again.
        if("1"!= container.tag) {
            constraintSets[0]?.applyTo(itemView.findViewById(R.id.clImageContainer))
            // A lone image gets one uniform radius on every corner.
            itemView.findViewById<RoundImageView>(R.id.ivImage1).setCornerRadius(6)
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).tag = "1"
        }
        // Visibility is set outside the tag check because an earlier bind with no images may have
        // hidden the container.
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).visibility = View.VISIBLE
    }

    /**
     * Two-image grid, tag "2"; each view gets its own radius pattern, in the argument order
     * defined by RoundImageView's setCornerRadii.
     */
    private fun applyTwoImageLayout() {
        if (constraintSets[1] == null) {
            constraintSets[1] = ConstraintSet()
            constraintSets[1]?.clone(itemView.context, R.layout.item_dynamic_4)
        }
        val container = itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
        if ("2"!= container.tag) {
            constraintSets[1]?.applyTo(itemView.findViewById(R.id.clImageContainer))
            itemView.findViewById<RoundImageView>(R.id.ivImage1).setCornerRadii(6, 0, 6, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage2).setCornerRadii(0, 6, 0, 6)
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).tag = "2"
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).visibility = View.VISIBLE
    }

    /**
     * Three-image grid, tag "3"; the middle slot gets no rounding at all.
     */
    private fun applyThreeImageLayout() {
        if (constraintSets[2] == null) {
            constraintSets[2] = ConstraintSet()
            constraintSets[2]?.clone(itemView.context, R.layout.item_dynamic_6)
        }
        val container = itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
        if("3"!= container.tag) {
            constraintSets[2]?.applyTo(itemView.findViewById(R.id.clImageContainer))
            itemView.findViewById<RoundImageView>(R.id.ivImage1).setCornerRadii(6, 0, 6, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage2).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage3).setCornerRadii(0, 6, 0, 6)
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).tag = "3"
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).visibility = View.VISIBLE
    }

    /**
     * Four-image grid, tag "4"; each of the four views gets a radius on a different single corner
     * argument.
     */
    private fun applyFourImageLayout() {
        if (constraintSets[3] == null) {
            constraintSets[3] = ConstraintSet()
            constraintSets[3]?.clone(itemView.context, R.layout.item_dynamic_8)
        }
        val container = itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
        if("4"!= container.tag) {
            constraintSets[3]?.applyTo(itemView.findViewById(R.id.clImageContainer))
            itemView.findViewById<RoundImageView>(R.id.ivImage1).setCornerRadii(6, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage2).setCornerRadii(0, 6, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage3).setCornerRadii(0, 0, 6, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage4).setCornerRadii(0, 0, 0, 6)
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).tag = "4"
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).visibility = View.VISIBLE
    }

    /**
     * Five-image grid, tag "5"; slot 4 gets no rounding, the others one rounded corner argument
     * each.
     */
    private fun applyFiveImageLayout() {
        if (constraintSets[4] == null) {
            constraintSets[4] = ConstraintSet()
            constraintSets[4]?.clone(itemView.context, R.layout.item_dynamic_10)
        }
        val container = itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
        if("5"!= container.tag) {
            constraintSets[4]?.applyTo(itemView.findViewById(R.id.clImageContainer))
            itemView.findViewById<RoundImageView>(R.id.ivImage1).setCornerRadii(6, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage2).setCornerRadii(0, 6, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage3).setCornerRadii(0, 0, 6, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage4).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage5).setCornerRadii(0, 0, 0, 6)
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).tag = "5"
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).visibility = View.VISIBLE
    }

    /**
     * Six-image grid, tag "6"; slots 2 and 5 get no rounding.
     */
    private fun applySixImageLayout() {
        if (constraintSets[5] == null) {
            constraintSets[5] = ConstraintSet()
            constraintSets[5]?.clone(itemView.context, R.layout.item_dynamic_12)
        }
        val container = itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
        if("6"!= container.tag) {
            constraintSets[5]?.applyTo(itemView.findViewById(R.id.clImageContainer))
            itemView.findViewById<RoundImageView>(R.id.ivImage1).setCornerRadii(6, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage2).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage3).setCornerRadii(0, 6, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage4).setCornerRadii(0, 0, 6, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage5).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage6).setCornerRadii(0, 0, 0, 6)
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).tag = "6"
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).visibility = View.VISIBLE
    }

    /**
     * Seven-image grid, tag "7"; the first slot gets two rounded corner arguments, slots 2, 3, 4
     * and 6 none.
     */
    private fun applySevenImageLayout() {
        if (constraintSets[6] == null) {
            constraintSets[6] = ConstraintSet()
            constraintSets[6]?.clone(itemView.context, R.layout.item_dynamic_14)
        }
        val container = itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
        if("7"!= container.tag) {
            constraintSets[6]?.applyTo(itemView.findViewById(R.id.clImageContainer))
            itemView.findViewById<RoundImageView>(R.id.ivImage1).setCornerRadii(6, 6, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage2).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage3).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage4).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage5).setCornerRadii(0, 0, 6, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage6).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage7).setCornerRadii(0, 0, 0, 6)
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).tag = "7"
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).visibility = View.VISIBLE
    }

    /**
     * Eight-image grid, tag "8"; slots 3, 4, 5 and 7 get no rounding.
     */
    private fun applyEightImageLayout() {
        if (constraintSets[7] == null) {
            constraintSets[7] = ConstraintSet()
            constraintSets[7]?.clone(itemView.context, R.layout.item_dynamic_16)
        }
        val container = itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
        if("8"!= container.tag) {
            constraintSets[7]?.applyTo(itemView.findViewById(R.id.clImageContainer))
            itemView.findViewById<RoundImageView>(R.id.ivImage1).setCornerRadii(6, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage2).setCornerRadii(0, 6, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage3).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage4).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage5).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage6).setCornerRadii(0, 0, 6, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage7).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage8).setCornerRadii(0, 0, 0, 6)
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).tag = "8"
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).visibility = View.VISIBLE
    }

    /**
     * Nine-image grid, tag "9"; only slots 1, 3, 7 and 9 get a rounded corner argument.
     */
    private fun applyNineImageLayout() {
        if (constraintSets[8] == null) {
            constraintSets[8] = ConstraintSet()
            constraintSets[8]?.clone(itemView.context, R.layout.item_dynamic_18)
        }
        val container = itemView.findViewById<ConstraintLayout>(R.id.clImageContainer)
        if("9"!= container.tag) {
            constraintSets[8]?.applyTo(itemView.findViewById(R.id.clImageContainer))
            itemView.findViewById<RoundImageView>(R.id.ivImage1).setCornerRadii(6, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage2).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage3).setCornerRadii(0, 6, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage4).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage5).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage6).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage7).setCornerRadii(0, 0, 6, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage8).setCornerRadii(0, 0, 0, 0)
            itemView.findViewById<RoundImageView>(R.id.ivImage9).setCornerRadii(0, 0, 0, 6)
            itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).tag = "9"
        }
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).visibility = View.VISIBLE
    }

    /**
     * Used for zero or more than nine images; the layout tag is left unchanged.
     */
    private fun hideImageContainer() {
        itemView.findViewById<ConstraintLayout>(R.id.clImageContainer).visibility = View.GONE
    }

    /**
     * Shows the voice row only when the bean has audio info, else hides it. The player instance
     * from getInstance returns a state code from bindViews for this bean, and the row's icons and
     * animation are set to match it, so a recycled row shows the right play or stop look.
     */
    @SuppressLint("SetTextI18n")
    fun bindVoice(bean: DynamicInfoBean?) {
        val voiceInfo = bean?.audioInfo
        if (bean != null && voiceInfo != null) {
            itemView.findViewById<ConstraintLayout>(R.id.clVoice).visibility = View.VISIBLE
            // The duration is shown with an s suffix, e.g. 15 becomes "15s".
            itemView.findViewById<TextView>(R.id.tvVoicePlayTime).text = "${voiceInfo.duration}s"
            
            when (DynamicAudioPlayer.getInstance().bindViews(
                    bean,
                    itemView.findViewById(R.id.ivVoicePlay),
                    itemView.findViewById(R.id.lAVoice),
                    itemView.findViewById(R.id.ivlAVoice)
                )) {
                // State 0: play icon, animation cancelled and made transparent, static icon shown.
                0 -> {
                    itemView.findViewById<ImageView>(R.id.ivVoicePlay).setImageResource(R.mipmap.ic_voice_play)
                    itemView.findViewById<LottieAnimationView>(R.id.lAVoice).cancelAnimation()
                    itemView.findViewById<ImageView>(R.id.ivlAVoice).visibility = View.VISIBLE
                    itemView.findViewById<LottieAnimationView>(R.id.lAVoice).alpha = 0f
                }
                // States 1 and 2 get the same look: stop icon, running animation at full alpha,
                // static icon hidden.
                1 -> {
                    itemView.findViewById<ImageView>(R.id.ivVoicePlay).setImageResource(R.mipmap.ic_voice_stop)
                    itemView.findViewById<LottieAnimationView>(R.id.lAVoice).playAnimation()
                    itemView.findViewById<ImageView>(R.id.ivlAVoice).visibility = View.GONE
                    itemView.findViewById<LottieAnimationView>(R.id.lAVoice).alpha = 1f
                }
                2 -> {
                    itemView.findViewById<ImageView>(R.id.ivVoicePlay).setImageResource(R.mipmap.ic_voice_stop)
                    itemView.findViewById<LottieAnimationView>(R.id.lAVoice).playAnimation()
                    itemView.findViewById<ImageView>(R.id.ivlAVoice).visibility = View.GONE
                    itemView.findViewById<LottieAnimationView>(R.id.lAVoice).alpha = 1f
                }
            }
            
            // The animation view's tag records the bean this row now shows.
            itemView.findViewById<LottieAnimationView>(R.id.lAVoice).tag = bean
            
            // Taps are limited to one per 300 ms. The state is read again at tap time rather than
            // taken from the bind: 0 starts playback into this row's views, 1 releases the player,
            // any other state does nothing.
            ViewClickUtils.setThrottledClickWithInterval(itemView.findViewById(R.id.clVoice), Consumer<View> {
                when (DynamicAudioPlayer.getInstance().getState(bean)) {
                    0 -> {
                        DynamicAudioPlayer.getInstance().playAudio(
                            bean,
                            itemView.findViewById(R.id.ivVoicePlay),
                            itemView.findViewById(R.id.lAVoice),
                            itemView.findViewById(R.id.ivlAVoice)
                        )
                    }
                    1 -> {
                        DynamicAudioPlayer.getInstance().release()
                    }
                }
            }, 300)
        } else {
            // Hidden for a null bean or one without audio info.
            itemView.findViewById<ConstraintLayout>(R.id.clVoice).visibility = View.GONE
        }
    }

    /**
     * Rebinds the whole row; a null bean or one without content leaves the row untouched.
     * onLastReadClick fires from the last-read marker, clickUser with a user id from the avatar,
     * name, time or a mention link, praise with the content id, author uid and 10 after a like,
     * and report with the bean from the more button. It ends with bindVoice, so callers need not
     * call that separately.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindContent(bean: DynamicInfoBean?, onLastReadClick: (() -> Unit)?, clickUser: ((Int) -> Unit), praise: ((Int, Int, Int) -> Unit), report: ((DynamicInfoBean) -> Unit)) {
        if (bean != null && bean.content != null) {
            val content = bean.content!!
            // Only an isTop of 1 shows the hot badge.
            itemView.findViewById<ImageView>(R.id.ivHot).visibility = if (content.isTop == 1) View.VISIBLE else View.GONE

            if (content.belongAddress.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tvLocation).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tvLocation).apply {
                    visibility = View.VISIBLE
                    text = content.belongAddress
                }
            }
            // The last-read marker needs both the holder's showFullTime and the bean's lastRead
            // flag.
            if (showFullTime && bean.lastRead) {
                itemView.findViewById<ConstraintLayout>(R.id.clLastRead).visibility = View.VISIBLE
                ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.clLastRead), Consumer<View> {
                    onLastReadClick?.invoke()
                })
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.clLastRead).visibility = View.GONE
            }
            if (bean.isLiked()) {
                val laPraise = itemView.findViewById<LottieAnimationView>(R.id.laPraise)
                // A liked post shows the finished animation frame, unless the like animation is
                // still playing, in which case the progress is left as it is.
                if (!laPraise.isAnimating) {
                    laPraise.progress = 1.0f
                }
                itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.INVISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.laPraise).visibility = View.VISIBLE
                // A liked post cannot be liked again from the row, so the tap target loses its
                // listener.
                itemView.findViewById<View>(R.id.ivPraiseDelegate).setOnClickListener(null)
            } else {
                // Not liked: rewind the animation to its first frame and hide it behind the static
                // icon, since a recycled view may still show a finished one.
                val laPraise = itemView.findViewById<LottieAnimationView>(R.id.laPraise)
                laPraise.progress = 0.0f
                laPraise.visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.VISIBLE
                // At most one tap per 500 ms. The like is applied locally before praise is called:
                // the bean is marked liked, the count goes up by one and its label is redrawn, and
                // the listener is removed so a second tap in this bind cannot fire it again.
                ViewClickUtils.setThrottledClickWithInterval(itemView.findViewById(R.id.ivPraiseDelegate), Consumer<View> {
                    itemView.findViewById<ImageView>(R.id.ivPraise).visibility = View.INVISIBLE

                    laPraise.visibility = View.VISIBLE
                    laPraise.playAnimation()
                    itemView.findViewById<View>(R.id.ivPraiseDelegate).setOnClickListener(null)
                    bean.setLiked(true)
                    content.likeCount = content.likeCount + 1
                    // Same rule as praiseCount below, applied to the raised count, e.g. 999
                    // becomes 1000 and shows "999+".
                    val countText = if (content.likeCount > 999) {
                        "999+"
                    } else if (content.likeCount > 0) {
                        "${content.likeCount}"
                    } else {
                        "点赞"
                    }
                    itemView.findViewById<TextView>(R.id.tvPraiseCount).text =
                        countText
                    // A missing author sends uid 0.
                    val uid = bean.userInfo?.uid ?: 0
                    praise.invoke(content.id, uid, 10)
                }, 500)
            }


            // The more button and its label turn INVISIBLE, keeping their space, on the signed-in
            // user's own post; the click handler checks showMore as well.
            var showMore = if (content.userId == LoginManager.getInstance().getUid()) false else true
            itemView.findViewById<ImageView>(R.id.ivMore).visibility = if (showMore) View.VISIBLE else View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tvMore).visibility = if (showMore) View.VISIBLE else View.INVISIBLE
            // Counts above 999 are capped, positive counts print as is, and zero or less shows a
            // fixed text label, e.g. 1200 gives "999+", 42 gives "42", 0 gives the label.
            var praiseCount = if (content.likeCount > 999) {
                "999+"
            } else if (content.likeCount > 0) {
                "${content.likeCount}"
            } else {
                "点赞"
            }
            // Same capping as the like count, with its own fallback label.
            var commentCount = if (content.commentCount > 999) {
                "999+"
            } else if (content.commentCount > 0) {
                "${content.commentCount}"
            } else {
                "评论"
            }
            itemView.findViewById<TextView>(R.id.tvPraiseCount).text = praiseCount
            itemView.findViewById<TextView>(R.id.tvCommentCount).text = commentCount
            // The time view is hidden when the formatter returns an empty string.
            var formatTime = DateUtils.formatChatTime(content.createTime, showFullTime)
            itemView.findViewById<TextView>(R.id.tvTime).apply {
                text = formatTime
                visibility = if (TextUtils.isEmpty(formatTime)) View.GONE else View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.tvContent).apply {
                // Four lines are allowed first so the pre-draw check below can see whether the
                // text runs past three before trimming it.
                maxLines = 4
            }

            itemView.findViewById<TextView>(R.id.tvSpread).apply {
                // Reset to the expand label on every bind; the toggle handler compares against
                // this exact string.
                text = "展开"
            }
            var topicSpan: SpannableString? = null
            // The topic prefix needs both a positive topicId and a non-empty name; the trailing
            // space separates it from the body, e.g. a name of Travel gives "#Travel ".
            if (content.topicId > 0 && !content.topicName.isNullOrEmpty()) {
                val tag = "#${content.topicName} "
                val tagSps = SpannableString(tag)
                tagSps.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opening the topic is suppressed while clickable is true.
                        if(!clickable) {
                            TopicDetailsActivity.launch(itemView.context, content.topicId)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Overriding without calling super drops the default link color and
                        // underline, so only this purple is applied; mention links below use the
                        // same color.
                        ds.color = Color.rgb(0x88, 0x62, 0xf5)
                    }
                }, 0, tag.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                topicSpan = tagSps
            }


            val atList = bean.contentAtInfoEntityList
            // With no mentions, LinkMovementMethod is attached only when a topic link needs taps,
            // and cleared otherwise so a recycled view does not keep it.
            if (atList == null || atList.isEmpty()) {
                if (topicSpan != null) {
                    itemView.findViewById<TextView>(R.id.tvContent).apply {
                        movementMethod = LinkMovementMethod.getInstance()
                        text = ""
                        append(topicSpan)
                        append(content.content)
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tvContent).apply {
                        movementMethod = null
                        text = content.content
                    }
                }
            } else {
                // Mention offsets index into content.content alone, so spans are set on the body
                // before it is appended after the prefix; the prefix length never shifts them.
                var sps = SpannableString(content.content)
                atList.forEach { atInfo ->
                    val uid = atInfo.userId
                    val start = atInfo.startIndex
                    val end = atInfo.endIndex
                    // A mention with a non-positive user id, end before start, or offsets outside
                    // 0..length is skipped rather than set, e.g. start 3 and end 8 on a
                    // 6-character body.
                    if (end >= start && uid > 0 && end <= sps.length && start >= 0) {
                        sps.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                clickUser.invoke(uid)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = Color.rgb(0x88, 0x62, 0xf5)
                            }
                        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                itemView.findViewById<TextView>(R.id.tvContent).apply {
                    // Mention links need the movement method to receive taps, even without a
                    // topic.
                    movementMethod = LinkMovementMethod.getInstance()
                    text = ""
                    if (topicSpan != null) {
                        append(topicSpan)
                    }
                    append(sps)
                }
            }

            itemView.findViewById<TextView>(R.id.tvContent).apply {
                // Runs once per bind: the listener removes itself on its first pre-draw, after the
                // text has been laid out under the four-line limit.
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        itemView.findViewById<TextView>(R.id.tvContent).viewTreeObserver.removeOnPreDrawListener(
                            this
                        )
                        // Over three lines shows the expand toggle and trims to three, and
                        // returning false cancels this frame so the row draws again at its new
                        // height; a two-line post hides the toggle and draws as is.
                        if (itemView.findViewById<TextView>(R.id.tvContent).lineCount > 3) {
                            itemView.findViewById<TextView>(R.id.tvSpread).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvContent).maxLines = 3
                            return false
                        } else {
                            itemView.findViewById<TextView>(R.id.tvSpread).visibility = View.GONE
                            return true
                        }
                    }
                })
            }

            itemView.findViewById<TextView>(R.id.tvContent).setOnTouchListener(AtTouchListener())

            // Toggles by reading the current label: the expand label switches to unlimited lines
            // and the collapse label, anything else back to three lines and the expand label.
            ViewClickUtils.setThrottledClickWithInterval(itemView.findViewById(R.id.tvSpread), Consumer<View> {
                if ("展开" == itemView.findViewById<TextView>(R.id.tvSpread).text.toString()) {
                    itemView.findViewById<TextView>(R.id.tvContent).maxLines = Int.MAX_VALUE
                    itemView.findViewById<TextView>(R.id.tvSpread).text = "收起"
                } else {
                    itemView.findViewById<TextView>(R.id.tvContent).maxLines = 3
                    itemView.findViewById<TextView>(R.id.tvSpread).text = "展开"
                }

            }, 500)


            var userInfo = bean.userInfo
            // Called with 0 when there is no author, which hides the headgear.
            showHeadgear(userInfo?.hatId ?: 0)
            if (userInfo != null) {
                ImageLoader.loadImageWithFallback(itemView.context, itemView.findViewById(R.id.ivAvatar),
                    UrlResolver.toImageUrl(userInfo.avatar),
                    R.mipmap.ic_pic_default_oval
                )
                itemView.findViewById<TextView>(R.id.tvName).apply {
                    text = userInfo.userName
                }
                // Avatar, name and time all open the same author through clickUser.
                var user = userInfo
                ViewClickUtils.setThrottledClick(
                    itemView.findViewById(R.id.ivAvatar),
                    Consumer<View> {
                        clickUser.invoke(user.uid)
                    })

                ViewClickUtils.setThrottledClick(
                    itemView.findViewById(R.id.tvName),
                    Consumer<View> {
                        clickUser.invoke(user.uid)
                    })


                ViewClickUtils.setThrottledClick(
                    itemView.findViewById(R.id.tvTime),
                    Consumer<View> {
                        clickUser.invoke(user.uid)
                    })
            } else {
                // No author: default avatar, empty name, and the three user targets lose their
                // listeners so a previous item's taps cannot fire.
                itemView.findViewById<RoundImageView>(R.id.ivAvatar).apply {
                    setImageResource(R.mipmap.ic_pic_default_oval)
                }
                itemView.findViewById<TextView>(R.id.tvName).apply {
                    text = ""
                }

                itemView.findViewById<RoundImageView>(R.id.ivAvatar).setOnClickListener(null)
                itemView.findViewById<TextView>(R.id.tvName).setOnClickListener(null)
                itemView.findViewById<TextView>(R.id.tvTime).setOnClickListener(null)
            }

            val roomInfo = bean.roomInfo
            // The room entry shows only for an occupied, unlocked room when the user's track setting is off
            if (userInfo == null || roomInfo == null || roomInfo.onlineNum <= 0 || roomInfo.passwordState == 1 || bean.userInfo?.setting?.isTrack()!!) {
                itemView.findViewById<RelativeLayout>(R.id.roomTagLayout).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.inTv).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.subTitle).visibility = View.GONE
                itemView.findViewById<LottieAnimationView>(R.id.roomOpening).cancelAnimation()
            } else {
                itemView.findViewById<RelativeLayout>(R.id.roomTagLayout).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.inTv).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.subTitle).visibility = View.VISIBLE
                // The location stays visible if it was, else turns INVISIBLE rather than GONE so
                // it keeps its place beside the room entry; a post with no address, made GONE
                // above, becomes INVISIBLE here.
                itemView.findViewById<TextView>(R.id.tvLocation).visibility = if (itemView.findViewById<TextView>(R.id.tvLocation).visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE

                // The room animation runs only in this branch; the other branch cancels it.
                itemView.findViewById<LottieAnimationView>(R.id.roomOpening).playAnimation()
                // Subtitle and tag both enter the same room, with an empty last argument.
                ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.subTitle), Consumer<View> {
                    AppRouter.enterRoom(itemView.findViewById<RelativeLayout>(R.id.roomTagLayout).context, roomInfo.roomId, roomInfo.roomType, "")
                })
                itemView.findViewById<TextView>(R.id.subTitle).text = bean.roomInfo?.roomName
                itemView.findViewById<TextView>(R.id.roomTag).text = bean.tagName
                // bean.topicColor sets the tag's gradient through setTagBackground.
                setTagBackground(itemView.findViewById<RelativeLayout>(R.id.roomTagLayout), bean.topicColor)
                ViewClickUtils.setThrottledClick(itemView.findViewById(R.id.roomTagLayout), Consumer<View> {
                    AppRouter.enterRoom(itemView.findViewById<RelativeLayout>(R.id.roomTagLayout).context, roomInfo.roomId, roomInfo.roomType, "")
                })

            }

            val urlList = bean.resourceList
            // Only entries with a non-empty url are kept, resolved to image URLs, and the count
            // after filtering picks the grid: four resources with one empty url give the
            // three-image layout.
            var dataList = arrayListOf<String>()
            urlList.forEach {
                if (it.url.isNullOrEmpty()) {
                    return@forEach
                }
                dataList.add(UrlResolver.toImageUrl(it.url))
            }
            var imgCount = dataList.size
            // Counts 1 to 9 pick the matching layout; 0 or more than 9 hide the container.
            when (imgCount) {
                1 -> applyOneImageLayout()
                2 -> applyTwoImageLayout()
                3 -> applyThreeImageLayout()
                4 -> applyFourImageLayout()
                5 -> applyFiveImageLayout()
                6 -> applySixImageLayout()
                7 -> applySevenImageLayout()
                8 -> applyEightImageLayout()
                9 -> applyNineImageLayout()
                else -> {
                    hideImageContainer()
                }
            }

            // Fills at most nine slots; each tap opens the preview with the whole list and the
            // index i captured for that slot.
            for (i in 0 until minOf(imgCount, imageViews.size)) {
                ImageLoader.loadConvertedImage(itemView.context, imageViews[i],
                    UrlResolver.toImageUrl(dataList[i])
                )
                ViewClickUtils.setThrottledClick(imageViews[i], Consumer<View> {
                    BigImagePreviewActivity.startWithImageUrls(itemView.context, it, dataList, i)
                })
            }
            // report only fires while showMore is true.
            ViewClickUtils.setThrottledClickWithInterval(itemView.findViewById(R.id.ivMore), Consumer<View> {
                if(showMore) {
                    report.invoke(bean)
                }
            }, 500)
            // A tap on the row itself opens the detail screen for this bean, at most once per 500
            // ms.
            ViewClickUtils.setThrottledClickWithInterval(itemView, Consumer<View> {
                DynamicDetailActivity.startByData(itemView.context, bean)
            }, 500)
            // Voice binding runs last, on the same bean.
            bindVoice(bean)
        }
    }

    /**
     * The topic link's click handler reads the flag at tap time, so a new value applies from the
     * next tap without a rebind.
     */
    fun updateClickable(it: Boolean) {
        clickable = it
    }
}
