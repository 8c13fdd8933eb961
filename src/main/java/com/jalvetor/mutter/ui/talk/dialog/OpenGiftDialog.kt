/*
 * Plays a two-stage reveal when the dialog is set up, and shows the coin amount once the dialog is
 * on screen. In the first stage, rlTop slides up by 70dp over 800 ms while clOpen jumps straight
 * to a 40dp downward offset. In the second stage, rlTop is swapped for rlTop2. rlTop2 slides from
 * -70dp back to 0 and fades out, clOpen slides back from 40dp to 0, and both Lottie views play.
 * Any close click dismisses the dialog.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.dpToPx
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class OpenGiftDialog(private val activity: AppCompatActivity) :
    BaseDialog(activity, R.style.full_screen_dialog), Consumer<View> {

    override fun createContentView(group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_gift_open, group, false)
    }

    /**
     * The four animators are built in initAnimators. The last three are started only from
     * showAnimator's end callback, so they run together after the first stage.
     */
    private var showAnimator: ObjectAnimator? = null
    var reverseAnimator: ObjectAnimator? = null
     var alphaAnimator: ObjectAnimator? = null
    var bottomAnimator: ObjectAnimator? = null

    /**
     * Both close ids dismiss the dialog, and any other view id is ignored. A null view does
     * nothing.
     */
    override fun accept(view: View?) {
        view?.let {
            when (view.id) {
               R.id.ivOpenClose -> {
                   dismiss()
               }
                R.id.tvOpenClose ->
                {
                    dismiss()
                }
                else -> {

                }

            }
        }
    }

    /**
     * Read only by show, so setCoin must be called before show for the amount to appear.
     */
    private var coin:Int = 0

    override fun setupViews() {
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivOpenClose), this)//关闭
        // Must come before showAnimator.start. Otherwise showAnimator is still null and the safe
        // call skips the whole sequence.
        initAnimators()
        findViewById<LottieAnimationView>(R.id.ivOpenState2).visibility=View.VISIBLE
        showAnimator?.start()
    }

    override fun show() {
        super.show()
        // Set after super.show, from the current coin value. For example, setCoin(50) gives "+ 50
        // " followed by the coin label.
        findViewById<TextView>(R.id.tvCoin).text="+ ${coin} "+"金币"
        findViewById<TextView>(R.id.tvOpenTitle).text="领取成功"
    }

    private fun initAnimators(){
        showAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.rlTop), "translationY", 0f, dpToPx(-70).toFloat())
        showAnimator?.addListener(object :Animator.AnimatorListener{
            // A separate animator with zero duration snaps clOpen to +40dp at once. This makes the
            // field bottomAnimator, which later runs from 40dp to 0, start from where the view
            // already is.
            override fun onAnimationStart(animation: Animator?) {
                // clOpen translationY 0 -> 40, applied immediately
                val bottomAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.clOpen), "translationY", 0f, dpToPx(40).toFloat())
                bottomAnimator?.duration = 0
                bottomAnimator?.start()
            }

            // Returns early if the activity is gone, so no views are touched after destruction.
            // All second-stage animators and both Lottie animations start at the same moment.
            override fun onAnimationEnd(animation: Animator?) {
                //block to destroy activity
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    return
                }
                findViewById<ConstraintLayout>(R.id.rlTop).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.rlTop2).visibility = View.VISIBLE
                //reverse  -70-0
                reverseAnimator?.start()
                //Alpha  1-0
                alphaAnimator?.start()
                //clOpen rlTop的translationY... clOpen的translationY 40f-0f
                bottomAnimator?.start()
                findViewById<LottieAnimationView>(R.id.ivOpenState2).playAnimation()
                findViewById<LottieAnimationView>(R.id.ivOpenState).playAnimation()

            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
        // All four animators share 800 ms, so the second-stage slides and the fade finish
        // together.
        showAnimator?.duration = 800
        //reverse  -70-0
        reverseAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.rlTop2), "translationY", dpToPx(-70).toFloat(), 0f)
        reverseAnimator?.duration = 800
        //Alpha  1-0
        alphaAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.rlTop2), "alpha", 1f, 0f)
        alphaAnimator?.duration = 800
        //clOpen rlTop的translationY... clOpen的translationY 40f-0f
        bottomAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.clOpen), "translationY", dpToPx(40).toFloat(), 0f)
        bottomAnimator?.duration = 800
    }

    public fun setCoin(coin:Int){
        this.coin=coin
    }


}
