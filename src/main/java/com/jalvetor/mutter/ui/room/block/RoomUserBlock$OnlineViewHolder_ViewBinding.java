/*
 * Wires the eight child views of one online-user row into an OnlineViewHolder and clears them
 * again on unbind. The constructor looks up each view by id in the row's view and stores it in the
 * holder's package-private fields. ButterKnife.bind(this, itemView) in the holder's constructor is
 * what creates this binding.
 */
package com.jalvetor.mutter.ui.room.block;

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
import com.jalvetor.mutter.view.GenderView;

public class RoomUserBlock$OnlineViewHolder_ViewBinding implements Unbinder {
  private RoomUserBlock.OnlineViewHolder target;

  @UiThread
  public RoomUserBlock$OnlineViewHolder_ViewBinding(RoomUserBlock.OnlineViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the row layout or the view has
    // another class, so the row layout must contain all eight views.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", AvatarView.class);
    target.mIvHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'mIvHead2'", AvatarView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", GenderView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvCp = Utils.findRequiredViewAsType(source, R.id.tv_cp, "field 'mTvCp'", TextView.class);
    target.mRelationship = Utils.findRequiredViewAsType(source, R.id.LL_relationship, "field 'mRelationship'", LinearLayout.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomUserBlock.OnlineViewHolder target = this.target;
    // A second unbind throws because target is already null; nulling the holder's fields leaves it
    // with no references to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mIvHead2 = null;
    target.mIvGender = null;
    target.mTvName = null;
    target.mTvLocation = null;
    target.mTvCp = null;
    target.mRelationship = null;
    target.ivState = null;
  }
}
