/*
 * Binds a comment row's views into the fields of a DynamicDetailActivity.CommentHolder by resource
 * id and releases them again. The constructor looks up each required view and fails if one is
 * absent or has the wrong type. unbind clears every field and may run only once per binding.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

import com.airbnb.lottie.LottieAnimationView;

public class DynamicDetailActivity$CommentHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind, then null, which is how a second unbind is
   * detected.
   */
  private DynamicDetailActivity.CommentHolder holder;

  @UiThread
  public DynamicDetailActivity$CommentHolder_ViewBinding(DynamicDetailActivity.CommentHolder holder,
      View source) {
    this.holder = holder;

    holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The holder declares ivPraise as a plain View, so it is fetched without a type check or cast.
    holder.ivPraise = Utils.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
    holder.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    holder.ivPraiseAnim = Utils.findRequiredViewAsType(source, R.id.iv_praise_anim, "field 'ivPraiseAnim'", LottieAnimationView.class);
    holder.ivHeadgear = Utils.findRequiredViewAsType(source, R.id.iv_headgear, "field 'ivHeadgear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity.CommentHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivAvatar = null;
    holder.tvName = null;
    holder.tvTime = null;
    holder.tvContent = null;
    holder.ivPraise = null;
    holder.tvPraiseCount = null;
    holder.ivPraiseAnim = null;
    holder.ivHeadgear = null;
  }
}
