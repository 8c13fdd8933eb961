/*
 * Binds the fifty-one views of OtherMessageHolder from one row view and releases them in unbind.
 * The constructor looks up each id in that row and stores the result in the holder, so every id
 * must exist in that single layout. unbind clears the holder reference first and then nulls every
 * field, so it can run only once per binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class TalkActivity$OtherMessageHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder this binding filled, so unbind can reach the same fields; it is null once
   * unbind has run.
   */
  private TalkActivity.OtherMessageHolder target;

  /**
   * Must run on the UI thread. The first failed lookup throws and leaves every later field unset.
   */
  @UiThread
  public TalkActivity$OtherMessageHolder_ViewBinding(TalkActivity.OtherMessageHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order. Each typed lookup checks both that the view is present and its
    // class, and names the field in its message on failure.
    target.tvSafeTip = Utils.findRequiredViewAsType(source, R.id.tv_safe_tip, "field 'tvSafeTip'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    // ivPic is an AvatarView from the app's own view package, so the layout must use that class at
    // iv_pic, not a plain ImageView.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", AvatarView.class);
    target.tvMessageText = Utils.findRequiredViewAsType(source, R.id.tv_message_text, "field 'tvMessageText'", TextView.class);
    target.ivMessageVoiceState = Utils.findRequiredViewAsType(source, R.id.iv_message_voice_state, "field 'ivMessageVoiceState'", ImageView.class);
    target.tvMessageVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_message_voice_time, "field 'tvMessageVoiceTime'", TextView.class);
    target.llOtherMessageVoice = Utils.findRequiredViewAsType(source, R.id.ll_other_message_voice, "field 'llOtherMessageVoice'", LinearLayout.class);
    target.ivOtherMessageVoiceRead = Utils.findRequiredViewAsType(source, R.id.iv_other_message_voice_read, "field 'ivOtherMessageVoiceRead'", ImageView.class);
    target.llOtherMessageVoiceContainer = Utils.findRequiredViewAsType(source, R.id.ll_other_message_voice_container, "field 'llOtherMessageVoiceContainer'", LinearLayout.class);
    target.ivMessageImg = Utils.findRequiredViewAsType(source, R.id.iv_message_img, "field 'ivMessageImg'", ImageView.class);
    target.tvInviteRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_room_title, "field 'tvInviteRoomTitle'", TextView.class);
    // The five pictures typed as RoundImageView (this one, ivInviteDepthPic, ivNewUserGiftPic,
    // giftImg and giftImg2) need that class in the layout; a plain ImageView fails the check.
    target.ivInviteRoomPic = Utils.findRequiredViewAsType(source, R.id.iv_invite_room_pic, "field 'ivInviteRoomPic'", RoundImageView.class);
    target.ivInviteRoomLock = Utils.findRequiredViewAsType(source, R.id.iv_invite_room_lock, "field 'ivInviteRoomLock'", ImageView.class);
    target.tvInviteRoomName = Utils.findRequiredViewAsType(source, R.id.tv_invite_room_name, "field 'tvInviteRoomName'", TextView.class);
    target.tvInviteRoomOwner = Utils.findRequiredViewAsType(source, R.id.tv_invite_room_owner, "field 'tvInviteRoomOwner'", TextView.class);
    target.rlInviteRoom = Utils.findRequiredViewAsType(source, R.id.rl_invite_room, "field 'rlInviteRoom'", RelativeLayout.class);
    // cardOther is an androidx CardView, so the layout must use that class rather than another
    // card type.
    target.cardOther = Utils.findRequiredViewAsType(source, R.id.card_other, "field 'cardOther'", CardView.class);
    target.ivOtherInvite = Utils.findRequiredViewAsType(source, R.id.iv_other_invite, "field 'ivOtherInvite'", ImageView.class);
    // svgOtherDoor must be an SVGAImageView from the SVGA player library used to play that
    // animation format.
    target.svgOtherDoor = Utils.findRequiredViewAsType(source, R.id.svg_other_door, "field 'svgOtherDoor'", SVGAImageView.class);
    target.ivInviteDepthPic = Utils.findRequiredViewAsType(source, R.id.iv_invite_depth_pic, "field 'ivInviteDepthPic'", RoundImageView.class);
    target.tvInviteDepthDesc = Utils.findRequiredViewAsType(source, R.id.tv_invite_depth_desc, "field 'tvInviteDepthDesc'", TextView.class);
    // Untyped lookup: viewInviteDepthLine is kept as a plain View, so any view class may sit at
    // that id.
    target.viewInviteDepthLine = Utils.findRequiredView(source, R.id.view_invite_depth_line, "field 'viewInviteDepthLine'");
    target.tvInviteDepthCancel = Utils.findRequiredViewAsType(source, R.id.tv_invite_depth_cancel, "field 'tvInviteDepthCancel'", TextView.class);
    target.tvInviteDepthConfirm = Utils.findRequiredViewAsType(source, R.id.tv_invite_depth_confirm, "field 'tvInviteDepthConfirm'", TextView.class);
    target.llInviteDepthController = Utils.findRequiredViewAsType(source, R.id.ll_invite_depth_controller, "field 'llInviteDepthController'", LinearLayout.class);
    target.llInviteDepth = Utils.findRequiredViewAsType(source, R.id.ll_invite_depth, "field 'llInviteDepth'", LinearLayout.class);
    target.tvNewUserGiftTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_user_gift_title, "field 'tvNewUserGiftTitle'", TextView.class);
    target.ivNewUserGiftPic = Utils.findRequiredViewAsType(source, R.id.iv_new_user_gift_pic, "field 'ivNewUserGiftPic'", RoundImageView.class);
    target.tvNewUserGiftName = Utils.findRequiredViewAsType(source, R.id.tv_new_user_gift_name, "field 'tvNewUserGiftName'", TextView.class);
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", RoundImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
    target.giftImg2 = Utils.findRequiredViewAsType(source, R.id.gift_img_2, "field 'giftImg2'", RoundImageView.class);
    target.giftName2 = Utils.findRequiredViewAsType(source, R.id.gift_name_2, "field 'giftName2'", TextView.class);
    target.sendName = Utils.findRequiredViewAsType(source, R.id.send_name, "field 'sendName'", TextView.class);
    target.tvNewUserGiftGet = Utils.findRequiredViewAsType(source, R.id.tv_new_user_gift_get, "field 'tvNewUserGiftGet'", TextView.class);
    target.llNewUserGift = Utils.findRequiredViewAsType(source, R.id.ll_new_user_gift, "field 'llNewUserGift'", LinearLayout.class);
    // Upper-case field names such as LLContractGift follow the id spelling LL_contract_gift and
    // are used as they stand.
    target.LLContractGift = Utils.findRequiredViewAsType(source, R.id.LL_contract_gift, "field 'LLContractGift'", LinearLayout.class);
    target.flAllMessage = Utils.findRequiredViewAsType(source, R.id.fl_all_message, "field 'flAllMessage'", FrameLayout.class);
    target.ivMessageSendState = Utils.findRequiredViewAsType(source, R.id.iv_message_send_state, "field 'ivMessageSendState'", ImageView.class);
    // Field and id names differ here (redPacketIMG at red_packet_iv), so renaming the id means
    // changing this line as well as the layout.
    target.redPacketIMG = Utils.findRequiredViewAsType(source, R.id.red_packet_iv, "field 'redPacketIMG'", ImageView.class);
    target.clanHeadPic = Utils.findRequiredViewAsType(source, R.id.clan_head_pic, "field 'clanHeadPic'", ImageView.class);
    // CLContractGift is a ConstraintLayout while LLContractGift is a LinearLayout; each field type
    // must match its own layout element.
    target.CLContractGift = Utils.findRequiredViewAsType(source, R.id.CL_contract_gift, "field 'CLContractGift'", ConstraintLayout.class);
    target.LLAnswer1 = Utils.findRequiredViewAsType(source, R.id.LL_answer_1, "field 'LLAnswer1'", LinearLayout.class);
    target.LLAnswer2 = Utils.findRequiredViewAsType(source, R.id.LL_answer_2, "field 'LLAnswer2'", LinearLayout.class);
    target.LLRedPacket = Utils.findRequiredViewAsType(source, R.id.LL_red_packet, "field 'LLRedPacket'", LinearLayout.class);
    target.LLShareRoom = Utils.findRequiredViewAsType(source, R.id.LL_share_room, "field 'LLShareRoom'", LinearLayout.class);
    // answerNo, answerYes and answer are bound to ids with a tv_ prefix that the field names drop.
    target.answerNo = Utils.findRequiredViewAsType(source, R.id.tv_answer_no, "field 'answerNo'", TextView.class);
    target.answerYes = Utils.findRequiredViewAsType(source, R.id.tv_answer_yes, "field 'answerYes'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'answer'", TextView.class);
    target.clanName = Utils.findRequiredViewAsType(source, R.id.clan_name, "field 'clanName'", TextView.class);
    // Last lookup. Once it returns, every holder field bound here is non-null.
    target.clanManagerName = Utils.findRequiredViewAsType(source, R.id.clan_manager_name, "field 'clanManagerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so the fields can still be cleared after this.target is set to
    // null.
    TalkActivity.OtherMessageHolder target = this.target;
    // A second unbind on the same binding reaches this line and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound, so a field added to the constructor needs a
    // matching line here.
    target.tvSafeTip = null;
    target.tvMessageTime = null;
    target.ivPic = null;
    target.tvMessageText = null;
    target.ivMessageVoiceState = null;
    target.tvMessageVoiceTime = null;
    target.llOtherMessageVoice = null;
    target.ivOtherMessageVoiceRead = null;
    target.llOtherMessageVoiceContainer = null;
    target.ivMessageImg = null;
    target.tvInviteRoomTitle = null;
    target.ivInviteRoomPic = null;
    target.ivInviteRoomLock = null;
    target.tvInviteRoomName = null;
    target.tvInviteRoomOwner = null;
    target.rlInviteRoom = null;
    target.cardOther = null;
    target.ivOtherInvite = null;
    // Setting the field to null calls nothing on the view, so any animation state is left to the
    // holder's own code.
    target.svgOtherDoor = null;
    target.ivInviteDepthPic = null;
    target.tvInviteDepthDesc = null;
    target.viewInviteDepthLine = null;
    target.tvInviteDepthCancel = null;
    target.tvInviteDepthConfirm = null;
    target.llInviteDepthController = null;
    target.llInviteDepth = null;
    target.tvNewUserGiftTitle = null;
    target.ivNewUserGiftPic = null;
    target.tvNewUserGiftName = null;
    target.giftImg = null;
    target.giftName = null;
    target.giftImg2 = null;
    target.giftName2 = null;
    target.sendName = null;
    target.tvNewUserGiftGet = null;
    target.llNewUserGift = null;
    target.LLContractGift = null;
    target.flAllMessage = null;
    target.ivMessageSendState = null;
    target.redPacketIMG = null;
    target.clanHeadPic = null;
    target.CLContractGift = null;
    target.LLAnswer1 = null;
    target.LLAnswer2 = null;
    target.LLRedPacket = null;
    target.LLShareRoom = null;
    target.answerNo = null;
    target.answerYes = null;
    target.answer = null;
    target.clanName = null;
    // After this line the holder keeps no view references from this binding, and this binding
    // keeps no holder.
    target.clanManagerName = null;
  }
}
