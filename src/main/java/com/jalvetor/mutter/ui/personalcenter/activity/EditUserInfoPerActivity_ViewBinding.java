/*
 * Assigns nineteen views of EditUserInfoPerActivity from a root view: a list, value text views for
 * nickname, birthday, city, description, gender and soul tags, each with its RelativeLayout
 * container, plus the avatar, its upload progress text, error overlay and a completion text and
 * progress bar. The constructor must run on the UI thread before the activity touches these
 * fields. unbind clears all nineteen and throws if called a second time.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.RoundImageView;

public class EditUserInfoPerActivity_ViewBinding implements Unbinder {
  private EditUserInfoPerActivity target;

  @UiThread
  public EditUserInfoPerActivity_ViewBinding(EditUserInfoPerActivity target, View source) {
    this.target = target;

    // Every call throws, quoting the field name, if the id is absent or the view is of another
    // class, so one layout mismatch aborts binding before later fields are set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'"
        , RecyclerView.class);
    // Value views and their containers use separate ids, tv_ for the text and rl_ for the wrapping
    // layout, and both must be present.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'nickName'"
        , TextView.class);
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickName'"
        , RelativeLayout.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'birthday'"
        , TextView.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'"
        , RelativeLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'city'", TextView.class
        );
    target.rlCity = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rlCity'", RelativeLayout.class
        );
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class
        );
    target.rlDesc = Utils.findRequiredViewAsType(source, R.id.rl_desc, "field 'rlDesc'", RelativeLayout.class
        );
    // pic must be a RoundImageView; a plain ImageView with this id fails the type check.
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", RoundImageView.class
        );
    target.rlUserPic = Utils.findRequiredViewAsType(source, R.id.rl_user_pic, "field 'rlUserPic'"
        , RelativeLayout.class);
    // picProgress is bound as a TextView, not a ProgressBar, so progress is shown as text here,
    // while progressBar below is a real ProgressBar.
    target.picProgress = Utils.findRequiredViewAsType(source, R.id.pic_progress, "field 'picProgress'"
        , TextView.class);
    // picError is a FrameLayout container rather than a single view.
    target.picError = Utils.findRequiredViewAsType(source, R.id.pic_error, "field 'picError'"
        , FrameLayout.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'gender'", TextView.class
        );
    target.rlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'rlGender'"
        , RelativeLayout.class);
    target.textCompleteIng = Utils.findRequiredViewAsType(source, R.id.text_complete_ing, "field 'textCompleteIng'"
        , TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'"
        , ProgressBar.class);
    // The soul tag container uses the rl_soul_tags id even though the field is named
    // soulTagLayout.
    target.soulTagLayout = Utils.findRequiredViewAsType(source, R.id.rl_soul_tags, "field 'soulTagLayout'"
        , RelativeLayout.class);
    target.soulTags = Utils.findRequiredViewAsType(source, R.id.tv_soul_tags, "field 'soulTags'"
        , TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoPerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind fails at the check above instead of
    // clearing an already released activity.
    this.target = null;

    // Each field is nulled so the activity no longer holds its views after unbinding; adding a
    // bound field means adding it both to the constructor and here.
    target.recyclerView = null;
    target.nickName = null;
    target.rlNickName = null;
    target.birthday = null;
    target.rlBirthday = null;
    target.city = null;
    target.rlCity = null;
    target.desc = null;
    target.rlDesc = null;
    target.pic = null;
    target.rlUserPic = null;
    target.picProgress = null;
    target.picError = null;
    target.gender = null;
    target.rlGender = null;
    target.textCompleteIng = null;
    target.progressBar = null;
    target.soulTagLayout = null;
    target.soulTags = null;
  }
}
