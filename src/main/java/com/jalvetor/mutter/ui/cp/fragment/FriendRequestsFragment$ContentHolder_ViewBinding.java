/*
 * Binds each of the thirteen views of one friend-request row to the matching field of a
 * ContentHolder, and clears them again. The constructor looks up every field by its layout id
 * inside the given source view. unbind nulls the same fields and works only once: a second call
 * finds the stored target already null and throws.
 */
package com.jalvetor.mutter.ui.cp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.RoundImageView;

public class FriendRequestsFragment$ContentHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  private FriendRequestsFragment.ContentHolder target;

  @UiThread
  public FriendRequestsFragment$ContentHolder_ViewBinding(FriendRequestsFragment.ContentHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.headPic = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headPic'", AvatarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'sex'", ImageView.class);
    target.mTopHeader = Utils.findRequiredViewAsType(source, R.id.ll_top_header, "field 'mTopHeader'", LinearLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'city'", TextView.class);
    target.mLlCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'mLlCity'", LinearLayout.class);
    target.complexContent = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'complexContent'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
    target.tvMeet = Utils.findRequiredViewAsType(source, R.id.tv_meet, "field 'tvMeet'", TextView.class);
    // Here the id and field names differ: ll_gif feeds lyMeet and iv_gif feeds ivGif, so match by
    // id when the row layout changes.
    target.lyMeet = Utils.findRequiredViewAsType(source, R.id.ll_gif, "field 'lyMeet'", LinearLayout.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", RoundImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'giftName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FriendRequestsFragment.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.headPic = null;
    target.name = null;
    target.sex = null;
    target.mTopHeader = null;
    target.city = null;
    target.mLlCity = null;
    target.complexContent = null;
    target.state = null;
    target.tvMeet = null;
    target.lyMeet = null;
    target.ivGif = null;
    target.giftName = null;
    target.tvTime = null;
  }
}
