/*
 * Shows a chat-room red packet and plays its opening sequence. The constructor binds the
 * activity-scoped RoomRedViewModel and fills the sender views. setupViews routes throttled clicks
 * to accept, sets up the record list and builds the animators. Tapping ivOpen sends the open
 * request through a lazily created RoomRedOpen2ViewModel. On success it starts a chain: the ivOpen
 * rotation ends by starting slideUpAnimator, whose end starts the top slide, fade and bottom slide
 * together with both Lottie views. tvLook asks RoomRedViewModel for the log, and the logResult
 * observer fills records for RedRecordAdapter.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean
import com.jalvetor.mutter.ui.room.bean.OpenReedPack2Bean
import com.jalvetor.mutter.ui.room.bean.RedPackLogBean
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.GlideImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer

/**
 * 房间红包弹窗
 */
class RoomRedOpen2Dialog(
    private val hostActivity: AppCompatActivity,
    private val redPacket: ChatRoomRedPacketBean?,
) :
    BaseDialog(hostActivity, R.style.BaseDialog), Consumer<View> {

    /**
     * This is built directly, not through ViewModelProvider, so each dialog gets its own instance.
     * It is created on the first getViewModel call, which happens on the ivOpen click.
     */
    private val viewModelLazy: Lazy<RoomRedOpen2ViewModel> = lazy {
        RoomRedOpen2ViewModel(hostActivity.application)
            .apply { bindActivity(hostActivity) }
    }
    /**
     * Set in initViewModel. The tvLook branch of accept uses it to request the log.
     */
    lateinit var roomRedViewModel: RoomRedViewModel
    var recordAdapter: RedRecordAdapter? = null
    /**
     * Stays null until a successful logResult arrives, and the adapter counts 0 items until then.
     */
    var records: List<RedPackLogBean>? = null
    /**
     * The animators are created in initAnimations. Each one's listener starts the next, so these
     * fields must all be set before openRotateAnimator starts.
     */
    var openRotateAnimator: ObjectAnimator? = null
    var slideUpAnimator: ObjectAnimator? = null
    var topSlideAnimator: ObjectAnimator? = null
    var topFadeAnimator: ObjectAnimator? = null
    var bottomSlideAnimator: ObjectAnimator? = null

    init {
        initViewModel()
        bindRedPacket()

    }


    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_room_red_open2, parent, false)
    }

    override fun setupViews() {

        // Each of these views passes this dialog as its click consumer, so all taps end up in
        // accept.
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvLook), this)
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivListClose), this)
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivBack), this)
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivTopClose), this)
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivOpenClose), this)
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivOpen), this)


        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcList).layoutManager = linearLayoutManager
        recordAdapter = RedRecordAdapter()
        findViewById<RecyclerView>(R.id.rcList).adapter = recordAdapter
        initAnimations()
    }


    /**
     * Handles clicks by view id. A null view or an unlisted id falls through to the empty else
     * branch.
     */
    override fun accept(t: View?) {
        when (t?.id) {
            R.id.ivTopClose,
            R.id.ivOpenClose
            -> dismiss()
            // Hides the record list and shows tvLook again, so the log can be requested again.
            R.id.ivBack -> {
                findViewById<ConstraintLayout>(R.id.clList).visibility = View.GONE
                findViewById<TextView>(R.id.tvLook).visibility = View.VISIBLE
            }
            R.id.tvLook -> {
                // A missing packet or redId is sent as 0.
                roomRedViewModel.roomRedLog2(redPacket?.redId ?: 0)
                findViewById<ConstraintLayout>(R.id.clList).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLook).visibility = View.GONE

            }
            R.id.ivListClose -> dismiss()
            R.id.ivOpen -> {
                // Disabled before the request goes out, so further taps on ivOpen do nothing while
                // it runs.
                findViewById<ImageView>(R.id.ivOpen).isEnabled = false
                // Each tap creates a new LiveData, observed for the host activity's lifecycle. The
                // value is treated as an OpenReedPack2Bean.
                getViewModel().openRedPack(redPacket?.redId ?: 0).observe(hostActivity, Observer {
                    val openResult = it as OpenReedPack2Bean
                    // A non-null goodsInfo counts as success: the title and "+<money>金币" are
                    // shown, ivOpenState2 is revealed and the animation chain starts. Otherwise
                    // the dialog closes.
                    if (openResult.goodsInfo != null) {
                        findViewById<TextView>(R.id.tvOpenTitle).text = "领取成功"
                        findViewById<TextView>(R.id.tvCoin).text =
                            "+" + openResult.money + "金币"
                        findViewById<LottieAnimationView>(R.id.ivOpenState2).visibility =
                            View.VISIBLE
                        openRotateAnimator?.start()
                    } else {
                        dismiss()
                    }
                })
            }
            else -> {
            }
        }
    }


    private fun initAnimations() {

        // Spins ivOpen a full turn around its vertical axis (0 to 360 degrees) over 800 ms.
        openRotateAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivOpen), "rotationY", 0f, 360f)
        openRotateAnimator?.duration = 800
        openRotateAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator?) {}

            override fun onAnimationEnd(animator: Animator?) {
                // Stops the chain when ActivityUtils.isInvalid reports the host activity, so no
                // views are changed after that.
                if (ActivityUtils.isInvalid(hostActivity)) {
                    return
                }
                // Starts step one. rlTop2 stays hidden until slideUpAnimator ends, ivOpen
                // disappears and tvLook appears.
                slideUpAnimator?.start()
                findViewById<ConstraintLayout>(R.id.rlTop2).visibility = View.GONE
                findViewById<ImageView>(R.id.ivOpen).visibility = View.GONE
                findViewById<TextView>(R.id.tvLook).visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animator: Animator?) {}
            override fun onAnimationRepeat(animator: Animator?) {}

        })
        // Moves rlTop up from 0 to -70 dp.
        slideUpAnimator = ObjectAnimator.ofFloat(
            findViewById<ConstraintLayout>(R.id.rlTop), "translationY",
            0F, DisplayUtils.dpToPx(-70f).toFloat()
        )
        slideUpAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator?) {
                // At the start of the slide, clOpen jumps down 40 dp at once (duration 0). That is
                // the start value of bottomSlideAnimator, which later brings it back to 0.
                val clOpenAnim = ObjectAnimator.ofFloat(
                    findViewById<ConstraintLayout>(R.id.clOpen), "translationY",
                    0F, DisplayUtils.dpToPx(40f).toFloat()
                )
                clOpenAnim.duration = 0
                clOpenAnim.start()
            }

            // Also checks the host activity. It then swaps rlTop for rlTop2 and starts the three
            // step-two animators and both Lottie views at the same moment.
            override fun onAnimationEnd(animator: Animator?) {
                if (ActivityUtils.isInvalid(hostActivity)) {
                    return
                }
                findViewById<ConstraintLayout>(R.id.rlTop).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.rlTop2).visibility = View.VISIBLE

                topSlideAnimator?.start()
                topFadeAnimator?.start()
                bottomSlideAnimator?.start()
                findViewById<LottieAnimationView>(R.id.ivOpenState2).playAnimation()
                findViewById<LottieAnimationView>(R.id.ivOpenState).playAnimation()
            }

            override fun onAnimationCancel(animator: Animator?) {}
            override fun onAnimationRepeat(animator: Animator?) {}

        })
        slideUpAnimator?.duration = 800
        // 创建第二步的动画 (rlTop2)
        topSlideAnimator = ObjectAnimator.ofFloat(
            findViewById<ConstraintLayout>(R.id.rlTop2), "translationY",
            DisplayUtils.dpToPx(-70f).toFloat(), 0F
        )
        // rlTop2 starts at -70 dp, where rlTop ended, and slides back to 0 over 800 ms.
        topSlideAnimator?.duration = 800

        // rlTop2 fades in from invisible to opaque while it slides back to 0.
        topFadeAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.rlTop2), "alpha", 0F, 1F)
        topFadeAnimator?.duration = 800

        // 创建第二步的动画 (底部)
        bottomSlideAnimator = ObjectAnimator.ofFloat(
            findViewById<ConstraintLayout>(R.id.clOpen), "translationY",
            DisplayUtils.dpToPx(40f).toFloat(), 0F
        )
        // Brings clOpen from the +40 dp set by the zero-length jump back to 0 over 800 ms, at the
        // same time as the top animations.
        bottomSlideAnimator?.duration = 800
    }


    /**
     * Fills both sender views, ivAvatarRed/tvName and ivAvatarRed2/tvName2, with the same avatar
     * and name. The avatar falls back to icon_default_avatar, and a null redPacket sets null
     * names.
     */
    private fun bindRedPacket() {
        GlideImageLoader.loadImage(
            findViewById<RoundImageView>(R.id.ivAvatarRed),
            UrlResolver.getRealHeadPath(redPacket?.avatar),
            R.drawable.icon_default_avatar
        )
        GlideImageLoader.loadImage(
            findViewById<RoundImageView>(R.id.ivAvatarRed2),
            UrlResolver.getRealHeadPath(redPacket?.avatar),
            R.drawable.icon_default_avatar
        )
        findViewById<TextView>(R.id.tvName).text = redPacket?.userName
        findViewById<TextView>(R.id.tvName2).text = redPacket?.userName

    }


    /**
     * The ViewModel is scoped to the activity, so its LiveData outlives the dialog. Both values
     * are cleared before observing, because LiveData gives its current value to a new observer and
     * a result left from an earlier dialog would otherwise be replayed. Only non-null, successful
     * log results replace records.
     */
    fun initViewModel() {
        roomRedViewModel = ViewModelProvider(hostActivity).get(RoomRedViewModel::class.java)
        roomRedViewModel.logResult.value = null
        roomRedViewModel.openResult.value = null
        roomRedViewModel.logResult.observe(hostActivity, Observer {
            if (it != null && it.requestSuccess()) {
                records = it.dataInfo
                recordAdapter?.notifyDataSetChanged()
            }
        })
    }

    inner class RedRecordAdapter : RecyclerView.Adapter<RedRecordViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedRecordViewHolder {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_red_record, parent, false)
            return RedRecordViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RedRecordViewHolder, position: Int) {
            // records!! holds here because getItemCount returns 0 while records is null, so no
            // item is bound then.
            holder.bind(records!![position])
        }

        /**
         * The count is 0 when no log has arrived yet.
         */
        override fun getItemCount(): Int {
            return records?.size ?: 0
        }
    }

    inner class RedRecordViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: RedPackLogBean) {
            itemView.findViewById<TextView>(R.id.tvLogName).text = item.userName
            itemView.findViewById<TextView>(R.id.tvMoney).text = item.money
        }
    }

    fun getViewModel() = viewModelLazy.value

    override fun show() {
        super.show()
    }
}
