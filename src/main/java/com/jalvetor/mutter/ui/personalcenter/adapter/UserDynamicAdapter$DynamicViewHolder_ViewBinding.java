/*
 * Wires a UserDynamicAdapter.DynamicViewHolder to its row views and later clears them again. The
 * constructor looks up each view id inside the given source view and stores the result in the
 * holder field of the same name. unbind nulls every one of those fields. The constructor runs
 * first, and unbind may run only once per instance, because the first call clears the stored
 * target.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.RoundImageView;

public class UserDynamicAdapter$DynamicViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is non-null from construction until the first unbind, and its null
   * value is what marks the bindings as cleared.
   */
  private UserDynamicAdapter.DynamicViewHolder target;

  /**
   * Each ButterKnife lookup throws, with the field name in its message, if the id is absent from
   * source or, for the typed lookups, if the view is not of the stated class. Binding therefore
   * stops at the first missing or mistyped view instead of leaving that field null.
   */
  @UiThread
  public UserDynamicAdapter$DynamicViewHolder_ViewBinding(UserDynamicAdapter.DynamicViewHolder target,
      View source) {
    this.target = target;

    target.dateDay = Utils.findRequiredViewAsType(source, R.id.date_day, "field 'dateDay'", TextView.class);
    target.dateMonth = Utils.findRequiredViewAsType(source, R.id.date_month, "field 'dateMonth'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.vSpread = Utils.findRequiredViewAsType(source, R.id.v_spread, "field 'vSpread'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.praiseIv = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
    target.praiseAnim = Utils.findRequiredViewAsType(source, R.id.praise_anim, "field 'praiseAnim'", LottieAnimationView.class);
    target.praiseCount = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'praiseCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    // priseDelegate and blankView are looked up as plain View, so only their presence is checked,
    // not their class.
    target.priseDelegate = Utils.findRequiredView(source, R.id.prise_delegate, "field 'priseDelegate'");
    target.clImages = Utils.findRequiredViewAsType(source, R.id.cl_images, "field 'clImages'", ConstraintLayout.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", RoundImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'ivImage2'", RoundImageView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'ivImage3'", RoundImageView.class);
    target.ivImage4 = Utils.findRequiredViewAsType(source, R.id.iv_image4, "field 'ivImage4'", RoundImageView.class);
    target.ivImage5 = Utils.findRequiredViewAsType(source, R.id.iv_image5, "field 'ivImage5'", RoundImageView.class);
    target.ivImage6 = Utils.findRequiredViewAsType(source, R.id.iv_image6, "field 'ivImage6'", RoundImageView.class);
    target.ivImage7 = Utils.findRequiredViewAsType(source, R.id.iv_image7, "field 'ivImage7'", RoundImageView.class);
    target.ivImage8 = Utils.findRequiredViewAsType(source, R.id.iv_image8, "field 'ivImage8'", RoundImageView.class);
    target.ivImage9 = Utils.findRequiredViewAsType(source, R.id.iv_image9, "field 'ivImage9'", RoundImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
    target.clVoice = Utils.findRequiredViewAsType(source, R.id.cl_voice, "field 'clVoice'", ConstraintLayout.class);
    target.ivVoicePlay = Utils.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
    target.lAVoice = Utils.findRequiredViewAsType(source, R.id.l_a_voice, "field 'lAVoice'", LottieAnimationView.class);
    target.ivlAVoice = Utils.findRequiredViewAsType(source, R.id.iv_l_a_voice, "field 'ivlAVoice'", ImageView.class);
    target.tvVoicePlayTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_play_time, "field 'tvVoicePlayTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserDynamicAdapter.DynamicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row views be collected even while the holder object
    // itself is still reachable.
    target.dateDay = null;
    target.dateMonth = null;
    target.ivMore = null;
    target.tvContent = null;
    target.vSpread = null;
    target.comment = null;
    target.praiseIv = null;
    target.praiseAnim = null;
    target.praiseCount = null;
    target.commentCount = null;
    target.priseDelegate = null;
    target.clImages = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.ivImage4 = null;
    target.ivImage5 = null;
    target.ivImage6 = null;
    target.ivImage7 = null;
    target.ivImage8 = null;
    target.ivImage9 = null;
    target.tvLocation = null;
    target.blankView = null;
    target.clVoice = null;
    target.ivVoicePlay = null;
    target.lAVoice = null;
    target.ivlAVoice = null;
    target.tvVoicePlayTime = null;
  }
}
