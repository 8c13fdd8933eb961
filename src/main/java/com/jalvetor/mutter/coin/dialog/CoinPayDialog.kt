/*
 * Shows a confirmation sheet for a coin payment that slides in and out from the bottom. setAmount
 * writes the price into the pay button, and the current balance from GoodsNumManager is filled in
 * when the views are set up. Pressing pay only notifies the OnPayConfirmListener and closes the
 * sheet, so the payment itself happens in the listener.
 */
package com.jalvetor.mutter.coin.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.balance.GoodsNumManager
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class CoinPayDialog(activity: Activity) : BaseDialog(activity) {
    private var callback: OnPayConfirmListener? = null

    /**
     * The button is looked up at call time, so the dialog's content view must already exist. This
     * call does not refresh the balance line.
     */
    fun setAmount(amount: Int) {
        val textView = findViewById<TextView>(R.id.payNow)
        textView.text = CommonUtils.getFormattedString(R.string.player_coins_pay_now_n, amount)
    }

    fun setCallback(callback: OnPayConfirmListener) {
        this.callback = callback
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    }

    override fun createHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_coin_pay, parent, false)
    }

    override fun setupViews() {
        ViewClickUtils.setThrottledClick(findViewById(R.id.close), object : Consumer<View?> {
            override fun accept(v: View?) {
                dismiss()
            }
        })

        ViewClickUtils.setThrottledClick(findViewById(R.id.payNow), object : Consumer<View?> {
            override fun accept(v: View?) {
                if (callback != null) {
                    callback!!.onPay()
                }
                // Dismisses whether or not a listener is set.
                dismiss()
            }
        })

        val balanceView = findViewById<TextView>(R.id.balance)
        // The balance is read once here, so a change while the dialog is open is not shown.
        balanceView.text = CommonUtils.getFormattedString(R.string.player_bag_balance_n, GoodsNumManager.getInstance().type100NumText)
    }

    interface OnPayConfirmListener {
        fun onPay()
    }
}
