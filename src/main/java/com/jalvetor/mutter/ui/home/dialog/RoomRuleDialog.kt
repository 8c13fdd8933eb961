/*
 * Shows the room rule text, with its 《语音房管理规范》 title turned into a link to the page resolved from
 * the h5_green_chat key, plus cancel and confirm buttons. setupViews builds the styled text and
 * wires cancel. The caller supplies the confirm action through setConfirmListener, which returns
 * the dialog for chaining.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * 房间规则 Dialog。
 */
class RoomRuleDialog(context: Context) : BaseDialog(context) {

    override fun createContentView(group: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.dialog_room_rule, group, false)
        return view
    }

    override fun setupViews() {
        val str = context.resources.getString(R.string.room_mange_rule)
        val ss = SpannableStringBuilder(str)
        // The span covers the title exactly: indexOf finds its start and the title is 9 characters
        // long. The string resource must contain the title, or indexOf returns -1 and setSpan
        // receives a negative start and throws.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppRouter.openWebPage(context, UrlResolver.resolveHost("h5_green_chat"))
            }

            // Drops the default link underline and recolors the title.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context, R.color.num_text_00d1)
            }
        },
            ss.indexOf("《语音房管理规范》", 0, false),
            ss.indexOf("《语音房管理规范》", 0, false) + 9,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the title
        // would not respond.
        findViewById<AppCompatTextView>(R.id.content).movementMethod = LinkMovementMethod.getInstance()
        findViewById<AppCompatTextView>(R.id.content).text = ss

        ViewClickUtils.setThrottledClick(findViewById<AppCompatTextView>(R.id.cancelBtn)) {
            dismiss()
        }
    }

    /**
     * Looks up confirmBtn at once, so this must be called after the content view exists; confirm
     * runs before the dialog is dismissed.
     */
    fun setConfirmListener(confirm: () -> Unit): RoomRuleDialog {
        ViewClickUtils.setThrottledClick(findViewById<AppCompatTextView>(R.id.confirmBtn)) {
            confirm()
            dismiss()
        }
        return this
    }
}
