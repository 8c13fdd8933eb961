/*
 * Wires the views of MatchingMessageHolder. The constructor finds each one by id in the row's view
 * and stores it in the holder, and unbind drops the holder and nulls every field. The constructor
 * must run before the holder touches these fields, and unbind can run only once per binding.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class TalkActivity$MatchingMessageHolder_ViewBinding implements Unbinder {
  private TalkActivity.MatchingMessageHolder target;

  @UiThread
  public TalkActivity$MatchingMessageHolder_ViewBinding(TalkActivity.MatchingMessageHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view has another class, so the layout
    // and the field types must agree.
    target.soulMatchProgress = Utils.findRequiredViewAsType(source, R.id.soul_match_progress, "field 'soulMatchProgress'", ProgressBar.class);
    target.soulMatchPercent = Utils.findRequiredViewAsType(source, R.id.soul_match_percent, "field 'soulMatchPercent'", TextView.class);
    target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_2, "field 'ivAvatar2'", ImageView.class);
    target.ivAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_1, "field 'ivAvatar1'", ImageView.class);
    target.tvHomePage = Utils.findRequiredViewAsType(source, R.id.tv_home_page, "field 'tvHomePage'", TextView.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tvTag2'", TextView.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", TextView.class);
    target.ivTag1 = Utils.findRequiredViewAsType(source, R.id.iv_tag1, "field 'ivTag1'", ImageView.class);
    target.ivTag2 = Utils.findRequiredViewAsType(source, R.id.iv_tag2, "field 'ivTag2'", ImageView.class);
    target.ivTag3 = Utils.findRequiredViewAsType(source, R.id.iv_tag3, "field 'ivTag3'", ImageView.class);
    target.ivTagClose = Utils.findRequiredViewAsType(source, R.id.iv_tag_close, "field 'ivTagClose'", ImageView.class);
    // groupTag and topTagCl are taken as plain View without a cast, so any view class at those ids
    // is accepted.
    target.groupTag = Utils.findRequiredView(source, R.id.group_tag, "field 'groupTag'");
    target.topTagCl = Utils.findRequiredView(source, R.id.top_tag_cl, "field 'topTagCl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkActivity.MatchingMessageHolder target = this.target;
    // A null target means unbind already ran. Target is cleared first, so a repeat call reaches
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping these views after release.
    target.soulMatchProgress = null;
    target.soulMatchPercent = null;
    target.ivAvatar2 = null;
    target.ivAvatar1 = null;
    target.tvHomePage = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvTag3 = null;
    target.ivTag1 = null;
    target.ivTag2 = null;
    target.ivTag3 = null;
    target.ivTagClose = null;
    target.groupTag = null;
    target.topTagCl = null;
  }
}
