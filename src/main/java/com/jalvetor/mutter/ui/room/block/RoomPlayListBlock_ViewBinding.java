/*
 * Binds the twelve view fields of RoomPlayListBlock to views in an inflated layout, then clears
 * them again. The constructor looks each view up by id in source and casts it to the field's type,
 * failing with the quoted field name when a view is absent or of the wrong type. unbind nulls the
 * same fields and may run only once per binding.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.swtich.RMPerSwitch;

public class RoomPlayListBlock_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private RoomPlayListBlock target;

  @UiThread
  public RoomPlayListBlock_ViewBinding(RoomPlayListBlock target, View source) {
    this.target = target;

    target.mTvTrash = Utils.findRequiredViewAsType(source, R.id.tv_trash, "field 'mTvTrash'", TextView.class);
    target.mRvPlayList = Utils.findRequiredViewAsType(source, R.id.rv_playList, "field 'mRvPlayList'", RecyclerView.class);
    target.mSbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'mSbVolume'", SeekBar.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mIvLast = Utils.findRequiredViewAsType(source, R.id.iv_last, "field 'mIvLast'", ImageView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mIvNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'mIvNext'", ImageView.class);
    target.mIvMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    target.mSbPlayback = Utils.findRequiredViewAsType(source, R.id.sb_playback, "field 'mSbPlayback'", SeekBar.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
    target.mSwitchPlay = Utils.findRequiredViewAsType(source, R.id.switch_play, "field 'mSwitchPlay'", RMPerSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomPlayListBlock target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, these fields read null; RoomPlayListBlock checks mSbPlayback for null
    // before using it.
    target.mTvTrash = null;
    target.mRvPlayList = null;
    target.mSbVolume = null;
    target.mIvAdd = null;
    target.mIvLast = null;
    target.mIvPlay = null;
    target.mIvNext = null;
    target.mIvMode = null;
    target.mSbPlayback = null;
    target.mTvTime = null;
    target.mTvTimeEnd = null;
    target.mSwitchPlay = null;
  }
}
