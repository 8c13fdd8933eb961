/*
 * Wires each view field of the OtherMessageHolder to its child in the item layout once, at
 * construction, and nulls all of them again in unbind. The ids are camelCase; most match their
 * field names, but the last five fields read ids with other names. Every lookup but one is
 * required, so the layout must contain each of those ids with a view of the expected class. The
 * binding must be constructed on the UI thread, and unbind may be called only once.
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
 * Butterknife view binding for [GroupTalkActivity.OtherMessageHolder].
 */
class `GroupTalkActivity$OtherMessageHolder_ViewBinding` @UiThread constructor(
    target: GroupTalkActivity.OtherMessageHolder,
    view: View,
) : Unbinder {
    /**
     * This holds the holder only until unbind; the null left afterwards is what makes a second
     * unbind throw.
     */
    private var target: GroupTalkActivity.OtherMessageHolder? = target

    init {
        // The string argument of each lookup only names the field in the exception raised when the
        // view is missing or has the wrong type.
        target.tvSafeTip = Utils.findRequiredViewAsType(view, R.id.tvSafeTip, "field 'tvSafeTip'", TextView::class.java)
        target.tvMessageTime = Utils.findRequiredViewAsType(view, R.id.tvMessageTime, "field 'tvMessageTime'", TextView::class.java)
        // ivPic is looked up as the app's AvatarView, so the view at this id must be that class or
        // a subclass of it.
        target.ivPic = Utils.findRequiredViewAsType(view, R.id.ivPic, "field 'ivPic'", AvatarView::class.java)
        target.tvMessageText = Utils.findRequiredViewAsType(view, R.id.tvMessageText, "field 'tvMessageText'", TextView::class.java)
        // The voice views, namely the state icon, duration text, read marker and two layouts, are
        // all required whatever message is later shown, because binding happens once per item
        // view.
        target.ivMessageVoiceState = Utils.findRequiredViewAsType(view, R.id.ivMessageVoiceState, "field 'ivMessageVoiceState'", ImageView::class.java)
        target.tvMessageVoiceTime = Utils.findRequiredViewAsType(view, R.id.tvMessageVoiceTime, "field 'tvMessageVoiceTime'", TextView::class.java)
        target.llOtherMessageVoice = Utils.findRequiredViewAsType(view, R.id.llOtherMessageVoice, "field 'llOtherMessageVoice'", LinearLayout::class.java)
        target.ivOtherMessageVoiceRead = Utils.findRequiredViewAsType(view, R.id.ivOtherMessageVoiceRead, "field 'ivOtherMessageVoiceRead'", ImageView::class.java)
        target.llOtherMessageVoiceContainer = Utils.findRequiredViewAsType(view, R.id.llOtherMessageVoiceContainer, "field 'llOtherMessageVoiceContainer'", LinearLayout::class.java)
        target.ivMessageImg = Utils.findRequiredViewAsType(view, R.id.ivMessageImg, "field 'ivMessageImg'", ImageView::class.java)
        // Six invite-room fields follow; ivInviteRoomPic must be a RoundImageView, and the rest
        // are plain framework views.
        target.tvInviteRoomTitle = Utils.findRequiredViewAsType(view, R.id.tvInviteRoomTitle, "field 'tvInviteRoomTitle'", TextView::class.java)
        target.ivInviteRoomPic = Utils.findRequiredViewAsType(view, R.id.ivInviteRoomPic, "field 'ivInviteRoomPic'", RoundImageView::class.java)
        target.ivInviteRoomLock =
            Utils.findRequiredViewAsType(view, R.id.ivInviteRoomLock, "field 'ivInviteRoomLock'", ImageView::class.java)
        target.tvInviteRoomName = Utils.findRequiredViewAsType(view, R.id.tvInviteRoomName, "field 'tvInviteRoomName'", TextView::class.java)
        target.tvInviteRoomOwner = Utils.findRequiredViewAsType(view, R.id.tvInviteRoomOwner, "field 'tvInviteRoomOwner'", TextView::class.java)
        target.rlInviteRoom = Utils.findRequiredViewAsType(view, R.id.rlInviteRoom, "field 'rlInviteRoom'", RelativeLayout::class.java)
        // CardView comes from androidx and SVGAImageView from the SVGA player library, so the
        // layout must use those classes at these ids.
        target.cardOther = Utils.findRequiredViewAsType(view, R.id.cardOther, "field 'cardOther'", CardView::class.java)
        target.ivOtherInvite = Utils.findRequiredViewAsType(view, R.id.ivOtherInvite, "field 'ivOtherInvite'", ImageView::class.java)
        target.svgOtherDoor = Utils.findRequiredViewAsType(view, R.id.svgOtherDoor, "field 'svgOtherDoor'", SVGAImageView::class.java)
        target.ivInviteDepthPic = Utils.findRequiredViewAsType(view, R.id.ivInviteDepthPic, "field 'ivInviteDepthPic'", RoundImageView::class.java)
        target.tvInviteDepthDesc = Utils.findRequiredViewAsType(view, R.id.tvInviteDepthDesc, "field 'tvInviteDepthDesc'", TextView::class.java)
        // This is the only optional lookup: findViewById returns null when the id is absent
        // instead of throwing, so viewInviteDepthLine may be null after binding.
        target.viewInviteDepthLine = view.findViewById(R.id.viewInviteDepthLine)
        target.tvInviteDepthCancel = Utils.findRequiredViewAsType(view, R.id.tvInviteDepthCancel, "field 'tvInviteDepthCancel'", TextView::class.java)
        target.tvInviteDepthConfirm = Utils.findRequiredViewAsType(view, R.id.tvInviteDepthConfirm, "field 'tvInviteDepthConfirm'", TextView::class.java)
        // The invite-depth block has seven views in all, including the cancel and confirm texts
        // and their controller layout; only the line above is optional.
        target.llInviteDepthController = Utils.findRequiredViewAsType(view, R.id.llInviteDepthController, "field 'llInviteDepthController'", LinearLayout::class.java)
        target.llInviteDepth = Utils.findRequiredViewAsType(view, R.id.llInviteDepth, "field 'llInviteDepth'", LinearLayout::class.java)
        // There are five new-user-gift views; tvNewUserGiftGet appears here but not in the
        // self-message binding.
        target.tvNewUserGiftTitle = Utils.findRequiredViewAsType(view, R.id.tvNewUserGiftTitle, "field 'tvNewUserGiftTitle'", TextView::class.java)
        target.ivNewUserGiftPic = Utils.findRequiredViewAsType(view, R.id.ivNewUserGiftPic, "field 'ivNewUserGiftPic'", RoundImageView::class.java)
        target.tvNewUserGiftName = Utils.findRequiredViewAsType(view, R.id.tvNewUserGiftName, "field 'tvNewUserGiftName'", TextView::class.java)
        target.tvNewUserGiftGet = Utils.findRequiredViewAsType(view, R.id.tvNewUserGiftGet, "field 'tvNewUserGiftGet'", TextView::class.java)
        target.llNewUserGift = Utils.findRequiredViewAsType(view, R.id.llNewUserGift, "field 'llNewUserGift'", LinearLayout::class.java)
        // flAllMessage and ivMessageSendState share their names with fields of the self-message
        // binding, though that binding uses snake_case ids.
        target.flAllMessage = Utils.findRequiredViewAsType(view, R.id.flAllMessage, "field 'flAllMessage'", FrameLayout::class.java)
        target.ivMessageSendState = Utils.findRequiredViewAsType(view, R.id.ivMessageSendState, "field 'ivMessageSendState'", ImageView::class.java)
        // From here on, field and id names differ: name reads tvName, level reads tvLevel,
        // groupIcon reads tvGroupName, nobleIcon reads ivNoble and levelImg reads ivLevel.
        target.name = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'name'", TextView::class.java)
        target.level = Utils.findRequiredViewAsType(view, R.id.tvLevel, "field 'level'", TextView::class.java)
        target.groupIcon = Utils.findRequiredViewAsType(view, R.id.tvGroupName, "field 'groupIcon'", TextView::class.java)
        target.nobleIcon = Utils.findRequiredViewAsType(view, R.id.ivNoble, "field 'nobleIcon'", ImageView::class.java)
        target.levelImg = Utils.findRequiredViewAsType(view, R.id.ivLevel, "field 'levelImg'", ImageView::class.java)
    }

    /**
     * Resets all 38 fields the constructor set, so the holder stops referencing the item view's
     * children.
     */
    override fun unbind() {
        // A second call finds target null and throws IllegalStateException.
        val holder = target ?: throw IllegalStateException("Bindings already cleared.")
        // Clearing target first marks the binding as unbound before the field reset begins.
        target = null
        holder.tvSafeTip = null
        holder.tvMessageTime = null
        holder.ivPic = null
        holder.tvMessageText = null
        holder.ivMessageVoiceState = null
        holder.tvMessageVoiceTime = null
        holder.llOtherMessageVoice = null
        holder.ivOtherMessageVoiceRead = null
        holder.llOtherMessageVoiceContainer = null
        holder.ivMessageImg = null
        holder.tvInviteRoomTitle = null
        holder.ivInviteRoomPic = null
        holder.ivInviteRoomLock = null
        holder.tvInviteRoomName = null
        holder.tvInviteRoomOwner = null
        holder.rlInviteRoom = null
        holder.cardOther = null
        holder.ivOtherInvite = null
        holder.svgOtherDoor = null
        holder.ivInviteDepthPic = null
        holder.tvInviteDepthDesc = null
        // This is nulled like the rest, though it may already be null if the optional lookup found
        // nothing.
        holder.viewInviteDepthLine = null
        holder.tvInviteDepthCancel = null
        holder.tvInviteDepthConfirm = null
        holder.llInviteDepthController = null
        holder.llInviteDepth = null
        holder.tvNewUserGiftTitle = null
        holder.ivNewUserGiftPic = null
        holder.tvNewUserGiftName = null
        holder.tvNewUserGiftGet = null
        holder.llNewUserGift = null
        holder.flAllMessage = null
        holder.ivMessageSendState = null
        holder.name = null
        holder.level = null
        holder.groupIcon = null
        holder.nobleIcon = null
        holder.levelImg = null
    }
}
