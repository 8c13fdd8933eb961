/*
 * Fills the view fields of a DynamicDetailActivity.DynamicHolder from a post row's layout and
 * nulls them on unbind. Utils.findRequiredViewAsType and Utils.findRequiredView each check that a
 * view with that id exists, and the first also casts it to the given class. The string argument
 * names the field in the error raised when the view is absent. The constructor is marked to run on
 * the UI thread, and unbind throws if it is called a second time.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.view.RoundImageView;

public class DynamicDetailActivity$DynamicHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the binding as
   * already cleared.
   */
  private DynamicDetailActivity.DynamicHolder holder;

  @UiThread
  public DynamicDetailActivity$DynamicHolder_ViewBinding(DynamicDetailActivity.DynamicHolder holder,
      View source) {
    // Stored before the lookups so that unbind can later reach the same holder.
    this.holder = holder;

    holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.vSpread = Utils.findRequiredViewAsType(source, R.id.v_spread, "field 'vSpread'", TextView.class);
    // ivPraise and ivHot are declared as plain View on the holder, so they are looked up without a
    // cast.
    holder.ivPraise = Utils.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
    holder.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    holder.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    holder.ivPraiseAnim = Utils.findRequiredViewAsType(source, R.id.iv_praise_anim, "field 'ivPraiseAnim'", LottieAnimationView.class);
    holder.ivHeadgear = Utils.findRequiredViewAsType(source, R.id.iv_headgear, "field 'ivHeadgear'", ImageView.class);
    holder.clImages = Utils.findRequiredViewAsType(source, R.id.cl_images, "field 'clImages'", ConstraintLayout.class);
    // The nine image slots are bound one by one; the holder arranges them and fills as many as a
    // post has usable image URLs, from one to nine.
    holder.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image_1, "field 'ivImage1'", RoundImageView.class);
    holder.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image_2, "field 'ivImage2'", RoundImageView.class);
    holder.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image_3, "field 'ivImage3'", RoundImageView.class);
    holder.ivImage4 = Utils.findRequiredViewAsType(source, R.id.iv_image_4, "field 'ivImage4'", RoundImageView.class);
    holder.ivImage5 = Utils.findRequiredViewAsType(source, R.id.iv_image_5, "field 'ivImage5'", RoundImageView.class);
    holder.ivImage6 = Utils.findRequiredViewAsType(source, R.id.iv_image_6, "field 'ivImage6'", RoundImageView.class);
    holder.ivImage7 = Utils.findRequiredViewAsType(source, R.id.iv_image_7, "field 'ivImage7'", RoundImageView.class);
    holder.ivImage8 = Utils.findRequiredViewAsType(source, R.id.iv_image_8, "field 'ivImage8'", RoundImageView.class);
    holder.ivImage9 = Utils.findRequiredViewAsType(source, R.id.iv_image_9, "field 'ivImage9'", RoundImageView.class);
    holder.flOnlineState = Utils.findRequiredViewAsType(source, R.id.fl_online_state, "field 'flOnlineState'", FrameLayout.class);
    holder.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    holder.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    holder.ivHot = Utils.findRequiredView(source, R.id.iv_hot, "field 'ivHot'");
    holder.clVoice = Utils.findRequiredViewAsType(source, R.id.cl_voice, "field 'clVoice'", ConstraintLayout.class);
    holder.ivVoicePlay = Utils.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
    // lAVoice (a Lottie view) and ivlAVoice (an ImageView) have ids that differ only in prefix;
    // swapping them would fail the type check at bind time.
    holder.lAVoice = Utils.findRequiredViewAsType(source, R.id.l_a_voice, "field 'lAVoice'", LottieAnimationView.class);
    holder.ivlAVoice = Utils.findRequiredViewAsType(source, R.id.iv_a_voice, "field 'ivlAVoice'", ImageView.class);
    holder.tvVoicePlayTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_play_time, "field 'tvVoicePlayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the clearing work on the same reference.
    DynamicDetailActivity.DynamicHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a second call reaches the exception above instead of
    // nulling an already released holder again.
    this.holder = null;

    // Each field set in the constructor is nulled here; a field added there needs a matching line
    // here, or its view stays referenced after unbind.
    holder.ivAvatar = null;
    holder.tvName = null;
    holder.tvDesc = null;
    holder.tvContent = null;
    holder.vSpread = null;
    holder.ivPraise = null;
    holder.tvPraiseCount = null;
    holder.tvCommentCount = null;
    holder.ivPraiseAnim = null;
    holder.ivHeadgear = null;
    holder.clImages = null;
    holder.ivImage1 = null;
    holder.ivImage2 = null;
    holder.ivImage3 = null;
    holder.ivImage4 = null;
    holder.ivImage5 = null;
    holder.ivImage6 = null;
    holder.ivImage7 = null;
    holder.ivImage8 = null;
    holder.ivImage9 = null;
    holder.flOnlineState = null;
    holder.tvFollow = null;
    holder.tvLocation = null;
    holder.ivHot = null;
    holder.clVoice = null;
    holder.ivVoicePlay = null;
    holder.lAVoice = null;
    holder.ivlAVoice = null;
    holder.tvVoicePlayTime = null;
  }
}
