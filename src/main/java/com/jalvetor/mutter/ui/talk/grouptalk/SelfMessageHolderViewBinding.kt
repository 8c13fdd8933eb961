package com.jalvetor.mutter.ui.talk.grouptalk

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.cardview.widget.CardView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.jalvetor.mutter.R
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.RoundImageView
import com.opensource.svgaplayer.SVGAImageView

/**
 * Butterknife view binding for [GroupTalkActivity.SelfMessageHolder].
 */
class `GroupTalkActivity$SelfMessageHolder_ViewBinding` @UiThread constructor(
    target: GroupTalkActivity.SelfMessageHolder,
    view: View,
) : Unbinder {
    /**
     * Nullable so that unbind can mark the binding as cleared and reject a second call.
     */
    private var target: GroupTalkActivity.SelfMessageHolder? = target

    /**
     * All lookups are required, so the self-message layout must contain every id below or binding
     * fails at once.
     */
    init {
        target.tvMessageTime = Utils.findRequiredViewAsType(view, R.id.tvMessageTime, "field 'tvMessageTime'", TextView::class.java)
        target.ivPic = Utils.findRequiredViewAsType(view, R.id.ivPic, "field 'ivPic'", AvatarView::class.java)
        target.tvMessageText = Utils.findRequiredViewAsType(view, R.id.tvMessageText, "field 'tvMessageText'", TextView::class.java)
        target.tvMessageVoiceTime = Utils.findRequiredViewAsType(view, R.id.tvMessageVoiceTime, "field 'tvMessageVoiceTime'", TextView::class.java)
        target.ivMessageVoiceState = Utils.findRequiredViewAsType(view, R.id.ivMessageVoiceState, "field 'ivMessageVoiceState'", ImageView::class.java)
        target.llMessageVoice =
            Utils.findRequiredViewAsType(view, R.id.llMessageVoice, "field 'llMessageVoice'", LinearLayout::class.java)
        target.ivMessageImg = Utils.findRequiredViewAsType(view, R.id.ivMessageImg, "field 'ivMessageImg'", ImageView::class.java)
        target.tvInviteRoomTitle = Utils.findRequiredViewAsType(view, R.id.tvInviteRoomTitle, "field 'tvInviteRoomTitle'", TextView::class.java)
        target.ivInviteRoomPic = Utils.findRequiredViewAsType(view, R.id.ivInviteRoomPic, "field 'ivInviteRoomPic'", RoundImageView::class.java)
        target.ivInviteRoomLock =
            Utils.findRequiredViewAsType(view, R.id.ivInviteRoomLock, "field 'ivInviteRoomLock'", ImageView::class.java)
        target.tvInviteRoomName = Utils.findRequiredViewAsType(view, R.id.tvInviteRoomName, "field 'tvInviteRoomName'", TextView::class.java)
        target.tvInviteRoomOwner = Utils.findRequiredViewAsType(view, R.id.tvInviteRoomOwner, "field 'tvInviteRoomOwner'", TextView::class.java)
        target.rlInviteRoom = Utils.findRequiredViewAsType(view, R.id.rlInviteRoom, "field 'rlInviteRoom'", RelativeLayout::class.java)
        target.cardSelf = Utils.findRequiredViewAsType(view, R.id.cardSelf, "field 'cardSelf'", CardView::class.java)
        target.ivSelfInvite = Utils.findRequiredViewAsType(view, R.id.ivSelfInvite, "field 'ivSelfInvite'", ImageView::class.java)
        target.svgSelfDoor = Utils.findRequiredViewAsType(view, R.id.svgSelfDoor, "field 'svgSelfDoor'", SVGAImageView::class.java)
        target.ivInviteDepthPic = Utils.findRequiredViewAsType(view, R.id.ivInviteDepthPic, "field 'ivInviteDepthPic'", RoundImageView::class.java)
        target.tvInviteDepthDesc = Utils.findRequiredViewAsType(view, R.id.tvInviteDepthDesc, "field 'tvInviteDepthDesc'", TextView::class.java)
        target.llInviteDepth = Utils.findRequiredViewAsType(view, R.id.llInviteDepth, "field 'llInviteDepth'", LinearLayout::class.java)
        target.tvNewUserGiftTitle = Utils.findRequiredViewAsType(view, R.id.tvNewUserGiftTitle, "field 'tvNewUserGiftTitle'", TextView::class.java)
        target.ivNewUserGiftPic = Utils.findRequiredViewAsType(view, R.id.ivNewUserGiftPic, "field 'ivNewUserGiftPic'", RoundImageView::class.java)
        target.tvNewUserGiftName = Utils.findRequiredViewAsType(view, R.id.tvNewUserGiftName, "field 'tvNewUserGiftName'", TextView::class.java)
        target.llNewUserGift = Utils.findRequiredViewAsType(view, R.id.llNewUserGift, "field 'llNewUserGift'", LinearLayout::class.java)
        target.flAllMessage = Utils.findRequiredViewAsType(view, R.id.flAllMessage, "field 'flAllMessage'", FrameLayout::class.java)
        target.ivMessageSendState = Utils.findRequiredViewAsType(view, R.id.ivMessageSendState, "field 'ivMessageSendState'", ImageView::class.java)
        target.tvMessageReadState = Utils.findRequiredViewAsType(view, R.id.tvMessageReadState, "field 'tvMessageReadState'", TextView::class.java)
        target.tvTip = Utils.findRequiredViewAsType(view, R.id.tvTip, "field 'tvTip'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind throws rather than silently passing, which exposes double release of the
        // holder.
        val holder = target ?: throw IllegalStateException("Bindings already cleared.")
        // Cleared before the fields so the binding counts as released even if a later assignment
        // fails.
        target = null
        holder.tvMessageTime = null
        holder.ivPic = null
        holder.tvMessageText = null
        holder.tvMessageVoiceTime = null
        holder.ivMessageVoiceState = null
        holder.llMessageVoice = null
        holder.ivMessageImg = null
        holder.tvInviteRoomTitle = null
        holder.ivInviteRoomPic = null
        holder.ivInviteRoomLock = null
        holder.tvInviteRoomName = null
        holder.tvInviteRoomOwner = null
        holder.rlInviteRoom = null
        holder.cardSelf = null
        holder.ivSelfInvite = null
        holder.svgSelfDoor = null
        holder.ivInviteDepthPic = null
        holder.tvInviteDepthDesc = null
        holder.llInviteDepth = null
        holder.tvNewUserGiftTitle = null
        holder.ivNewUserGiftPic = null
        holder.tvNewUserGiftName = null
        holder.llNewUserGift = null
        holder.flAllMessage = null
        holder.ivMessageSendState = null
        holder.tvMessageReadState = null
        holder.tvTip = null
    }
}
