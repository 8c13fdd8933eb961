/*
 * Shows a refund contact and a throttled Copy button that puts a contact string on the clipboard
 * and confirms with a toast.
 */
package com.jalvetor.mutter.ui.play.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class RefundActivity : BaseActivity() {
    override fun initViewAndData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvQq).text = getString(R.string.refund_qq)

        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvCopy), Consumer<View> {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The copied text comes from refund_qq_copy, which is a separate resource from the
            // refund_qq text shown in tvQq, and the clip label is null.
            cm.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.refund_qq_copy)))
            ToastHelper.showFormat("复制成功")
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_refund
}
