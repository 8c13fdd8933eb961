/*
 * Connects the fields of a message row for messages the user sent to the widgets in that row's
 * layout, and later disconnects them. The constructor finds each widget by resource id under the
 * given root view and writes it straight into a field of the holder, so the holder can fill in
 * text, images and layouts without doing its own lookups. unbind() reverses this by setting those
 * same fields to null and releasing the holder. It works once per binding object, because a second
 * call finds no holder and throws.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements ButterKnife's Unbinder, whose single method unbind() releases what the constructor
 * attached.
 */
public class TalkActivity$SelfMessageHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value is how unbind() recognises a
   * repeated call.
   */
  private TalkActivity.SelfMessageHolder target;

  @UiThread
  public TalkActivity$SelfMessageHolder_ViewBinding(TalkActivity.SelfMessageHolder target,
      View view) {
    this.target = target;

    // Each lookup searches the subtree under view for the id and casts the result to the given
    // class. If the id is absent or the widget has another type, ButterKnife throws
    // IllegalStateException quoting the field string, so every id listed here must exist in the
    // row layout with a compatible class.
    target.tvMessageTime = Utils.findRequiredViewAsType(view, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    // The layout must declare the custom AvatarView, or a subclass of it, at iv_pic; a plain
    // ImageView there would fail the type check.
    target.ivPic = Utils.findRequiredViewAsType(view, R.id.iv_pic, "field 'ivPic'", AvatarView.class);
    target.tvMessageText = Utils.findRequiredViewAsType(view, R.id.tv_message_text, "field 'tvMessageText'", TextView.class);
    target.tvMessageVoiceTime = Utils.findRequiredViewAsType(view, R.id.tv_message_voice_time, "field 'tvMessageVoiceTime'", TextView.class);
    target.ivMessageVoiceState = Utils.findRequiredViewAsType(view, R.id.iv_message_voice_state, "field 'ivMessageVoiceState'", ImageView.class);
    target.llMessageVoice = Utils.findRequiredViewAsType(view, R.id.ll_message_voice, "field 'llMessageVoice'", LinearLayout.class);
    target.ivMessageImg = Utils.findRequiredViewAsType(view, R.id.iv_message_img, "field 'ivMessageImg'", ImageView.class);
    target.tvInviteRoomTitle = Utils.findRequiredViewAsType(view, R.id.tv_invite_room_title, "field 'tvInviteRoomTitle'", TextView.class);
    target.ivInviteRoomPic = Utils.findRequiredViewAsType(view, R.id.iv_invite_room_pic, "field 'ivInviteRoomPic'", RoundImageView.class);
    target.ivInviteRoomLock = Utils.findRequiredViewAsType(view, R.id.iv_invite_room_lock, "field 'ivInviteRoomLock'", ImageView.class);
    target.tvInviteRoomName = Utils.findRequiredViewAsType(view, R.id.tv_invite_room_name, "field 'tvInviteRoomName'", TextView.class);
    target.tvInviteRoomOwner = Utils.findRequiredViewAsType(view, R.id.tv_invite_room_owner, "field 'tvInviteRoomOwner'", TextView.class);
    target.rlInviteRoom = Utils.findRequiredViewAsType(view, R.id.rl_invite_room, "field 'rlInviteRoom'", RelativeLayout.class);
    target.cardSelf = Utils.findRequiredViewAsType(view, R.id.card_self, "field 'cardSelf'", CardView.class);
    target.ivSelfInvite = Utils.findRequiredViewAsType(view, R.id.iv_self_invite, "field 'ivSelfInvite'", ImageView.class);
    // The widget at svg_self_door must be the SVGA player's SVGAImageView or a subclass, or
    // binding fails for the whole row.
    target.svgSelfDoor = Utils.findRequiredViewAsType(view, R.id.svg_self_door, "field 'svgSelfDoor'", SVGAImageView.class);
    target.ivInviteDepthPic = Utils.findRequiredViewAsType(view, R.id.iv_invite_depth_pic, "field 'ivInviteDepthPic'", RoundImageView.class);
    target.tvInviteDepthDesc = Utils.findRequiredViewAsType(view, R.id.tv_invite_depth_desc, "field 'tvInviteDepthDesc'", TextView.class);
    target.llInviteDepth = Utils.findRequiredViewAsType(view, R.id.ll_invite_depth, "field 'llInviteDepth'", LinearLayout.class);
    target.tvNewUserGiftTitle = Utils.findRequiredViewAsType(view, R.id.tv_new_user_gift_title, "field 'tvNewUserGiftTitle'", TextView.class);
    target.ivNewUserGiftPic = Utils.findRequiredViewAsType(view, R.id.iv_new_user_gift_pic, "field 'ivNewUserGiftPic'", RoundImageView.class);
    target.tvNewUserGiftName = Utils.findRequiredViewAsType(view, R.id.tv_new_user_gift_name, "field 'tvNewUserGiftName'", TextView.class);
    target.llNewUserGift = Utils.findRequiredViewAsType(view, R.id.ll_new_user_gift, "field 'llNewUserGift'", LinearLayout.class);
    target.LLContractGift = Utils.findRequiredViewAsType(view, R.id.LL_contract_gift, "field 'LLContractGift'", LinearLayout.class);
    target.LLRedPacket = Utils.findRequiredViewAsType(view, R.id.LL_red_packet, "field 'LLRedPacket'", LinearLayout.class);
    target.flAllMessage = Utils.findRequiredViewAsType(view, R.id.fl_all_message, "field 'flAllMessage'", FrameLayout.class);
    target.ivMessageSendState = Utils.findRequiredViewAsType(view, R.id.iv_message_send_state, "field 'ivMessageSendState'", ImageView.class);
    // The id redpacketIMG does not match the field name's casing. Only the id drives the lookup,
    // and the quoted string only feeds error messages.
    target.redPacketIMG = Utils.findRequiredViewAsType(view, R.id.redpacketIMG, "field 'redPacketIMG'", ImageView.class);
    target.tvMessageReadState = Utils.findRequiredViewAsType(view, R.id.tv_message_read_state, "field 'tvMessageReadState'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.giftImg = Utils.findRequiredViewAsType(view, R.id.gift_img, "field 'giftImg'", RoundImageView.class);
    target.giftName = Utils.findRequiredViewAsType(view, R.id.gift_name, "field 'giftName'", TextView.class);
    target.LLShareRoom = Utils.findRequiredViewAsType(view, R.id.LL_share_room, "field 'LLShareRoom'", LinearLayout.class);
    target.clanName = Utils.findRequiredViewAsType(view, R.id.clan_name, "field 'clanName'", TextView.class);
    target.clanManagerName = Utils.findRequiredViewAsType(view, R.id.clan_manager_name, "field 'clanManagerName'", TextView.class);
    target.clanHeadPic = Utils.findRequiredViewAsType(view, R.id.clan_head_pic, "field 'clanHeadPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local so the binding can drop its own reference before it clears
    // the holder's fields.
    TalkActivity.SelfMessageHolder target = this.target;
    // Example: the first call clears everything and leaves target null, so a second call reaches
    // this check and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set, in the same order, so the holder no longer keeps
    // the row's views alive. Any use of these fields after unbind() finds null.
    target.tvMessageTime = null;
    target.ivPic = null;
    target.tvMessageText = null;
    target.tvMessageVoiceTime = null;
    target.ivMessageVoiceState = null;
    target.llMessageVoice = null;
    target.ivMessageImg = null;
    target.tvInviteRoomTitle = null;
    target.ivInviteRoomPic = null;
    target.ivInviteRoomLock = null;
    target.tvInviteRoomName = null;
    target.tvInviteRoomOwner = null;
    target.rlInviteRoom = null;
    target.cardSelf = null;
    target.ivSelfInvite = null;
    target.svgSelfDoor = null;
    target.ivInviteDepthPic = null;
    target.tvInviteDepthDesc = null;
    target.llInviteDepth = null;
    target.tvNewUserGiftTitle = null;
    target.ivNewUserGiftPic = null;
    target.tvNewUserGiftName = null;
    target.llNewUserGift = null;
    target.LLContractGift = null;
    target.LLRedPacket = null;
    target.flAllMessage = null;
    target.ivMessageSendState = null;
    target.redPacketIMG = null;
    target.tvMessageReadState = null;
    target.tvTip = null;
    target.giftImg = null;
    target.giftName = null;
    target.LLShareRoom = null;
    target.clanName = null;
    target.clanManagerName = null;
    target.clanHeadPic = null;
  }
}
