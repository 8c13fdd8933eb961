/*
 * Wires each view field of the self-message holder to its child in the item layout at
 * construction, and nulls every one of them in unbind. All lookups here are required and use
 * snake_case ids, so a layout missing any id, or holding a view of another class at one, throws at
 * construction time. The binding must be constructed on the UI thread, and unbind may run only
 * once.
 */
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
     * Kept only until unbind; a null value here makes a second unbind throw.
     */
    private var target: GroupTalkActivity.SelfMessageHolder? = target

    init {
        // Each id differs from its field only in case style, for example tv_message_time for
        // tvMessageTime. The quoted string names the field in the exception message.
        target.tvMessageTime = Utils.findRequiredViewAsType(view, R.id.tv_message_time, "field 'tvMessageTime'", TextView::class.java)
        // This is typed as the app's AvatarView, so the view at iv_pic must be that class or a
        // subclass of it.
        target.ivPic = Utils.findRequiredViewAsType(view, R.id.iv_pic, "field 'ivPic'", AvatarView::class.java)
        target.tvMessageText = Utils.findRequiredViewAsType(view, R.id.tv_message_text, "field 'tvMessageText'", TextView::class.java)
        target.tvMessageVoiceTime = Utils.findRequiredViewAsType(view, R.id.tv_message_voice_time, "field 'tvMessageVoiceTime'", TextView::class.java)
        target.ivMessageVoiceState = Utils.findRequiredViewAsType(view, R.id.iv_message_voice_state, "field 'ivMessageVoiceState'", ImageView::class.java)
        // Unlike the other-message binding, only one voice layout is bound here, with no read
        // marker or outer container.
        target.llMessageVoice =
            Utils.findRequiredViewAsType(view, R.id.ll_message_voice, "field 'llMessageVoice'", LinearLayout::class.java)
        target.ivMessageImg = Utils.findRequiredViewAsType(view, R.id.iv_message_img, "field 'ivMessageImg'", ImageView::class.java)
        // The invite-room views mirror the other-message binding's six fields, but with snake_case
        // ids.
        target.tvInviteRoomTitle = Utils.findRequiredViewAsType(view, R.id.tv_invite_room_title, "field 'tvInviteRoomTitle'", TextView::class.java)
        target.ivInviteRoomPic = Utils.findRequiredViewAsType(view, R.id.iv_invite_room_pic, "field 'ivInviteRoomPic'", RoundImageView::class.java)
        target.ivInviteRoomLock =
            Utils.findRequiredViewAsType(view, R.id.iv_invite_room_lock, "field 'ivInviteRoomLock'", ImageView::class.java)
        target.tvInviteRoomName = Utils.findRequiredViewAsType(view, R.id.tv_invite_room_name, "field 'tvInviteRoomName'", TextView::class.java)
        target.tvInviteRoomOwner = Utils.findRequiredViewAsType(view, R.id.tv_invite_room_owner, "field 'tvInviteRoomOwner'", TextView::class.java)
        target.rlInviteRoom = Utils.findRequiredViewAsType(view, R.id.rl_invite_room, "field 'rlInviteRoom'", RelativeLayout::class.java)
        // These are the counterparts by name of cardOther, ivOtherInvite and svgOtherDoor;
        // svgSelfDoor must be the SVGA player library's view.
        target.cardSelf = Utils.findRequiredViewAsType(view, R.id.card_self, "field 'cardSelf'", CardView::class.java)
        target.ivSelfInvite = Utils.findRequiredViewAsType(view, R.id.iv_self_invite, "field 'ivSelfInvite'", ImageView::class.java)
        target.svgSelfDoor = Utils.findRequiredViewAsType(view, R.id.svg_self_door, "field 'svgSelfDoor'", SVGAImageView::class.java)
        // Only the picture, description and container of the invite-depth block are bound here,
        // with no line or cancel and confirm views, and all three are required.
        target.ivInviteDepthPic = Utils.findRequiredViewAsType(view, R.id.iv_invite_depth_pic, "field 'ivInviteDepthPic'", RoundImageView::class.java)
        target.tvInviteDepthDesc = Utils.findRequiredViewAsType(view, R.id.tv_invite_depth_desc, "field 'tvInviteDepthDesc'", TextView::class.java)
        target.llInviteDepth = Utils.findRequiredViewAsType(view, R.id.ll_invite_depth, "field 'llInviteDepth'", LinearLayout::class.java)
        // There are four new-user-gift views, without the tvNewUserGiftGet field that the other
        // binding has.
        target.tvNewUserGiftTitle = Utils.findRequiredViewAsType(view, R.id.tv_new_user_gift_title, "field 'tvNewUserGiftTitle'", TextView::class.java)
        target.ivNewUserGiftPic = Utils.findRequiredViewAsType(view, R.id.iv_new_user_gift_pic, "field 'ivNewUserGiftPic'", RoundImageView::class.java)
        target.tvNewUserGiftName = Utils.findRequiredViewAsType(view, R.id.tv_new_user_gift_name, "field 'tvNewUserGiftName'", TextView::class.java)
        target.llNewUserGift = Utils.findRequiredViewAsType(view, R.id.ll_new_user_gift, "field 'llNewUserGift'", LinearLayout::class.java)
        target.flAllMessage = Utils.findRequiredViewAsType(view, R.id.fl_all_message, "field 'flAllMessage'", FrameLayout::class.java)
        target.ivMessageSendState = Utils.findRequiredViewAsType(view, R.id.iv_message_send_state, "field 'ivMessageSendState'", ImageView::class.java)
        // tvMessageReadState and tvTip have no counterpart in the other-message binding.
        target.tvMessageReadState = Utils.findRequiredViewAsType(view, R.id.tv_message_read_state, "field 'tvMessageReadState'", TextView::class.java)
        target.tvTip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tvTip'", TextView::class.java)
    }

    /**
     * Resets all 27 fields the constructor set, in the same order, dropping the holder's
     * references to the item view's children.
     */
    override fun unbind() {
        // Throws IllegalStateException when target is already null, that is, after an earlier
        // unbind.
        val holder = target ?: throw IllegalStateException("Bindings already cleared.")
        // target is cleared before the fields, so the binding counts as unbound from this point
        // on.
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
