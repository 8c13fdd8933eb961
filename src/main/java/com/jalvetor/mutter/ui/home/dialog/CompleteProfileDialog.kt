/*
 * Shows a prompt to finish the profile, with the still-empty fields highlighted inside the
 * message, a close button, and a button that opens EditUserInfoPerActivity. setupViews builds the
 * text from buildMissingProfileText and wires both buttons with throttled clicks, each of which
 * dismisses the dialog.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.ui.personalcenter.activity.EditUserInfoPerActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ViewClickUtils

class CompleteProfileDialog(context: Context): BaseDialog(context) {

    override fun createContentView(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_complete_profile, parent, false)
    }

    override fun setupViews() {
        val span = SpannableStringBuilder()
        val notCompleteTip = buildMissingProfileText()
        span.append("请将自己的资料完善到100%，你还缺 ")
            .append(notCompleteTip)
        // The prefix string is 19 characters long including its trailing space, so the
        // missing-field list starts at index 19; if the prefix text changes, this offset must
        // change too or the color, bold and size spans land on the wrong characters.
        val detailStart = 19
        // With avatar and city missing, the list is "头像、城市" (5 characters), giving a span from 19
        // to 24; with nothing missing, the span is empty.
        val detailEnd = detailStart + notCompleteTip.length
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.num_text_0104)), detailStart, detailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), detailStart, detailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(14, true), detailStart, detailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.text2).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.text2).text = span
        ViewClickUtils.setThrottledClick(findViewById(R.id.close)) {
            dismiss()
        }
        ViewClickUtils.setThrottledClick(findViewById(R.id.go)) {
            val intent = Intent(context, EditUserInfoPerActivity::class.java)
            context.startActivity(intent)
            dismiss()
        }
    }

    /**
     * Adds a three-character "name、" entry for each empty field of UserInfo.BuildSelf(), where sex
     * counts as empty at or below zero and birthday only at exactly 0, then drops the last
     * separator, so "头像、城市、" becomes "头像、城市" and no missing fields returns "".
     */
    private fun buildMissingProfileText(): String {
        val userInfo = UserInfo.BuildSelf()
        val notComplete = StringBuffer()
        if (TextUtils.isEmpty(userInfo.avatar)) {
            notComplete.append("头像、")
        }
        if (TextUtils.isEmpty(userInfo.userName)) {
            notComplete.append("昵称、")
        }
        if (userInfo.sex <= 0) {
            notComplete.append("性别、")
        }
        if (userInfo.birthday == 0L) {
            notComplete.append("生日、")
        }
        if (TextUtils.isEmpty(userInfo.city)) {
            notComplete.append("城市、")
        }
        return if (notComplete.length > 1) {
            notComplete.substring(0, notComplete.length-1)
        } else ""
    }
}
