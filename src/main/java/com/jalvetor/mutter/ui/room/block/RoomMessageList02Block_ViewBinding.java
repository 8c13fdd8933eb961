/*
 * Connects RoomMessageList02Block to its message list, new-message tip, hour layout and hour rank
 * text by looking each one up by id in the source view. unbind throws if it runs twice; otherwise
 * it clears target first and then nulls all four fields, leaving the block with no view
 * references.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RoomMessageList02Block_ViewBinding implements Unbinder {
  private RoomMessageList02Block target;

  @UiThread
  public RoomMessageList02Block_ViewBinding(RoomMessageList02Block target, View source) {
    this.target = target;

    // Field names differ from the layout ids: for example, mRecyclerViewMessage comes from
    // recycler_view_message. Renaming either side needs this mapping changed too.
    target.mRecyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.recycler_view_message, "field 'mRecyclerViewMessage'", RecyclerView.class);
    target.mLlNewMessageTip = Utils.findRequiredViewAsType(source, R.id.ll_new_message_tip, "field 'mLlNewMessageTip'", LinearLayout.class);
    target.hourLayout = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'hourLayout'", LinearLayout.class);
    target.hourRankTv = Utils.findRequiredViewAsType(source, R.id.tv_hour_rank, "field 'hourRankTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMessageList02Block target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMessage = null;
    target.mLlNewMessageTip = null;
    target.hourLayout = null;
    target.hourRankTv = null;
  }
}
