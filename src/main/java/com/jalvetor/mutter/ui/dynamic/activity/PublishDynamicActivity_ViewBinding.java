/*
 * Binds the 25 views of the publish screen from a root view into fields of the activity, and
 * clears them on unbind. Construction must happen once the layout holding every listed id is in
 * place, since each lookup is required and throws on a missing id. Several field names differ from
 * their ids, so R.id.et_content fills et and R.id.rv_img fills mRecyclerView. unbind runs at most
 * once: it nulls the target before clearing the fields, and a repeat call throws.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.CircularProgressView;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  private PublishDynamicActivity target;

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target, View source) {
    this.target = target;

    // The field named in each message string is the one reported if the lookup fails, so it must
    // match the field being assigned.
    target.et = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvAtFriend = Utils.findRequiredViewAsType(source, R.id.tvAtFriend, "field 'tvAtFriend'", TextView.class);
    // vPlace, lyLocation, ivLocationDelete, vwLocation and lyTopic come from the untyped lookup.
    // It returns a View, so no cast is checked for these five.
    target.vPlace = Utils.findRequiredView(source, R.id.view_place, "field 'vPlace'");
    target.lyLocation = Utils.findRequiredView(source, R.id.ly_location, "field 'lyLocation'");
    target.ivLocationDelete = Utils.findRequiredView(source, R.id.iv_location_delete, "field 'ivLocationDelete'");
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.vwLocation = Utils.findRequiredView(source, R.id.view_location, "field 'vwLocation'");
    target.lyTopic = Utils.findRequiredView(source, R.id.ly_topic, "field 'lyTopic'");
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.ryTopic = Utils.findRequiredViewAsType(source, R.id.ry_topic, "field 'ryTopic'", RecyclerView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivVoiceHas = Utils.findRequiredViewAsType(source, R.id.iv_is_voice, "field 'ivVoiceHas'", ImageView.class);
    // The ConstraintLayout, CircularProgressView and LottieAnimationView lookups cast to those
    // classes. If the layout switches one of these tags to another type, binding throws at this
    // point.
    target.clVoicePlay = Utils.findRequiredViewAsType(source, R.id.container_voice_play, "field 'clVoicePlay'", ConstraintLayout.class);
    target.ivVoicePlay = Utils.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
    target.tvVoicePlayTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_play_time, "field 'tvVoicePlayTime'", TextView.class);
    target.ivVoicePlayDelete = Utils.findRequiredViewAsType(source, R.id.iv_voice_play_delete, "field 'ivVoicePlayDelete'", ImageView.class);
    target.ivVoiceProgress = Utils.findRequiredViewAsType(source, R.id.iv_voice_progress, "field 'ivVoiceProgress'", CircularProgressView.class);
    target.lAVoice = Utils.findRequiredViewAsType(source, R.id.lav_voice, "field 'lAVoice'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicActivity target = this.target;
    // This guard makes a double unbind fail loudly, rather than nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here. A field added above must also be
    // cleared here, or the activity keeps holding that view after unbind.
    target.et = null;
    target.mRecyclerView = null;
    target.tvPublish = null;
    target.ivBack = null;
    target.tvNum = null;
    target.tvAtFriend = null;
    target.vPlace = null;
    target.lyLocation = null;
    target.ivLocationDelete = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.vwLocation = null;
    target.lyTopic = null;
    target.tvTopicName = null;
    target.ryTopic = null;
    target.tvVoice = null;
    target.tvVoiceTime = null;
    target.ivVoice = null;
    target.ivVoiceHas = null;
    target.clVoicePlay = null;
    target.ivVoicePlay = null;
    target.tvVoicePlayTime = null;
    target.ivVoicePlayDelete = null;
    target.ivVoiceProgress = null;
    target.lAVoice = null;
  }
}
