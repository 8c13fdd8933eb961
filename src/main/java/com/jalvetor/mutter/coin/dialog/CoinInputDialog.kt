/*
 * Collects a custom coin amount from the user and passes it to a PriceCallback. The text watcher
 * caps typed digits at 1000 as they are entered, and the confirm button rejects empty text and
 * values below 10. Together these keep a confirmed amount for digit-only text between 10 and 1000.
 * If no callback is set, confirming only closes the dialog. Showing the dialog also opens the soft
 * keyboard on the price field after a short delay.
 */
package com.jalvetor.mutter.coin.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.ActivityKeyboardUtils
import com.jalvetor.mutter.utils.ToastHelper

class CoinInputDialog(activity: Activity) : BaseDialog(activity) {
    private var callback: PriceCallback? = null
    private val activity: Activity = activity

    fun setCallback(callback: PriceCallback) {
        this.callback = callback
    }

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_coin_input, parent, false)
    }

    override fun setupViews() {
        findViewById<ImageView>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        findViewById<TextView>(R.id.setting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.editPrice).getText().toString())) {
                    ToastHelper.showFormat("请输入金币数量")
                    return
                }
                // Only the lower bound is checked here. The upper bound of 1000 is enforced by the
                // watcher below, and the two together give the range named in the toast.
                if (findViewById<EditText>(R.id.editPrice).getText().toString().toInt() < 10) {
                    ToastHelper.showFormat("设置金币在10-1000区间")
                    return
                }

                callback?.onPriceConfirmed(findViewById<EditText>(R.id.editPrice).getText().toString().toInt())
                dismiss()
            }
        })
        findViewById<EditText>(R.id.editPrice).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Clamp the entered amount to the maximum of 1000
                if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
                    // Digit strings too long for an Int parse to null and fall back to
                    // Int.MAX_VALUE, so they are clamped too; for example "99999999999" becomes
                    // "1000".
                    if ((s.toString().toIntOrNull() ?: Int.MAX_VALUE) > 1000) {
                        // Setting "1000" runs this watcher again, but 1000 is not greater than
                        // 1000, so there is no loop.
                        findViewById<EditText>(R.id.editPrice).setText("1000")
                        // Puts the cursor after the four characters of "1000", so typing continues
                        // at the end of the replaced value.
                        findViewById<EditText>(R.id.editPrice).setSelection(4)
                    }
                }
            }
        })
    }


    interface PriceCallback {
        fun onPriceConfirmed(coins: Int)
    }

    override fun show() {
        super.show()
        // The 200 ms delay gives the dialog time to appear before the keyboard is requested. The
        // field is looked up again inside the runnable in case it is gone by then.
        findViewById<EditText>(R.id.editPrice).postDelayed(Runnable {
            if (findViewById<EditText?>(R.id.editPrice) != null) {
                ActivityKeyboardUtils.showKeyboard(findViewById<EditText>(R.id.editPrice))
            }
        }, 200)

    }

}
