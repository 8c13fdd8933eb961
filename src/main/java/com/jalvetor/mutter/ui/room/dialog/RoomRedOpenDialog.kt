/*
 * A dialog that shows who posted a room red pack, lets the user open it, plays a staged reveal
 * animation and can list who claimed it. The constructor wires an activity-scoped RoomRedViewModel
 * and fills the header. setupViews routes throttled clicks to accept and builds the animators.
 * Tapping ivOpen sends an open request, and the openResult observer picks an outcome and starts
 * rotateAnimator. When the rotation ends, translateTopAnimator starts, and when that ends the
 * remaining animators and both Lottie views start together. The logResult observer fills
 * redPackLogs, which RedRecordAdapter reads.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.text.TextUtils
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
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo
import com.jalvetor.mutter.ui.room.bean.RedPackLogBean
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.GlideImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer

class RoomRedOpenDialog(
    private val activity: AppCompatActivity,
    private val roomRedPackInfo: RoomRedPackInfo
): BaseDialog(activity, R.style.Dialog_NoTitle), Consumer<View> {
    /**
     * This is assigned in initViewModel from init, so it is set before any click or observer can
     * use it.
     */
    lateinit var roomRedViewModel: RoomRedViewModel

    /**
     * These animators run as a chain: rotateAnimator ends and starts translateTopAnimator, whose
     * end starts the other three together. They are null until setupViews calls initAnimators.
     */
    var rotateAnimator: ObjectAnimator? = null
    var translateTopAnimator: ObjectAnimator? = null
    var translateTop2Animator: ObjectAnimator? = null
    var alphaTop2Animator: ObjectAnimator? = null
    var translateOpenAnimator: ObjectAnimator? = null

    var redRecordAdapter: RedRecordAdapter? = null
    /**
     * This is the adapter's only data source. It is replaced as a whole by each successful log
     * response and stays null until the first one arrives.
     */
    var redPackLogs: List<RedPackLogBean>? = null

    /**
     * bindHeader calls findViewById here in the constructor, so it relies on the content view
     * already existing when this subclass initialises.
     */
    init {
        initViewModel()
        bindHeader()
    }

    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_red_open, container, false)
    }

    /**
     * This is the single click handler for every view registered in setupViews.
     */
    override fun accept(view: View?) {
        if (view == null) return
        when(view.id) {
            R.id.ivTopClose, R.id.ivOpenClose, R.id.ivListClose -> {
                dismiss()
            }
            R.id.ivOpen -> {
                val ivOpen = findViewById<ImageView>(R.id.ivOpen)
                // Disabling ivOpen blocks repeat open requests while one is pending. The
                // openResult observer re-enables it only for a null value or a code -9 failure.
                ivOpen.isEnabled = false
                roomRedViewModel.openReedPack(roomRedPackInfo.id.toString())
            }
            R.id.tvLook -> {
                // The log is fetched again each time the list is opened. ivBack only hides the
                // panel and restores tvLook.
                roomRedViewModel.getRodLog(roomRedPackInfo.id.toString())
                val clList = findViewById<ConstraintLayout>(R.id.clList)
                clList.visibility = View.VISIBLE
                val tvLook = findViewById<TextView>(R.id.tvLook)
                tvLook.visibility = View.GONE
            }
            R.id.ivBack -> {
                val clList = findViewById<ConstraintLayout>(R.id.clList)
                clList.visibility = View.GONE
                val tvLook = findViewById<TextView>(R.id.tvLook)
                tvLook.visibility = View.VISIBLE
            }
        }
    }

    override fun setupViews() {
        ViewClickUtils.setThrottledClick(findViewById(R.id.tvLook), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.ivListClose), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.ivBack), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.ivTopClose), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.ivOpenClose), this)
        ViewClickUtils.setThrottledClick(findViewById(R.id.ivOpen), this)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val rcList = findViewById<RecyclerView>(R.id.rcList)
        rcList.layoutManager = layoutManager
        redRecordAdapter = RedRecordAdapter()
        rcList.adapter = redRecordAdapter
        // The animators target views looked up here, so this must run after the content view is in
        // place.
        initAnimators()
    }

    private fun initAnimators() {
        rotateAnimator = ObjectAnimator.ofFloat(findViewById(R.id.ivOpen), "rotationY", 0f, 360f)
        rotateAnimator?.duration = 800
        rotateAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // The isDestroyed guard stops view work after the activity is gone, because animator
            // callbacks can still fire then.
            override fun onAnimationEnd(animation: Animator) {
                if (ActivityUtils.isDestroyed(activity)) {
                    return
                }
                translateTopAnimator?.start()
                findViewById<ConstraintLayout>(R.id.rlTop2).visibility = View.GONE
                findViewById<ImageView>(R.id.ivOpen).visibility = View.GONE
                findViewById<TextView>(R.id.tvLook).visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        // rlTop slides 70dp upward (dpToPx(-70f)) over 800ms.
        translateTopAnimator = ObjectAnimator.ofFloat(findViewById(R.id.rlTop), "translationY", 0f, DisplayUtils.dpToPx(-70f).toFloat())
        translateTopAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (ActivityUtils.isDestroyed(activity)) {
                    return
                }
                findViewById<ConstraintLayout>(R.id.rlTop).visibility = View.GONE
                // rlTop is swapped for rlTop2 here. Both Lottie views are played, and the
                // openResult observer has already decided which of them it made visible.
                findViewById<ConstraintLayout>(R.id.rlTop2).visibility = View.VISIBLE
                translateTop2Animator?.start()
                alphaTop2Animator?.start()
                translateOpenAnimator?.start()
                findViewById<LottieAnimationView>(R.id.ivOpenState2).playAnimation()
                findViewById<LottieAnimationView>(R.id.ivOpenState).playAnimation()
            }

            override fun onAnimationStart(animation: Animator) {
                // A zero-duration animator jumps clOpen 40dp down as soon as the slide begins, so
                // translateOpenAnimator can later move it from 40dp back to 0.
                val animator = ObjectAnimator.ofFloat(findViewById(R.id.clOpen), "translationY", 0f, DisplayUtils.dpToPx(40f).toFloat())
                animator.duration = 0
                animator.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        })
        translateTopAnimator?.duration = 800
        // rlTop2 starts 70dp up, where rlTop ends, and slides back to 0 while it fades in.
        translateTop2Animator = ObjectAnimator.ofFloat(findViewById(R.id.rlTop2), "translationY", DisplayUtils.dpToPx(-70f).toFloat(), 0f)
        translateTop2Animator?.duration = 800
        alphaTop2Animator = ObjectAnimator.ofFloat(findViewById(R.id.rlTop2), "alpha", 0f, 1f)
        alphaTop2Animator?.duration = 800
        // clOpen returns from its 40dp offset to its resting place over the same 800ms as rlTop2
        // slides in and fades in.
        translateOpenAnimator = ObjectAnimator.ofFloat(findViewById(R.id.clOpen), "translationY", DisplayUtils.dpToPx(40f).toFloat(), 0f)
        translateOpenAnimator?.duration = 800
    }

    /**
     * ViewModelProvider(activity) returns the same instance to every dialog in that activity. Both
     * LiveData are cleared before observing so a new observer is not handed the previous dialog's
     * last result. The openResult observer then receives that null and enables ivOpen.
     */
    fun initViewModel() {
        roomRedViewModel = ViewModelProvider(activity).get(RoomRedViewModel::class.java)
        roomRedViewModel.logResult.value = null
        roomRedViewModel.openResult.value = null
        roomRedViewModel.logResult.observe(activity, Observer<BaseBean<List<RedPackLogBean>>> {
            // Only successful responses replace the list. A failed fetch leaves the rows already
            // shown.
            if (it != null && it.requestSuccess()) {
                redPackLogs = it.dataInfo
                redRecordAdapter?.notifyDataSetChanged()
            }
        })
        roomRedViewModel.openResult.observe(activity, Observer {
            if (it != null) {
                // A success shows the coin amount (money 5 gives "+5金币"), sets the title to
                // "claimed successfully", reveals ivOpenState2 and runs the same reveal chain as a
                // non -9 failure.
                if (it.requestSuccess()) {
                    val dataInfo = it.dataInfo
                    if (dataInfo != null) {
                        if (dataInfo.goodsInfo != null) {
                            // The num from goodsInfo is pushed into GoodsNumManager's type-100
                            // count, so other screens see the new balance.
                            GoodsNumManager.getInstance().setType100Num(dataInfo.goodsInfo.num)
                        }
                        findViewById<TextView>(R.id.tvCoin).text = "+" + dataInfo.money + "金币"
                    }
                    findViewById<TextView>(R.id.tvOpenTitle).text = "领取成功"
                    findViewById<LottieAnimationView>(R.id.ivOpenState2).visibility = View.VISIBLE
                    rotateAnimator?.start()
                              } else {
                    // Any failure code other than -9 still runs the reveal, with "no coins left"
                    // text and the ivOpenState animation. Code -9 skips the animation, re-enables
                    // ivOpen for another try and shows retMsg, or "claim failed" if retMsg is
                    // empty.
                    if (it.code != -9) {
                        findViewById<TextView>(R.id.tvCoin).text = "没币啦"
                        findViewById<LottieAnimationView>(R.id.ivOpenState).visibility = View.VISIBLE
                        rotateAnimator?.start()
                    } else {
                        findViewById<ImageView>(R.id.ivOpen).isEnabled = true
                        if (!TextUtils.isEmpty(it.retMsg)) {
                            ToastHelper.showFormat(it.retMsg)
                        } else {
                            ToastHelper.showFormat("领取失败")
                        }
                    }
                       }
            } else {
                // A null value arrives from the reset in initViewModel and leaves the button
                // usable.
                findViewById<ImageView>(R.id.ivOpen).isEnabled = true
            }
        })
    }

    /**
     * The poster's avatar and name are written into both header copies so the second header
     * matches the first after the swap. home_logo is the image placeholder.
     */
    private fun bindHeader() {
        GlideImageLoader.loadImage(findViewById<RoundImageView>(R.id.ivAvatarRed), UrlResolver.getRealHeadPath(roomRedPackInfo.avatar), R.drawable.home_logo)
        GlideImageLoader.loadImage(findViewById<RoundImageView>(R.id.ivAvatarRed2), UrlResolver.getRealHeadPath(roomRedPackInfo.avatar), R.drawable.home_logo)
        findViewById<TextView>(R.id.tvName).text = roomRedPackInfo.userName
        findViewById<TextView>(R.id.tvName2).text = roomRedPackInfo.userName
    }

    override fun show() {
        super.show()
    }

    /**
     * This is an inner class because it reads the dialog's redPackLogs directly. The observer
     * calls notifyDataSetChanged after replacing the list.
     */
    inner class RedRecordAdapter : RecyclerView.Adapter<RedRecordViewHolder>() {

        override fun onBindViewHolder(holder: RedRecordViewHolder, position: Int) {
            // The !! relies on getItemCount returning 0 while redPackLogs is null, so no bind is
            // requested until a list exists.
            holder.bind(redPackLogs!![position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedRecordViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_red_record, parent, false)
            return RedRecordViewHolder(view)
        }

        override fun getItemCount(): Int {
            return if (redPackLogs != null) redPackLogs!!.size else 0
        }
    }

    inner class RedRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: RedPackLogBean) {
            itemView.findViewById<TextView>(R.id.tvLogName).text = item.userName
            // money is shown as it comes in the log entry, with no formatting.
            itemView.findViewById<TextView>(R.id.tvMoney).text = item.money
        }

    }
}
