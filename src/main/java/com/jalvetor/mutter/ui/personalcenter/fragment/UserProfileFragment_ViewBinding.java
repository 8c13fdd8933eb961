/*
 * Connects the profile fragment's picture and contract lists, two room sections under my_room and
 * user_room ids, the expand icon, the detail text, and four gift or guard sections to fields of
 * UserProfileFragment by id. unbind releases every one of them. All lookups are required, so the
 * profile layout must contain each id used here, or construction throws and names the missing
 * field.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.RoundImageView;

public class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;

  @UiThread
  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    // Picture and contract lists, each paired with a TextView under a matching _empty id.
    target.mPictureRv = Utils.findRequiredViewAsType(source, R.id.picture_rv, "field 'mPictureRv'", RecyclerView.class);
    target.mContractRv = Utils.findRequiredViewAsType(source, R.id.contract_rv, "field 'mContractRv'", RecyclerView.class);
    target.mContractEmpty = Utils.findRequiredViewAsType(source, R.id.contract_empty, "field 'mContractEmpty'", TextView.class);
    target.mPictureEmpty = Utils.findRequiredViewAsType(source, R.id.picture_empty, "field 'mPictureEmpty'", TextView.class);
    // Views under the my_room ids: the layout, the picture as a RoundImageView, the lock as a
    // FrameLayout, and the name, online-user and state texts.
    target.myRoomLayout = Utils.findRequiredViewAsType(source, R.id.my_room_layout, "field 'myRoomLayout'", RelativeLayout.class);
    target.myRoomPic = Utils.findRequiredViewAsType(source, R.id.my_room_pic, "field 'myRoomPic'", RoundImageView.class);
    target.myRoomLock = Utils.findRequiredViewAsType(source, R.id.my_room_lock, "field 'myRoomLock'", FrameLayout.class);
    target.myRoomName = Utils.findRequiredViewAsType(source, R.id.my_room_name, "field 'myRoomName'", TextView.class);
    target.myRoomOnlineUser = Utils.findRequiredViewAsType(source, R.id.my_room_online_user, "field 'myRoomOnlineUser'", TextView.class);
    target.myRoomState = Utils.findRequiredViewAsType(source, R.id.my_room_state, "field 'myRoomState'", TextView.class);
    // The user_room group mirrors the my_room group but has no state text; mContractLayout is
    // bound in the middle of it, and each lookup is independent of the others.
    target.mUserRoomLayout = Utils.findRequiredViewAsType(source, R.id.user_room_layout, "field 'mUserRoomLayout'", RelativeLayout.class);
    target.mUserRoomPic = Utils.findRequiredViewAsType(source, R.id.user_room_pic, "field 'mUserRoomPic'", RoundImageView.class);
    target.mUserRoomLock = Utils.findRequiredViewAsType(source, R.id.user_room_lock, "field 'mUserRoomLock'", FrameLayout.class);
    target.mUserRoomName = Utils.findRequiredViewAsType(source, R.id.user_room_name, "field 'mUserRoomName'", TextView.class);
    target.mContractLayout = Utils.findRequiredViewAsType(source, R.id.contract_layout, "field 'mContractLayout'", LinearLayout.class);
    target.mUserRoomOnlineUser = Utils.findRequiredViewAsType(source, R.id.user_room_online_user, "field 'mUserRoomOnlineUser'", TextView.class);
    target.mExpandIcon = Utils.findRequiredViewAsType(source, R.id.expand_icon, "field 'mExpandIcon'", ImageView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
    // Four RecyclerViews for the gift and guard sections, each with a container view bound further
    // down.
    target.ryCustomGift = Utils.findRequiredViewAsType(source, R.id.ry_custom_gift, "field 'ryCustomGift'", RecyclerView.class);
    target.ryLightUpGift = Utils.findRequiredViewAsType(source, R.id.ry_light_up_gift, "field 'ryLightUpGift'", RecyclerView.class);
    target.ryNoLightUpGift = Utils.findRequiredViewAsType(source, R.id.ry_no_light_up_gift, "field 'ryNoLightUpGift'", RecyclerView.class);
    target.ryGuard = Utils.findRequiredViewAsType(source, R.id.ry_guard, "field 'ryGuard'", RecyclerView.class);
    // These containers use findRequiredView, which returns a plain View with no type check, so any
    // view class in the layout is accepted.
    target.rlCustomGift = Utils.findRequiredView(source, R.id.rl_custom_gift, "field 'rlCustomGift'");
    target.rlLightUpGift = Utils.findRequiredView(source, R.id.rl_light_up_gift, "field 'rlLightUpGift'");
    target.rlNoLightUpGift = Utils.findRequiredView(source, R.id.rl_no_light_up_gift, "field 'rlNoLightUpGift'");
    target.rlGuard = Utils.findRequiredView(source, R.id.rl_guard, "field 'rlGuard'");
    // Three empty-text views, for the light-up, custom and guard sections; the no-light-up section
    // has none bound.
    target.tvLightUpEmpty = Utils.findRequiredView(source, R.id.tv_light_up_empty, "field 'tvLightUpEmpty'");
    target.tvCustomEmpty = Utils.findRequiredView(source, R.id.tv_custom_empty, "field 'tvCustomEmpty'");
    target.tvGuardEmpty = Utils.findRequiredView(source, R.id.tv_guard_empty, "field 'tvGuardEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileFragment target = this.target;
    // A second unbind throws because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no references to
    // these views after unbind.
    target.mPictureRv = null;
    target.mContractRv = null;
    target.mContractEmpty = null;
    target.mPictureEmpty = null;
    target.myRoomLayout = null;
    target.myRoomPic = null;
    target.myRoomLock = null;
    target.myRoomName = null;
    target.myRoomOnlineUser = null;
    target.myRoomState = null;
    target.mUserRoomLayout = null;
    target.mUserRoomPic = null;
    target.mUserRoomLock = null;
    target.mUserRoomName = null;
    target.mContractLayout = null;
    target.mUserRoomOnlineUser = null;
    target.mExpandIcon = null;
    target.detailTv = null;
    target.ryCustomGift = null;
    target.ryLightUpGift = null;
    target.ryNoLightUpGift = null;
    target.ryGuard = null;
    target.rlCustomGift = null;
    target.rlLightUpGift = null;
    target.rlNoLightUpGift = null;
    target.rlGuard = null;
    target.tvLightUpEmpty = null;
    target.tvCustomEmpty = null;
    target.tvGuardEmpty = null;
  }
}
