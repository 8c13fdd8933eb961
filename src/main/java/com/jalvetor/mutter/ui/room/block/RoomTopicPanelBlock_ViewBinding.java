/*
 * Binds the topic panel block's close label, type strip and pager fields to views under a given
 * root, throwing if any id is missing, and nulls them on unbind.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RoomTopicPanelBlock_ViewBinding implements Unbinder {
  private RoomTopicPanelBlock target;

  @UiThread
  public RoomTopicPanelBlock_ViewBinding(RoomTopicPanelBlock target, View source) {
    this.target = target;

    target.mTvTopicClose = Utils.findRequiredViewAsType(source, R.id.tv_topic_close, "field 'mTvTopicClose'", TextView.class);
    target.mRvTopicType = Utils.findRequiredViewAsType(source, R.id.rv_topic_type, "field 'mRvTopicType'", RecyclerView.class);
    target.mVpTopic = Utils.findRequiredViewAsType(source, R.id.vp_topic, "field 'mVpTopic'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTopicPanelBlock target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopicClose = null;
    target.mRvTopicType = null;
    target.mVpTopic = null;
  }
}
