/*
 * Fills RoomMessageListBlock's message list and new-message tip from the source view by id, and
 * clears both on unbind. Each lookup fails when its id is missing or the view has the wrong type,
 * and a second unbind throws because target is already null.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RoomMessageListBlock_ViewBinding implements Unbinder {
  private RoomMessageListBlock target;

  @UiThread
  public RoomMessageListBlock_ViewBinding(RoomMessageListBlock target, View source) {
    this.target = target;

    target.mRecyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.recycler_view_message, "field 'mRecyclerViewMessage'", RecyclerView.class);
    target.mLlNewMessageTip = Utils.findRequiredViewAsType(source, R.id.ll_new_message_tip, "field 'mLlNewMessageTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMessageListBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMessage = null;
    target.mLlNewMessageTip = null;
  }
}
