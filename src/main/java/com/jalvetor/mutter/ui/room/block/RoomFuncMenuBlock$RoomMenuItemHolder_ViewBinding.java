/*
 * Attaches a RoomMenuItemHolder to the views of one inflated menu row through ButterKnife. The
 * constructor looks up the icon, title, container and clickable row by id and stores them in the
 * holder's fields, and unbind later sets them back to null. The holder's own constructor calls
 * ButterKnife.bind, so these fields are filled before bind(MenuItem) reads them.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RoomFuncMenuBlock$RoomMenuItemHolder_ViewBinding implements Unbinder {
  private RoomFuncMenuBlock.RoomMenuItemHolder target;

  @UiThread
  public RoomFuncMenuBlock$RoomMenuItemHolder_ViewBinding(RoomFuncMenuBlock.RoomMenuItemHolder target,
      View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", RelativeLayout.class);
    target.mLlFunc = Utils.findRequiredViewAsType(source, R.id.ll_func, "field 'mLlFunc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomFuncMenuBlock.RoomMenuItemHolder target = this.target;
    // Setting target to null before the fields are cleared means a second unbind fails here
    // instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvTitle = null;
    target.mLlContainer = null;
    target.mLlFunc = null;
  }
}
