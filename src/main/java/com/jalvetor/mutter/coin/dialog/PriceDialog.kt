/*
 * Bottom sheet for choosing a coin price from three fixed options (30, 100, 200) and a custom
 * option that opens CoinInputDialog. The dialog is itself the click Consumer for all four options;
 * accept reports the choice through OnPriceSelectedListener and then dismisses. updateSelection
 * stores the user's coin count and marks the current price. With a count of zero or less, only the
 * 30 option can be chosen: the others are greyed, and tapping them shows a toast and leaves the
 * dialog open. highlightChoice keeps the dashed background and check icon on at most one option.
 */
package com.jalvetor.mutter.coin.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class PriceDialog(private val activity: Activity) : BaseDialog(activity), Consumer<View> {
    /**
     * Set only by updateSelection and 0 until then, so the 100, 200 and custom options are refused
     * until a positive count is given.
     */
    private var coinCount: Int = 0
    private var callback: OnPriceSelectedListener? = null


    override fun createHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom)
    }

    fun setCallback(callback: OnPriceSelectedListener) {
        this.callback = callback
    }

    fun updateSelection(price: Int, coinCount: Int) {
        this.coinCount = coinCount
        if (this.coinCount > 0) {
            findViewById<TextView>(R.id.coins100).setTextColor(ContextCompat.getColor(activity, R.color.pinkRed100Text1))
            findViewById<TextView>(R.id.coins200).setTextColor(ContextCompat.getColor(activity, R.color.pinkRed100Text1))
            findViewById<TextView>(R.id.coinsDefined).setTextColor(ContextCompat.getColor(activity, R.color.pinkRed100Text1))
            // Only the three fixed prices map to an index. Any other price, such as a custom 150,
            // gives -1, which clears all marks instead of marking the custom option.
            when (price) {
                30 -> highlightChoice(0)
                100 -> highlightChoice(1)
                200 -> highlightChoice(2)
                else -> highlightChoice(-1)
            }
        } else {
            // With no coins the 30 option is marked whatever the price, since it is the only one
            // that can be chosen.
            highlightChoice(0)
            findViewById<TextView>(R.id.coins100).setTextColor(ContextCompat.getColor(activity, R.color.white40))
            findViewById<TextView>(R.id.coins200).setTextColor(ContextCompat.getColor(activity, R.color.white40))
            findViewById<TextView>(R.id.coinsDefined).setTextColor(ContextCompat.getColor(activity, R.color.white40))
        }
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom)
    }

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_price, parent, false)
    }

    override fun setupViews() {
        ViewClickUtils.setThrottledClick(findViewById<TextView?>(R.id.coins30), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView?>(R.id.coins100), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView?>(R.id.coins200), this)
        ViewClickUtils.setThrottledClick(findViewById<TextView?>(R.id.coinsDefined), this)
    }

    override fun accept(v: View) {
        when (v.getId()) {
            // The 30 option has no coin check, so it is accepted even with a count of zero.
            R.id.coins30 -> {
                highlightChoice(0)
                if (callback != null) {
                    callback!!.onCoinsSelected(30)
                }
            }

            R.id.coins100 -> {
                if (coinCount <= 0) {
                    ToastHelper.showFormat(CommonUtils.getString(R.string.tts_6c9ef804))
                    // Returning here skips the dismiss at the end, so the dialog stays open after
                    // the toast.
                    return
                }
                highlightChoice(1)
                if (callback != null) {
                    callback!!.onCoinsSelected(100)
                }
            }

            R.id.coins200 -> {
                if (coinCount <= 0) {
                    ToastHelper.showFormat(CommonUtils.getString(R.string.tts_6c9ef804))
                    return
                }
                highlightChoice(2)
                if (callback != null) {
                    callback!!.onCoinsSelected(200)
                }
            }

            R.id.coinsDefined -> {
                if (coinCount <= 0) {
                    ToastHelper.showFormat(CommonUtils.getString(R.string.tts_6c9ef804))
                    return
                }
                highlightChoice(3)
                // The custom amount arrives later through CoinInputDialog's callback, after this
                // dialog has been dismissed. It still reaches this dialog's listener through the
                // anonymous object. Setting the callback after show works because it is read only
                // on confirm.
                val dialog = CoinInputDialog(activity)
                dialog.show()
                dialog.setCallback(object : CoinInputDialog.PriceCallback {
                    override fun onPriceConfirmed(coins: Int) {
                        if (callback != null) {
                            callback!!.onCoinsSelected(coins)
                        }
                    }
                })
            }
        }
        // Runs after every option that passes its check. A click from any other view id also lands
        // here and just closes the dialog.
        dismiss()
    }

    /**
     * Indexes 0 to 3 map to 30, 100, 200 and custom. Any other value, such as -1 from
     * updateSelection, leaves no option marked.
     */
    fun highlightChoice(index: Int) {
        findViewById<TextView>(R.id.coins30).setBackgroundResource(if (index == 0) R.drawable.bg_circle_dashed else R.drawable.shape_radius28_white10)
        findViewById<TextView>(R.id.coins100).setBackgroundResource(if (index == 1) R.drawable.bg_circle_dashed else R.drawable.shape_radius28_white10)
        findViewById<TextView>(R.id.coins200).setBackgroundResource(if (index == 2) R.drawable.bg_circle_dashed else R.drawable.shape_radius28_white10)
        findViewById<TextView>(R.id.coinsDefined).setBackgroundResource(if (index == 3) R.drawable.bg_circle_dashed else R.drawable.shape_radius28_white10)

        findViewById<ImageView>(R.id.iv30).setVisibility(if (index == 0) View.VISIBLE else View.GONE)
        findViewById<ImageView>(R.id.iv100).setVisibility(if (index == 1) View.VISIBLE else View.GONE)
        findViewById<ImageView>(R.id.iv200).setVisibility(if (index == 2) View.VISIBLE else View.GONE)
        findViewById<ImageView>(R.id.ivDefined).setVisibility(if (index == 3) View.VISIBLE else View.GONE)
    }

    interface OnPriceSelectedListener {
        fun onCoinsSelected(coins: Int)
    }
}
