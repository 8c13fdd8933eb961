/*
 * Connects the home screen's views to fields of a HomeActivity and later releases them. The
 * constructor finds each view by resource id inside the given source view and writes it into the
 * matching field. unbind() reverses this by nulling the same eighteen fields. The constructor must
 * run on the UI thread after the layout is inflated, and unbind() may succeed only once per
 * instance.
 */
package com.jalvetor.mutter.ui.home.activity;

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
import com.jalvetor.mutter.view.RoundImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  private HomeActivity target;

  /**
   * Each lookup fails fast with an exception that names the field from the quoted description.
   * This happens when the id is absent from source or the view has another class, so a layout edit
   * that drops or retypes one of these ids breaks screen start-up instead of leaving a null field.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The lookups run in field order, so the first failing id aborts the constructor and leaves
    // the later fields unassigned.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", RelativeLayout.class);
    target.mVoice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'mVoice'", RelativeLayout.class);
    target.mFindFriends = Utils.findRequiredViewAsType(source, R.id.find_friends, "field 'mFindFriends'", RelativeLayout.class);
    target.mSquare = Utils.findRequiredViewAsType(source, R.id.square, "field 'mSquare'", RelativeLayout.class);
    target.mMe = Utils.findRequiredViewAsType(source, R.id.me, "field 'mMe'", RelativeLayout.class);
    target.mUnReadMessageNum = Utils.findRequiredViewAsType(source, R.id.unread_message_num, "field 'mUnReadMessageNum'", TextView.class);
    target.mUnReadMessageRedNum = Utils.findRequiredViewAsType(source, R.id.unread_message_red_num, "field 'mUnReadMessageRedNum'", TextView.class);
    target.mUnReadMeNum = Utils.findRequiredViewAsType(source, R.id.unread_me_num, "field 'mUnReadMeNum'", TextView.class);
    target.mVoiceDefault = Utils.findRequiredViewAsType(source, R.id.voice_default, "field 'mVoiceDefault'", ImageView.class);
    target.mVoiceRefresh = Utils.findRequiredViewAsType(source, R.id.voice_refresh, "field 'mVoiceRefresh'", ImageView.class);
    target.mUnSquareRedNum = Utils.findRequiredViewAsType(source, R.id.unread_square_red_num, "field 'mUnSquareRedNum'", TextView.class);
    target.friendsPlayingLayout = Utils.findRequiredViewAsType(source, R.id.friends_playing_layout, "field 'friendsPlayingLayout'", RelativeLayout.class);
    // friendAvatar1 and friendAvatar2 must be RoundImageView instances in the layout; a plain
    // ImageView with these ids makes the typed lookup throw.
    target.friendAvatar1 = Utils.findRequiredViewAsType(source, R.id.friend_avatar1, "field 'friendAvatar1'", RoundImageView.class);
    target.friendAvatar2 = Utils.findRequiredViewAsType(source, R.id.friend_avatar2, "field 'friendAvatar2'", RoundImageView.class);
    target.onlineFriendCount = Utils.findRequiredViewAsType(source, R.id.online_friend_count, "field 'onlineFriendCount'", TextView.class);
    target.userLayout1 = Utils.findRequiredViewAsType(source, R.id.user_layout1, "field 'userLayout1'", RelativeLayout.class);
    target.userLayout2 = Utils.findRequiredViewAsType(source, R.id.user_layout2, "field 'userLayout2'", RelativeLayout.class);
  }

  /**
   * Clearing this.target before the fields makes a repeated call throw IllegalStateException
   * instead of quietly succeeding. The field list must mirror the constructor's, or a view left
   * out stays referenced from the activity after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
    target.mMessage = null;
    target.mVoice = null;
    target.mFindFriends = null;
    target.mSquare = null;
    target.mMe = null;
    target.mUnReadMessageNum = null;
    target.mUnReadMessageRedNum = null;
    target.mUnReadMeNum = null;
    target.mVoiceDefault = null;
    target.mVoiceRefresh = null;
    target.mUnSquareRedNum = null;
    target.friendsPlayingLayout = null;
    target.friendAvatar1 = null;
    target.friendAvatar2 = null;
    target.onlineFriendCount = null;
    target.userLayout1 = null;
    target.userLayout2 = null;
  }
}
