/*
 * Binds the topic card block's four view fields to views under a given root and nulls them again
 * on unbind. Each lookup throws if its id is missing or the view has the wrong type.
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

public class RoomTopicCardBlock_ViewBinding implements Unbinder {
  private RoomTopicCardBlock target;

  @UiThread
  public RoomTopicCardBlock_ViewBinding(RoomTopicCardBlock target, View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    target.mLlTopicNext = Utils.findRequiredViewAsType(source, R.id.ll_topic_next, "field 'mLlTopicNext'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTopicCardBlock target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvTitle = null;
    target.mTvTopic = null;
    target.mLlTopicNext = null;
  }
}
