/*
 * Assigns the eleven view fields of the notify-message holder from the item view at construction,
 * then sets them back to null in unbind. Every lookup is required, so a missing id or a view of
 * another class throws at construction time. The binding must be constructed on the UI thread, and
 * unbind may run only once.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.jalvetor.mutter.R

/**
 * Butterknife view binding for [GroupTalkActivity.NotifyMessageHolder].
 */
class `GroupTalkActivity$NotifyMessageHolder_ViewBinding` @UiThread constructor(
    target: GroupTalkActivity.NotifyMessageHolder,
    view: View,
) : Unbinder {
    /**
     * This is null after unbind, which is how a repeated unbind is detected.
     */
    private var target: GroupTalkActivity.NotifyMessageHolder? = target

    init {
        target.LLNotice1 = Utils.findRequiredViewAsType(view, R.id.LLNotice1, "field 'LLNotice1'", LinearLayout::class.java)
        target.LLNotice2 = Utils.findRequiredViewAsType(view, R.id.LLNotice2, "field 'LLNotice2'", LinearLayout::class.java)
        target.userName = Utils.findRequiredViewAsType(view, R.id.userName, "field 'userName'", TextView::class.java)
        target.userName2 = Utils.findRequiredViewAsType(view, R.id.userName2, "field 'userName2'", TextView::class.java)
        target.tip = Utils.findRequiredViewAsType(view, R.id.tip, "field 'tip'", TextView::class.java)
        target.tip2 = Utils.findRequiredViewAsType(view, R.id.tip2, "field 'tip2'", TextView::class.java)
        // Here the ids carry a tv prefix that the field names lack.
        target.userNamePresent1 = Utils.findRequiredViewAsType(view, R.id.tvUserNamePresent1, "field 'userNamePresent1'", TextView::class.java)
        target.userNamePresent2 = Utils.findRequiredViewAsType(view, R.id.tvUserNamePresent2, "field 'userNamePresent2'", TextView::class.java)
        target.goodsCount = Utils.findRequiredViewAsType(view, R.id.goodsCount, "field 'goodsCount'", TextView::class.java)
        target.goodsName = Utils.findRequiredViewAsType(view, R.id.goodsName, "field 'goodsName'", TextView::class.java)
        // img is read from R.id.image, not from an id named img.
        target.img = Utils.findRequiredViewAsType(view, R.id.image, "field 'img'", ImageView::class.java)
    }

    override fun unbind() {
        // Second and later calls throw rather than clear anything.
        val holder = target ?: throw IllegalStateException("Bindings already cleared.")
        // target is dropped first, so the binding counts as unbound before the holder's fields are
        // reset.
        target = null
        holder.LLNotice1 = null
        holder.LLNotice2 = null
        holder.userName = null
        holder.userName2 = null
        holder.tip = null
        holder.tip2 = null
        holder.userNamePresent1 = null
        holder.userNamePresent2 = null
        holder.goodsCount = null
        holder.goodsName = null
        holder.img = null
    }
}
