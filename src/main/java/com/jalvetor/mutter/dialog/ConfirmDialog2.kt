/*
 * A two-button confirm dialog. It inflates its own layout and fills the title and content through
 * chained setters. Taps on the cancel and confirm views go to optional listeners, and then the
 * dialog closes itself. The dialog is its own click Consumer, so both buttons share one accept
 * method that branches on the view id.
 */
package com.jalvetor.mutter.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.functions.Consumer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.ViewClickUtils

class ConfirmDialog2(private val activity: Activity) :
    BaseDialog(
        activity
    ), Consumer<View?> {
    protected override fun createContentView(root: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.layout_confirm_dialog2_2, root, false)
    }

    /**
     * Looks up R.id.title in the current content view, so the layout must already be in place when
     * this is called; it returns this so calls can be chained.
     */
    fun setTitle(title: String?): ConfirmDialog2 {
        val titleTv = findViewById<TextView>(R.id.title)
        titleTv.text = title
        return this
    }

    fun setContent(content: String?): ConfirmDialog2 {
        val contentTv = findViewById<TextView>(R.id.content)
        contentTv.text = content
        return this
    }

    protected override fun setupViews() {
        val cancelBtn = findViewById<TextView>(R.id.cancel)
        ViewClickUtils.setThrottledClick(cancelBtn, this)

        val confirmBtn = findViewById<TextView>(R.id.confirm)
        ViewClickUtils.setThrottledClick(confirmBtn, this)
    }

    /**
     * The dialog is dismissed after every call, whether or not the matching listener is set, and
     * also when the view is null or has another id.
     */
    override fun accept(view: View?) {
        if (view != null) {
            when (view.getId()) {
                R.id.cancel -> cancelListener?.onCancel(this)

                R.id.confirm -> confirmListener?.onConfirm(this)
            }
        }
        dismiss()
    }

    fun interface ConfirmListener {
        fun onConfirm(dialog: ConfirmDialog2?)
    }

    fun setConfirmListener(listener: ConfirmListener?): ConfirmDialog2 {
        confirmListener = listener
        return this
    }

    fun interface CancelListener {
        fun onCancel(dialog: ConfirmDialog2?)
    }

    fun setCancelListener(listener: CancelListener?): ConfirmDialog2 {
        cancelListener = listener
        return this
    }

    private var confirmListener: ConfirmListener? = null
    private var cancelListener: CancelListener? = null
}
