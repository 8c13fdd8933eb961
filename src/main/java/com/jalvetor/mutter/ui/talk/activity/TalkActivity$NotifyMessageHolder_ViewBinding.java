/*
 * Binds the views of NotifyMessageHolder from its row view and releases them in unbind. The
 * holder's fields stay null until the constructor has run.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class TalkActivity$NotifyMessageHolder_ViewBinding implements Unbinder {
  private TalkActivity.NotifyMessageHolder target;

  @UiThread
  public TalkActivity$NotifyMessageHolder_ViewBinding(TalkActivity.NotifyMessageHolder target,
      View source) {
    this.target = target;

    // Field names need not match ids; for example, lookNow is found under tv_look_now, so a
    // renamed id must be changed here too.
    target.tvSystemNotify = Utils.findRequiredViewAsType(source, R.id.tv_system_notify, "field 'tvSystemNotify'", TextView.class);
    target.ivStationMessage = Utils.findRequiredViewAsType(source, R.id.iv_station_message, "field 'ivStationMessage'", ImageView.class);
    target.tvStationMessage = Utils.findRequiredViewAsType(source, R.id.tv_station_message, "field 'tvStationMessage'", TextView.class);
    // llStationMessage is cast to LinearLayout, so changing that element's class in the layout
    // also needs the field type changed.
    target.llStationMessage = Utils.findRequiredViewAsType(source, R.id.ll_station_message, "field 'llStationMessage'", LinearLayout.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.lookNow = Utils.findRequiredViewAsType(source, R.id.tv_look_now, "field 'lookNow'", TextView.class);
    // The lookup throws if the holder's layout has no view with this id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkActivity.NotifyMessageHolder target = this.target;
    // Thrown on a second call, since the first call set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves every bound field null, so holder code that runs after unbind sees null views.
    target.tvSystemNotify = null;
    target.ivStationMessage = null;
    target.tvStationMessage = null;
    target.llStationMessage = null;
    target.tvMessageTime = null;
    target.lookNow = null;
    target.line = null;
  }
}
