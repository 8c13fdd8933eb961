/*
 * Connects a GiftShowPreView to the views of an inflated layout and later detaches them. The
 * constructor looks up seventeen ids in the source view and stores each one, cast to its declared
 * type, in a field of the target. unbind clears the same seventeen fields. The binding holds the
 * target only between these two calls, so unbind may run once per binding.
 */
package com.jalvetor.mutter.ui.present.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.present.view.fall.EmojiRainPreLayout;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class GiftShowPreView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private GiftShowPreView target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws an exception naming the field when the
   * id is absent from source or the view has another class, so the layout must contain every one
   * of these ids.
   */
  @UiThread
  public GiftShowPreView_ViewBinding(GiftShowPreView target, View source) {
    this.target = target;

    target.giftTrack1 = Utils.findRequiredViewAsType(source, R.id.gift_track_1, "field 'giftTrack1'", FrameLayout.class);
    target.giftTrack2 = Utils.findRequiredViewAsType(source, R.id.gift_track_2, "field 'giftTrack2'", FrameLayout.class);
    target.animMiddle = Utils.findRequiredViewAsType(source, R.id.anim_middle, "field 'animMiddle'", SVGAImageView.class);
    target.animHigh = Utils.findRequiredViewAsType(source, R.id.anim_high, "field 'animHigh'", SVGAImageView.class);
    target.animHigh1 = Utils.findRequiredViewAsType(source, R.id.anim_high1, "field 'animHigh1'", FrameLayout.class);
    target.senderPic = Utils.findRequiredViewAsType(source, R.id.sender_pic, "field 'senderPic'", RoundImageView.class);
    target.senderName = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'senderName'", TextView.class);
    target.receiverPic = Utils.findRequiredViewAsType(source, R.id.receiver_pic, "field 'receiverPic'", RoundImageView.class);
    target.receiverName = Utils.findRequiredViewAsType(source, R.id.receiver_name, "field 'receiverName'", TextView.class);
    target.frPallet = Utils.findRequiredViewAsType(source, R.id.fr_pallet_iv, "field 'frPallet'", FrameLayout.class);
    target.contractDesc = Utils.findRequiredViewAsType(source, R.id.contract_desc, "field 'contractDesc'", RelativeLayout.class);
    target.contractSender = Utils.findRequiredViewAsType(source, R.id.contract_sender, "field 'contractSender'", ImageView.class);
    target.contractSender1 = Utils.findRequiredViewAsType(source, R.id.contract_sender1, "field 'contractSender1'", TextView.class);
    target.contractReceiver = Utils.findRequiredViewAsType(source, R.id.contract_receiver, "field 'contractReceiver'", ImageView.class);
    target.contractReceiver1 = Utils.findRequiredViewAsType(source, R.id.contract_receiver1, "field 'contractReceiver1'", TextView.class);
    target.contractName = Utils.findRequiredViewAsType(source, R.id.contract_name, "field 'contractName'", TextView.class);
    target.emojiRainPreLayout = Utils.findRequiredViewAsType(source, R.id.emoji_rain_pre_layout, "field 'emojiRainPreLayout'", EmojiRainPreLayout.class);
  }

  /**
   * The target is taken out first, so a second call finds null and throws IllegalStateException;
   * the fields are then nulled so the target keeps no views of the layout after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    GiftShowPreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftTrack1 = null;
    target.giftTrack2 = null;
    target.animMiddle = null;
    target.animHigh = null;
    target.animHigh1 = null;
    target.senderPic = null;
    target.senderName = null;
    target.receiverPic = null;
    target.receiverName = null;
    target.frPallet = null;
    target.contractDesc = null;
    target.contractSender = null;
    target.contractSender1 = null;
    target.contractReceiver = null;
    target.contractReceiver1 = null;
    target.contractName = null;
    target.emojiRainPreLayout = null;
  }
}
